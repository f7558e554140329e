/*
 * Shows Register_cityObject rows, one city name each, through the groupitems layout. Filtering
 * builds a new list from mStringFilterList using a case-insensitive substring match and swaps it
 * into groupList when the results are published, leaving the full list untouched; an empty query
 * restores the full list. The constructor stores the caller's list in both fields without copying
 * it, so changes the caller makes to that list appear in both.
 */
package com.bravelia.jwelly_customer.TraderPanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filterable id/name list for an AutoCompleteTextView. mStringFilterList keeps the full list and
 * groupList holds what is currently shown.
 */
public class Register_cityAdapter extends BaseAdapter implements Filterable {

    ValueFilter valueFilter;
    private Context context;
    private LayoutInflater inflater;
    private List<Register_cityObject> groupList;

    List<Register_cityObject> mStringFilterList;

    public Register_cityAdapter(Context context, int textViewResourceId, List<Register_cityObject> groupList) {
        this.context = context;
        this.groupList = groupList;
        this.mStringFilterList = groupList;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context when the first row is drawn.
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are reused as they are; only their text is set again.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.groupitems, null);

        TextView tv_name = (TextView) convertView.findViewById(R.id.groupname);
        tv_name.setText(groupList.get(position).getCityname());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null)
            valueFilter = new ValueFilter();
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Both sides are upper-cased in the default locale, so "pun" becomes "PUN" and matches
            // "Pune" as "PUNE".
            if (constraint != null && constraint.length() > 0) {
                List<Register_cityObject> filterList = new ArrayList<Register_cityObject>();
                String query = constraint.toString().toUpperCase();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    Register_cityObject obj = mStringFilterList.get(i);
                    if (obj.getCityname().toUpperCase().contains(query)) {
                        filterList.add(obj);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // A null or empty query returns the full list itself, not a copy.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread,
            // so groupList is only replaced here, on the thread that draws the rows.
            groupList = (List<Register_cityObject>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the filtered list currently shown, so positions from the view index into it.
     */
    public List<Register_cityObject> getModifyList() {
        return groupList;
    }
}
