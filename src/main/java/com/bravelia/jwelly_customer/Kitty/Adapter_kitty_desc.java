/*
 * Binds a list of kitty instalment entries to ListView rows, showing serial number, transaction
 * date and month for the entry at each position. The list is kept by reference, so changes to it
 * appear after notifyDataSetChanged.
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

public class Adapter_kitty_desc extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    private List<object_kitty_desc> instalmentList;

    public Adapter_kitty_desc(Context context, List<object_kitty_desc> instalmentList) {
        this.context = context;
        this.instalmentList = instalmentList;
    }

    @Override
    public int getCount() {
        return instalmentList.size();
    }

    @Override
    public object_kitty_desc getItem(int position) {
        return instalmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not a property of the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is created once, on demand, and a recycled convertView is reused instead of
        // inflating single_kitty_desc again.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_kitty_desc, null);

        TextView txt_SRNO = (TextView) convertView.findViewById(R.id.txt_SRNO);
        TextView txt_Tdate = (TextView) convertView.findViewById(R.id.txt_Tdate);
        TextView txt_month = (TextView) convertView.findViewById(R.id.txt_months);


        object_kitty_desc m = instalmentList.get(position);
        txt_SRNO.setText(m.getSrno());
        txt_Tdate.setText(m.getTdate());
        txt_month.setText(m.getMonth());

        return convertView;
    }

}
