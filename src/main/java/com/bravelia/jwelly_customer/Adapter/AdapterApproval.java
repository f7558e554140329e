/*
 * Shows a list of approval records in a RecyclerView, one single_approval row per
 * ModelApproval.StockValue. onCreateViewHolder inflates a row, and its viewHolder looks up the
 * row's views once. onBindViewHolder fills those views from the record at that position and
 * colours the status text. Tapping a row whose status is not "Approved" opens DemandCustomerForm
 * with that record's demand id and mobile number.
 */
package com.bravelia.jwelly_customer.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.Activity.DemandCustomerForm;
import com.bravelia.jwelly_customer.Model.ModelApproval;
import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterApproval  extends RecyclerView.Adapter<AdapterApproval.viewHolder> {


    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always read whatever the
     * caller's list holds now.
     */
    ArrayList<ModelApproval.StockValue> stockList;
    Context context;

    public AdapterApproval(ArrayList<ModelApproval.StockValue> Data, Context context) {
        this.stockList = Data;
        this.context = context;
    }
    @Override
    public AdapterApproval.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_approval, parent, false);
        return new viewHolder(listItem );
    }

    @Override
    public void onBindViewHolder(AdapterApproval.viewHolder holder, final int position) {
        final ModelApproval.StockValue recyclerModel = stockList.get(position);
        holder.txt_date_from.setText(recyclerModel.getDtimef());
        holder.txt_date_to.setText(recyclerModel.getDtimet());
        holder.txt_hours.setText(recyclerModel.getHours());
        holder.txt_mobile.setText(recyclerModel.getMobile());
        holder.txt_status.setText(recyclerModel.getSTATUS());
        // Only the exact status "Pending" gets the first colour; any other status, such as
        // "Approved", gets the second. getSTATUS() must not be null here, or equals throws.
        if (recyclerModel.getSTATUS().equals("Pending"))
        {
            holder.txt_status.setTextColor(Color.parseColor("#8B0000"));
        }
        else
        {
            holder.txt_status.setTextColor(Color.parseColor("#32CD32"));
        }
        holder.txt_name.setText(recyclerModel.getUsername());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Approved records do not open the form again; every other status, including
                // "Pending", passes demid and mobile on to DemandCustomerForm.
                if (!recyclerModel.getSTATUS().equals("Approved"))
                {
                    Intent intent = new Intent(context, DemandCustomerForm.class);
                    intent.putExtra("demid", recyclerModel.getDemid());
                    intent.putExtra("mobile", recyclerModel.getMobile());
                    context.startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {

        return stockList.size();
    }

    /**
     * Keeps the row's views so each bind does not search the layout again; orderll is the
     * container that takes the row tap.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView txt_mobile,txt_name,txt_date_from,txt_date_to,txt_hours,txt_status;
        LinearLayout linearLayout;
        public viewHolder(View itemView) {
            super(itemView);

            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_date_from = (TextView) itemView.findViewById(R.id.txt_date_from);
            txt_date_to = (TextView) itemView.findViewById(R.id.txt_date_to);
            txt_hours = (TextView) itemView.findViewById(R.id.txt_hours);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.orderll);
        }

    }
}
