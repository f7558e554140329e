/*
 * Lists undelivered transactions as rows of customer name, reference number, date and the iwt
 * value, and opens UndeliveredDetail for the tapped row. The caller supplies the list, and
 * setFilter can replace it.
 */
package com.bravelia.jwelly_customer.MMIPanel.Undelivered;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterUndelivered extends RecyclerView.Adapter<AdapterUndelivered.MyViewHolder> {

    ArrayList<ModelDelivered.Outstanding_Value> myList;
    private Activity activity;

    public AdapterUndelivered(ArrayList<ModelDelivered.Outstanding_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public AdapterUndelivered.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.single_undelivered, parent, false);
        return new AdapterUndelivered.MyViewHolder(itemView);
    }

    /**
     * Each row's tap handler captures that row's model, so the started UndeliveredDetail receives
     * that row's trnid under "trnid" and its customer name under "cname".
     */
    @Override
    public void onBindViewHolder(final AdapterUndelivered.MyViewHolder holder, final int position) {
        final ModelDelivered.Outstanding_Value model = myList.get(position);
        holder.txt_cname.setText(model.getCname());
        holder.txt_refno.setText(model.getRefno());
        holder.txt_date.setText(model.getTdate());
        holder.txt_grwt.setText(model.getIwt());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(activity,UndeliveredDetail.class);
                i.putExtra("trnid",model.getTrnid());
                i.putExtra("cname",model.getCname());
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_cname, txt_refno, txt_date, txt_grwt;
        TextView grwt;
        LinearLayout linear_grwt;
        LinearLayout ll;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_cname = (TextView) itemView.findViewById(R.id.txt_cname);
            txt_refno = (TextView) itemView.findViewById(R.id.txt_refno);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_grwt = (TextView) itemView.findViewById(R.id.txt_grwt);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Replaces the shown rows with a new list of the same element objects and redraws every row;
     * an empty newList leaves the screen with no rows.
     */
    public void setFilter(ArrayList<ModelDelivered.Outstanding_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
