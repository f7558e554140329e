/*
 * Binds rate entries from ModelRate into rows of a RecyclerView, inflating one single_rate view
 * per row. onCreateViewHolder inflates the row, and MyViewHolder keeps references to its three
 * TextViews. onBindViewHolder fills those views from the entry at that position. setFilter swaps
 * the whole backing list and asks for a full redraw.
 */
package com.bravelia.jwelly_customer.TodayRateActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterRate extends RecyclerView.Adapter<AdapterRate.MyViewHolder> {
    ArrayList<ModelRate.Ledger_Value> myList;
    private Activity activity;
    ProgressDialog pdialog;
    String mobile;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public AdapterRate(ArrayList<ModelRate.Ledger_Value> list, Activity activity) {
        this.myList = list;
        this.activity = activity;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_stamp,txt_rate,txt_type;

        public MyViewHolder(View view) {
            super(view);
            txt_stamp = (TextView) view.findViewById(R.id.txt_stamp);
            txt_rate = (TextView) view.findViewById(R.id.txt_rate);
            txt_type = (TextView) view.findViewById(R.id.txt_type);
        }
    }
    @Override
    public AdapterRate.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_rate, parent, false);
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile","");
        return new AdapterRate.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterRate.MyViewHolder holder, final int position) {
        // The type1 code picks the label: "1" shows GOLD, "2" SILVER and "3" PLATINUM. Any other
        // string clears the text, so a recycled row does not keep an old label. A null type1
        // throws NullPointerException, because a switch on a String dereferences it.
        final ModelRate.Ledger_Value rate = myList.get(position);
        holder.txt_stamp.setText(rate.getStamp());
        holder.txt_rate.setText("\u20b9 "+rate.getRate());
        switch (rate.getType1())
        {
            case "1":
                holder.txt_type.setText("GOLD");
                break;
            case "2":
                holder.txt_type.setText("SILVER");
                break;
            case "3":
                holder.txt_type.setText("PLATINUM");
                break;
            default:
                holder.txt_type.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
    public void setFilter(ArrayList<ModelRate.Ledger_Value> filteredModelList) {
        // A fresh list is built from the filtered entries, so later changes to the caller's list
        // do not reach the adapter. notifyDataSetChanged then rebinds every row, since no
        // finer-grained change events are sent.
        myList = new ArrayList<>();
        myList.addAll(filteredModelList);
        notifyDataSetChanged();
    }

}
