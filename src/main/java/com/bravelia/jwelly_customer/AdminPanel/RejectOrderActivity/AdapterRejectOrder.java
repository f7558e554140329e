/*
 * Binds rejected-order rows into a RecyclerView. Each row shows item, order and tag number,
 * customer, due date, status and a thumbnail, plus a dial button and a tap target that opens
 * UnAsgnOrderDetailActivity with the order's fields as extras. The rows start as the list given to
 * the constructor and can be swapped through setFilter. Row values come from
 * ObjectRejectOrder.Ledger_Value.
 */
package com.bravelia.jwelly_customer.AdminPanel.RejectOrderActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity.UnAsgnOrderDetailActivity;
import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class AdapterRejectOrder extends RecyclerView.Adapter<AdapterRejectOrder.MyViewHolder> {
    ArrayList<ObjectRejectOrder.Ledger_Value> myList;

    Context context;
    SharedPreferences.Editor editor;
    String mobile;

    /**
     * Keeps the caller's list itself, not a copy, until setFilter replaces it.
     */
    public AdapterRejectOrder(ArrayList<ObjectRejectOrder.Ledger_Value> list, Context context) {
        this.myList = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_duedateorder, parent, false);
        // Preferences are read again for every new view; the stored mobile is kept in the mobile
        // field.
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final ObjectRejectOrder.Ledger_Value model = myList.get(position);

        holder.txt_itemname.setText(model.getItem_idesc());
        holder.txt_orderno.setText(model.getOrderno() + "  Tag : " + model.getItem_tgno());
        // An empty username shows only the mobile, for example "9812345678"; otherwise the name
        // and mobile are joined by a space.
        if (model.getUsername().equals("")) {
            holder.txt_mobile.setText(model.getMobile());
        } else {
            holder.txt_mobile.setText(model.getUsername() + " " + model.getMobile());
        }
        // The due date line is hidden when the date is empty.
        if (model.getDuedate().equals("")) {
            holder.txt_duedate.setVisibility(View.GONE);
        } else {
            holder.txt_duedate.setText("Due Date - " + model.getDuedate());
            // VISIBLE is set explicitly because a recycled holder may still be GONE from an
            // earlier row with no due date.
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }
        holder.txt_status.setText(model.getStatus());

        // appicon49 shows while loading; on failure it stays.
        if (model.getImgurl() != null && !model.getImgurl().isEmpty()) {
            Picasso.with(context.getApplicationContext()).load(model.getImgurl())
                    .placeholder(R.drawable.appicon49).into(holder.thumbnail);
        } else {
            // A recycled holder may still have a Picasso load running for its previous row;
            // cancelling keeps that image from replacing the placeholder.
            Picasso.with(context.getApplicationContext()).cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.appicon49);
        }
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + model.getMobile()));
                context.startActivity(callIntent);
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All extras are read from the bound model at click time and passed as strings.
                Intent i = new Intent(context, UnAsgnOrderDetailActivity.class);
                i.putExtra("idesc", model.getItem_idesc());
                // The image URL is passed under the "designno" key.
                i.putExtra("designno", model.getImgurl());
                i.putExtra("qty", model.getItem_qty());
                i.putExtra("date", model.getOrderdate());
                i.putExtra("duedate", model.getDuedate());
                i.putExtra("status", model.getStatus());
                i.putExtra("customermobile", model.getMobile());
                i.putExtra("cart_id", model.getCart_id());
                i.putExtra("orderno", model.getOrderno());
                i.putExtra("gwt", model.getItem_gwt());
                i.putExtra("color", model.getColor());
                i.putExtra("mina", model.getMina());
                i.putExtra("size", model.getSize());
                i.putExtra("stones", model.getStones());
                i.putExtra("remarks", model.getItem_remarks());
                i.putExtra("customername", model.getUsername());
                // "Reject" marks this screen as the source for the detail activity, and
                // karigarname is sent empty.
                i.putExtra("activity", "Reject");
                i.putExtra("karigarname", "");
                i.putExtra("tagno", model.getItem_tgno());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Not static, so it can read the adapter's context to open preferences in its constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_itemname, txt_mobile, txt_duedate, txt_status, txt_orderno;
        RelativeLayout ll;
        ImageView thumbnail;
        ImageButton call;
        String str_mobile;
        String image;
        CardView card_view1;
        String strurl;

        public MyViewHolder(View view) {
            super(view);
            txt_itemname = (TextView) view.findViewById(R.id.txt_itemname);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_duedate = view.findViewById(R.id.txt_duedate);
            txt_status = view.findViewById(R.id.txt_status);
            txt_orderno = view.findViewById(R.id.txt_orderno);
            card_view1 = view.findViewById(R.id.card_view1);
            thumbnail = view.findViewById(R.id.thumbnail);
            call = view.findViewById(R.id.call);
            ll = view.findViewById(R.id.ll);
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = pref.edit();
            str_mobile = pref.getString("mobile", "");
        }
    }

    /**
     * Copies newList into a fresh list, so later changes to the caller's list do not change the
     * rows shown; then redraws everything.
     */
    public void setFilter(ArrayList<ObjectRejectOrder.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
