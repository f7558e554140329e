/*
 * Binds a list of kitty ledger entries to ListView rows, filling group name, due date and month
 * from the entry at each position. The list is held by reference, so the owner can append to that
 * same list and call notifyDataSetChanged to show the new rows.
 */
package com.bravelia.jwelly_customer.Kitty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravelia.jwelly_customer.R;

import java.util.List;

public class Adapter_Kitty_ledger extends BaseAdapter
        {

    private Context context;

    private LayoutInflater inflater;

    private List<object_Kitty_ledger> ledgerList;

    public Adapter_Kitty_ledger(Context context, List<object_Kitty_ledger> ledgerList) {
        this.context = context;
        this.ledgerList = ledgerList;
    }

    @Override
    public int getCount() {
        return ledgerList.size();
    }

    @Override
    public object_Kitty_ledger getItem(int position) {
        return ledgerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids follow row order rather than the entries themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first bind and reused. A recycled convertView skips
        // inflation, but its text views are still looked up on each bind.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_kitty_ledger, null);

        TextView txt_groupname = (TextView) convertView.findViewById(R.id.txt_groupname);
        TextView txt_duedate = (TextView) convertView.findViewById(R.id.txt_duedate);
        TextView txt_month = (TextView) convertView.findViewById(R.id.txt_month);


        object_Kitty_ledger m = ledgerList.get(position);
        txt_groupname.setText(m.getGroupname());
        txt_duedate.setText(m.getDuedate());
        txt_month.setText(m.getMonth());

        return convertView;
    }

}
