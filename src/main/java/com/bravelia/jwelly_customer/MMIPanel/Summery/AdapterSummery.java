/*
 * Binds a list of stock summary rows to a RecyclerView, one row per item with its stock count, its
 * scanned count and the missing count derived from them. Each row model holds the counts as
 * strings, which the bind step turns into integers for the subtraction. setFilter swaps in a
 * replacement list and redraws every row.
 */
package com.bravelia.jwelly_customer.MMIPanel.Summery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterSummery extends RecyclerView.Adapter<AdapterSummery.MyViewHolder> {

    ArrayList<ModelSummery.Ledger_Value> myList;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private Activity activity;
    String mobile;
    ProgressDialog pdialog ;

    public AdapterSummery(ArrayList<ModelSummery.Ledger_Value> myList,  Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_summery, viewGroup, false);
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", null);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelSummery.Ledger_Value lis = myList.get(position);
        holder.txt_item.setText(lis.getItem());
        holder.txt_stock.setText(lis.getCount());
        // Counts arrive as strings, and an empty one is taken as 0 before parsing, so any
        // non-empty count must be integer text. For example count "10" and scanned "4" give a
        // missing value of 6, while an empty scanned string shows "0" and leaves all 10 as
        // missing.
        int stk=lis.getCount().isEmpty()?0:Integer.parseInt(lis.getCount().toString());
        int scn=0;
        if(lis.getScanned().isEmpty()){
           holder.txt_scanned.setText("0");
        }else {
            scn=Integer.parseInt(lis.getScanned().toString());
            holder.txt_scanned.setText(lis.getScanned());
        }
        // Missing = stock count minus scanned count
        holder.txt_missing.setText(""+(stk-scn));
    }
    @Override
    public int getItemCount() {
        return myList.size();
    }
    public void setFilter(ArrayList<ModelSummery.Ledger_Value> newList) {
        // Copies newList into a fresh list, so later changes to the caller's list do not alter
        // what the adapter shows until setFilter is called again.
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's text views, looked up once when the holder is created, so binding only sets
     * their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_stock,txt_scanned,txt_missing,txt_item;
        RelativeLayout ll;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_stock=(TextView)itemView.findViewById(R.id.txt_stock);
            txt_scanned=(TextView)itemView.findViewById(R.id.txt_scanned);
            txt_missing=(TextView)itemView.findViewById(R.id.txt_missing);
            txt_item=(TextView)itemView.findViewById(R.id.txt_item);
            ll=(RelativeLayout) itemView.findViewById(R.id.ll);
        }
    }
}
