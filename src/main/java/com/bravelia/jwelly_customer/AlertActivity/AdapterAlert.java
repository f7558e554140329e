/*
 * Binds a list of alert entries, each a message with an optional date, into RecyclerView rows
 * inflated from single_alert, one row per list element. The owning activity passes the first list
 * through the constructor and later replaces the contents through setFilter, which copies into a
 * fresh list so the caller's list is never changed.
 */
package com.bravelia.jwelly_customer.AlertActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterAlert extends RecyclerView.Adapter<AdapterAlert.MyViewHolder> {
    SharedPreferences.Editor editor;
    String mobile;
    Context context;

    ArrayList<ObjectAlert.Ledger_Value> myList;

    public AdapterAlert(ArrayList<ObjectAlert.Ledger_Value> myList, Context activity) {
        this.myList = myList;
        this.context = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_alert, parent, false);
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", null);
        return new AdapterAlert.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterAlert.MyViewHolder holder, final int position) {
        final ObjectAlert.Ledger_Value item = myList.get(position);

        holder.txt_msg.setText(item.getMsg());

        // An empty date hides the date view. The else branch sets VISIBLE again because a recycled
        // holder may still be GONE from an earlier row that had an empty date.
        if (item.getTdate().equals("")) {
            holder.txt_date.setVisibility(View.GONE);
        } else {
            holder.txt_date.setText("Date - " + item.getTdate());
            holder.txt_date.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_msg, txt_date;

        public MyViewHolder(View view) {
            super(view);
            txt_msg = (TextView) view.findViewById(R.id.txt_msg);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
        }
    }

    /**
     * Copies into a new list instead of keeping the argument, so later filtering never alters the
     * list passed in or the activity's full list. notifyDataSetChanged then redraws every row.
     */
    public void setFilter(ArrayList<ObjectAlert.Ledger_Value> list) {
        myList = new ArrayList<>();
        myList.addAll(list);
        notifyDataSetChanged();
    }

}
