/*
 * Adapter_order is a ListView adapter that shows one row per Object_order in the list it is given,
 * reading each order's five text values into the single_order_list layout. It never copies the
 * list, so an owner that appends to that same list and then calls notifyDataSetChanged sees the
 * new rows appear.
 */
package com.bravelia.jwelly_customer.OrderSoftware;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravelia.jwelly_customer.R;

import java.util.List;

public class Adapter_order extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Object_order> categoryList;

    public Adapter_order(Context context, List<Object_order> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        // The count is read live from the shared list, so rows the owner adds show up on the next
        // refresh.
        return categoryList.size();
    }

    @Override
    public Object_order getItem(int location) {
        return categoryList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id names whatever row is at that index now, not a fixed
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the stored context on the first getView call only and then
        // kept for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are reused and only a null convertView inflates a new layout. The five
        // TextViews are still looked up again on every call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_order_list, null);
        TextView jobno = (TextView) convertView.findViewById(R.id.jobno);
        TextView narr = (TextView) convertView.findViewById(R.id.narr);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView duedate = (TextView) convertView.findViewById(R.id.duedate);
        Object_order order = categoryList.get(position);
        // Texts are shown exactly as stored, so labels such as "Job NO - " come from whoever
        // filled the Object_order.
        jobno.setText(order.getJobno());
        narr.setText(order.getNarr());
        status.setText(order.getStatus());
        date.setText(order.getDate());
        duedate.setText(order.getDuedate());
        return convertView;
    }
}
