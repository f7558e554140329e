/*
 * Read-only form of the tag list. Each row shows a tag number and, when tapped, opens
 * TagCalculator marked as coming from "PStock", with no removal and no network calls. The
 * preference fields are read in onCreateViewHolder and not used by the other shown methods.
 */
package com.bravelia.jwelly_customer.MMIPanel.PhysicalStock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.TagCalculator.TagCalculator;

import java.util.ArrayList;

public class AdapterStock extends RecyclerView.Adapter<AdapterStock.MyViewHolder> {

    ArrayList<ModelPStock.Ledger_Value> myList;
    private Activity activity;
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);

            txt_itemname = view.findViewById(R.id.txt_itemname);
            ll = view.findViewById(R.id.ll);
        }

    }

    public AdapterStock(ArrayList<ModelPStock.Ledger_Value> itemList, Activity activity) {
        this.myList = itemList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_pstock, parent, false);
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        // Defaults to "" rather than null when the key is absent.
        mobile = pref.getString("mobile", "");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ModelPStock.Ledger_Value model = myList.get(position);
        holder.txt_itemname.setText(model.getTgno());

        // The tap listener captures this position's model, so the tag number passed is the tapped
        // row's.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TagCalculator.class);
                intent.putExtra("activity","PStock");
                intent.putExtra("tgno",model.getTgno());
                activity.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * The displayed list becomes a copy of listitem; the constructor's list is no longer used.
     */
    public void setFilter(ArrayList<ModelPStock.Ledger_Value> listitem) {
        myList = new ArrayList<>();
        myList.addAll(listitem);
        notifyDataSetChanged();
    }
}
