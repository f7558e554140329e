/*
 * Shows app-log entries in a RecyclerView, one card per ModelAppLog.Ledger_Value, using the
 * single_userlist row layout. Each row puts the entry's date in the username text and its total
 * hours in the category text, and hides the other row widgets. AppLogActivity builds a new
 * instance for each server reply, and setFilter swaps the whole list and redraws every row.
 */
package com.bravelia.jwelly_customer.DealerUser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterApplog extends RecyclerView.Adapter<AdapterApplog.MyViewHolder> {
    ArrayList<ModelAppLog.Ledger_Value> myList;

    Context context;
    String mobile;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    public AdapterApplog(ArrayList<ModelAppLog.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context=context;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  txt_username,txt_mobile,txt_category,txt_interested;
        ImageView thumbnail;
        CardView card_view1;
        ImageButton remove;
        RelativeLayout ll;
        public MyViewHolder(View view) {
            super(view);
            txt_username=  view.findViewById(R.id.txt_username);
            txt_mobile=  view.findViewById(R.id.txt_mobile);
            txt_category=  view.findViewById(R.id.txt_category);
            txt_interested=  view.findViewById(R.id.txt_interested);
            thumbnail= view.findViewById(R.id.thumbnail);
            card_view1= view.findViewById(R.id.card_view1);
            // The row layout also serves user lists, so the picture, mobile text, interested text
            // and remove button are hidden once per holder. Binding never changes their
            // visibility, so recycled rows keep them hidden.
            thumbnail.setVisibility(View.GONE);
            txt_mobile.setVisibility(View.GONE);
            txt_interested.setVisibility(View.GONE);
            remove= view.findViewById(R.id.remove);
            remove.setVisibility(View.GONE);
            ll= view.findViewById(R.id.ll);
        }
    }
    @Override
    public AdapterApplog.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_userlist, parent, false);

        return new AdapterApplog.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterApplog.MyViewHolder holder, final int position) {
        // The position comes from RecyclerView and stays below getItemCount, which is
        // myList.size().
        final ModelAppLog.Ledger_Value model = myList.get(position);
        holder.txt_username.setText(model.getDated());
        holder.txt_category.setText(model.getTotalhrs());
    }
    @Override
    public int getItemCount() {
        return myList.size();
    }

    public void setFilter(ArrayList<ModelAppLog.Ledger_Value> newList) {
        // Copies into a fresh list, so later changes to the caller's list do not reach the
        // adapter. notifyDataSetChanged redraws every row because no per-item difference is
        // computed.
        myList=new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
