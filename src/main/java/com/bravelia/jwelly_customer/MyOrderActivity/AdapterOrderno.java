/*
 * Shows one row per order with its number, date, total weight and order remark, and on tapping a
 * row opens OrdernoItemsActivity with that order's details passed as intent extras.
 */
package com.bravelia.jwelly_customer.MyOrderActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.List;

public class AdapterOrderno extends RecyclerView.Adapter<AdapterOrderno.ViewHolder> {
    private final Activity activity;
    /**
     * Kept as the caller's list reference; the row count and bound data follow that list.
     */
    private List<ModelOrderno> DataList;


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_orderno,txt_date,txt_wt,txt_ord_remark;
        LinearLayout ll;

        public ViewHolder(View view) {
            super(view);
            txt_orderno = view.findViewById(R.id.txt_orderno);
            txt_date = view.findViewById(R.id.txt_date);
            txt_wt = view.findViewById(R.id.txt_wt);
            txt_ord_remark = view.findViewById(R.id.txt_ord_remark);
            ll = view.findViewById(R.id.ll);
        }
    }

    public AdapterOrderno(Activity activity,List<ModelOrderno> DataList) {
        this.activity = activity;
        this.DataList = DataList;
    }

    @Override
    public AdapterOrderno.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_orderno, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterOrderno.ViewHolder holder, final int position) {
        // Captured as final so the click listener opens the order bound at this position.
        final ModelOrderno datalist = DataList.get(position);


        // binding the data with the viewholder views
        holder.txt_orderno.setText(datalist.getOrderno());
        holder.txt_date.setText(datalist.getDate());
        holder.txt_wt.setText(datalist.getTotalwt());
        holder.txt_ord_remark.setText(datalist.getOrd_remark());
        // The whole row container is clickable; each bind replaces the previous listener, so a
        // recycled row opens its current order.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, OrdernoItemsActivity.class);
                intent.putExtra("orderno", datalist.getOrderno());
                intent.putExtra("odate", datalist.getDate());
                intent.putExtra("owt", datalist.getTotalwt());

                // Quantity and remarks are passed on to the next screen even though this row does
                // not display them.
                intent.putExtra("oqty", datalist.getQty());
                intent.putExtra("oremarks", datalist.getRemarks());
                intent.putExtra("pusername", datalist.getUsername());
                // The "pname" extra carries the cpmobile value, and "activity" is fixed to
                // "Customer" for every row.
                intent.putExtra("pname", datalist.getCpmobile());
                intent.putExtra("activity","Customer");
                activity.startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {

        return DataList.size();
    }
}
