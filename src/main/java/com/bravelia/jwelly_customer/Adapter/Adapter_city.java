/*
 * Backs a filterable list of cities for an AdapterView, with each city's name shown in a
 * groupitems row. getFilter returns one shared ValueFilter. It searches the full list kept in
 * mStringFilterList and replaces the visible groupList with the matches. getCount, getItem,
 * getView and getModifyList all read groupList, so after a search every position refers to the
 * filtered list.
 */
package com.bravelia.jwelly_customer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.jwelly_customer.Model.Model_City;
import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_city extends BaseAdapter implements Filterable {

    ValueFilter valueFilter;
    private Context context;
    private LayoutInflater inflater;
    private List<Model_City> groupList;
    private AppCompatActivity activity;

    /**
     * The full list: the same object passed to the constructor, and never reassigned, so every
     * search starts from all cities.
     */
    List<Model_City> mStringFilterList;

    public Adapter_city(Context context, int textViewResourceId, List<Model_City> groupList) {

        this.context = context;
        this.groupList = groupList;
        this.mStringFilterList=groupList;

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
        // The id is the position in the current, possibly filtered, list, so the same city can
        // have another id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is created on first use, and a convertView passed back by the list is
        // reused instead of inflating a new row.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.groupitems, null);

        TextView tv_customers_grp_name = (TextView) convertView.findViewById(R.id.groupname);
        tv_customers_grp_name.setText(groupList.get(position).getCityname());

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
            // A null or empty query restores the full list.
            if (constraint != null && constraint.length() > 0) {
                List<Model_City> filterList = new ArrayList<Model_City>();

                // Match on city name or city id, ignoring case
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Both sides are upper-cased, so the query "pu" matches a city named "Pune",
                    // and any city whose id contains "PU" also matches.
                    if ((mStringFilterList.get(i).getCityname().toUpperCase())
                            .contains(constraint.toString().toUpperCase())||
                            (mStringFilterList.get(i).getCityid().toUpperCase())
                                    .contains(constraint.toString().toUpperCase()))
                    {
                        String nm = mStringFilterList.get(i).getCityname();
                        String cd = mStringFilterList.get(i).getCityid();

                        // Each match is a new Model_City built from the id and name, not the
                        // original object.
                        Model_City r = new Model_City(cd,nm);
                        filterList.add(r);
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread after performFiltering, and it redraws the list
            // from the new groupList.
            groupList = (ArrayList<Model_City>) results.values;
            notifyDataSetChanged();
        }

    }
    /**
     * Returns the current, possibly filtered, list, so a clicked position can be mapped back to
     * its city.
     */
    public List<Model_City> getModifyList() {
        return groupList;
    }

}
