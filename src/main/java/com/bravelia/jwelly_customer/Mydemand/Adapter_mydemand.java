/*
 * Turns each Object_mydemand into one row by copying four prepared strings into TextViews. The
 * count and the items come straight from the shared list at the moment of each call, so the caller
 * changes the list and then calls notifyDataSetChanged to refresh the rows.
 */
package com.bravelia.jwelly_customer.Mydemand;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravelia.jwelly_customer.R;

import java.util.List;

/**
 * ListView adapter for the customer's demands: item, weight range, amount range and status, all
 * as ready-made text. It keeps the caller's list by reference.
 */
public class Adapter_mydemand extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Object_mydemand> categoryList;

    public Adapter_mydemand(Activity activity, List<Object_mydemand> categoryList) {
        this.activity = activity;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object_mydemand getItem(int position) {
        return categoryList.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when rows are added or removed above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on first use and reused afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is; all four texts are overwritten below, so no value
        // from an earlier item stays visible.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_mydemand, null);

        TextView txt_idesc = (TextView) convertView.findViewById(R.id.txt_idesc);
        TextView txt_wt = (TextView) convertView.findViewById(R.id.txt_wt);
        TextView txt_amount = (TextView) convertView.findViewById(R.id.txt_amount);
        TextView txt_status = (TextView) convertView.findViewById(R.id.txt_status);

        Object_mydemand m = categoryList.get(position);
        txt_idesc.setText(m.getIdesc());
        txt_wt.setText(m.getWt());
        txt_amount.setText(m.getAmount());
        txt_status.setText(m.getStatus());

        return convertView;
    }
}
