/*
 * Binds a list of area rows to a RecyclerView. It inflates single_area for each row and writes the
 * area name into the row's one text view. The adapter holds the list it was given by reference
 * until setFilter swaps in a fresh copy of another list and redraws every row.
 */
package com.bravelia.jwelly_customer.AdminPanel.AddAreaActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

/**
 * Shows one row per area with its name.
 */
public class AdapterArea extends RecyclerView.Adapter<AdapterArea.MyViewHolder> {

    ArrayList<ObjectArea.Ledger_Value> myList;
    Context context;

    /**
     * Keeps the caller's list object itself, so changes the caller makes to that list show up
     * after the next notify call.
     */
    public AdapterArea(ArrayList<ObjectArea.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_area, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ObjectArea.Ledger_Value model = myList.get(position);
        holder.txt_areaname.setText(model.getAreaname());
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies newList into a new ArrayList, so later edits to newList do not reach the adapter.
     */
    public void setFilter(ArrayList<ObjectArea.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_areaname;

        public MyViewHolder(View view) {
            super(view);
            txt_areaname = (TextView) view.findViewById(R.id.txt_areaname);
        }
    }
}
