/*
 * Binds each tag row to a card and turns a tap into an AddItemActivity launch that carries every
 * field of that row as a string extra. The activity supplies the list and a context, and setFilter
 * swaps in a copy of a narrowed list and redraws. The context is used for Picasso loading and for
 * starting the next screen, so it has to be one that can start activities.
 */
package com.bravelia.jwelly_customer.AdminPanel.TagDeleteActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.AddItem.AddItemActivity;
import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows one row per tag (tag number, design, remarks, picture). Tapping a row opens the tag in
 * AddItemActivity, with the same extras as a scanned tag in ItemListActivity.
 */
public class AdapterTagDelete extends RecyclerView.Adapter<AdapterTagDelete.MyViewHolder> {

    /**
     * Replaced rather than changed by setFilter; binding and getItemCount always read whichever
     * list is current.
     */
    ArrayList<ModelTagDelete.Ledger_Value> myList;
    Context context;

    public AdapterTagDelete(ArrayList<ModelTagDelete.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_tagdelete, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // model is final, so the listener made below keeps this row even after the holder is
        // reused; each bind sets a new listener over the old one.
        final ModelTagDelete.Ledger_Value model = myList.get(position);

        holder.txt_tgno.setText(model.getTgno());
        holder.txt_idesc.setText(model.getIdesc());
        holder.txt_remarks.setText(model.getRemarks());

        // A null or empty URL shows the app icon; without this else branch a recycled holder would
        // keep the previous row's picture.
        if (model.getImage() != null && !model.getImage().isEmpty()) {
            Picasso.with(context).load(model.getImage()).into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.appicon);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AddItemActivity.class);
                // The extra is named "imgurl" although the getter is getImage; the getter reads
                // the JSON imgurl key.
                i.putExtra("imgurl", model.getImage());
                i.putExtra("imgurl2", model.getImgurl2());
                i.putExtra("imgurl3", model.getImgurl3());
                i.putExtra("imgurl4", model.getImgurl4());
                i.putExtra("imgurl5", model.getImgurl5());
                // These two extras are fixed values rather than row data, the same for every tag
                // tapped here.
                i.putExtra("min_stock", "0");
                i.putExtra("tgno", model.getTgno());
                i.putExtra("gwt", model.getGwt());
                i.putExtra("wt", model.getWt());
                i.putExtra("sstnwt", model.getSstnwt());
                i.putExtra("sdiawt", model.getSdiawt());
                i.putExtra("mrp", model.getMrp());
                i.putExtra("salemrp", model.getSalemrp());
                i.putExtra("stamp", model.getStamp());
                i.putExtra("gst", model.getGst());
                i.putExtra("idesc", model.getIdesc());
                i.putExtra("activity", "list");
                i.putExtra("remarks", model.getRemarks());
                i.putExtra("tgimage", model.getTgimage());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public void setFilter(ArrayList<ModelTagDelete.Ledger_Value> newList) {
        // Copying into a fresh list keeps later changes to the caller's list from reaching the
        // screen: after filtering 10 rows down to 2, clearing the caller's list still leaves 2
        // rows shown until the next setFilter.
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Looks up the four views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_tgno, txt_idesc, txt_remarks;
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            txt_tgno = (TextView) view.findViewById(R.id.txt_tgno);
            txt_idesc = (TextView) view.findViewById(R.id.txt_idesc);
            txt_remarks = (TextView) view.findViewById(R.id.txt_remarks);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }
}
