package com.bravelia.jwelly_customer.Kitty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravelia.jwelly_customer.R;

import java.util.List;

/**
 * ListView adapter for kitty ledger rows. It keeps the caller's list by reference, so rows the
 * activity adds appear after notifyDataSetChanged.
 */
public class Adapter_Kitty_ledger extends BaseAdapter
        {

    private Context context;

    private LayoutInflater inflater;

    private List<object_Kitty_ledger> categoryList;

    public Adapter_Kitty_ledger(Context context, List<object_Kitty_ledger> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public object_Kitty_ledger getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change if rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row view is reused and only its texts are reset below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_kitty_ledger, null);

        TextView txt_groupname = (TextView) convertView.findViewById(R.id.txt_groupname);
        TextView txt_duedate = (TextView) convertView.findViewById(R.id.txt_duedate);
        TextView txt_month = (TextView) convertView.findViewById(R.id.txt_month);


        object_Kitty_ledger m = categoryList.get(position);
        txt_groupname.setText(m.getGroupname());
        txt_duedate.setText(m.getDuedate());
        txt_month.setText(m.getMonth());

        return convertView;
    }

}
