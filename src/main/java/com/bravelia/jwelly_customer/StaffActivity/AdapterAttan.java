/*
 * Shows attendance entries from ObjectAttan in single_alert rows of a RecyclerView. The
 * constructor keeps the caller's list by reference, while setFilter swaps in a fresh copy and
 * rebinds every row, so filtering leaves the caller's list untouched. Each time a row view is
 * inflated, the shared "MyPref" preferences are read again.
 */
package com.bravelia.jwelly_customer.StaffActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterAttan extends RecyclerView.Adapter<AdapterAttan.MyViewHolder> {
    ArrayList<ObjectAttan.Ledger_Value> myList;
    Context context;
    SharedPreferences.Editor editor;
    String mobile;

    public AdapterAttan(ArrayList<ObjectAttan.Ledger_Value> dataList, Context c) {
        myList = dataList;
        this.context = c;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_alert, parent, false);
        // Runs on every inflation, so editor and mobile are overwritten each time with values from
        // the same preference file.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The date string is shown in txt_msg. tdate must be non-null, because equals is called on
        // it just below.
        final ObjectAttan.Ledger_Value model = myList.get(position);
        holder.txt_msg.setText(model.getTdate());
        if (model.getTdate().equals("")) {
            holder.txt_date.setVisibility(View.GONE);
        } else {
            holder.txt_date.setText("Date - " + model.getTdate());
            holder.txt_date.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies filteredlist into a new list, so later changes to the caller's list do not reach the
     * shown rows. notifyDataSetChanged then rebinds all rows, and an empty list shows none.
     */
    public void setFilter(ArrayList<ObjectAttan.Ledger_Value> filteredlist) {
        myList = new ArrayList<>();
        myList.addAll(filteredlist);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_msg, txt_date;

        public MyViewHolder(View view) {
            super(view);
            txt_msg = (TextView) view.findViewById(R.id.txt_msg);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
        }
    }
}
