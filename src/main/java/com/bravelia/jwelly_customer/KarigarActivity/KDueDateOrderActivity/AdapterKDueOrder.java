/*
 * Binds each overdue order row into a card in a RecyclerView list. The activity passes in its list
 * and an Activity context. onBindViewHolder copies one Ledger_Value's fields into the card and
 * loads its thumbnail with Picasso. It also wires two taps: the call button opens the dialer with
 * the row's mobile, and the card body opens the order detail screen with the row's fields as
 * extras. setFilter swaps in a copy of a filtered list, so search never edits the caller's full
 * list.
 */
package com.bravelia.jwelly_customer.KarigarActivity.KDueDateOrderActivity;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity.UnAsgnOrderDetailActivity;
import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class AdapterKDueOrder extends RecyclerView.Adapter<AdapterKDueOrder.MyViewHolder>{

    /**
     * Starts as the very list object the activity passes in; after the first setFilter call it is
     * a private copy.
     */
    ArrayList<ObjectKDueDateOrder.Ledger_Value> myList;
    /**
     * Refilled from the 'mobile' preference each time a holder is created; it is an empty string
     * when the key is absent.
     */
    String mobile;
    Context context;
    /**
     * Shared by the adapter and every holder; both onCreateViewHolder and the holder constructor
     * overwrite it with a new editor on the same 'MyPref' file.
     */
    SharedPreferences.Editor editor;
    /**
     * The context is used to start activities, so it needs to be an Activity; starting one from an
     * application context would require FLAG_ACTIVITY_NEW_TASK.
     */
    public AdapterKDueOrder(ArrayList<ObjectKDueDateOrder.Ledger_Value> myList, Context contex) {
        this.myList=myList;
        this.context=contex;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        CardView card_view1;
        TextView txt_itemname, txt_mobile, txt_duedate, txt_status,txt_orderid,txt_orderno;
        ImageView thumbnail;
        ImageButton call;
        String str_mobile, strurl, image;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            txt_itemname = (TextView) view.findViewById(R.id.txt_itemname);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_duedate = (TextView) view.findViewById(R.id.txt_duedate);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            card_view1 = (CardView) view.findViewById(R.id.card_view1);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            call = (ImageButton) view.findViewById(R.id.call);
            txt_orderid = (TextView) view.findViewById(R.id.txt_orderid);
            txt_orderno = (TextView) view.findViewById(R.id.txt_orderno);
            ll = view.findViewById(R.id.ll);

            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();
            str_mobile = sp.getString("mobile", "");
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_duedateorder, parent, false);

        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", "");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final ObjectKDueDateOrder.Ledger_Value model=myList.get(position);
        holder.txt_itemname.setText(model.getItem_idesc());

        holder.txt_orderid.setText("Order id : "+model.getCart_id());
        holder.txt_orderno.setText("Order No : "+model.getOrderno());

        // An empty due date hides the line. The other branch must set VISIBLE again, because a
        // recycled holder may still be GONE from an earlier row.
        if (model.getDuedate().equals("")) {
            holder.txt_duedate.setVisibility(View.GONE);
        } else {
            String due = "Due Date - " + model.getDuedate();
            holder.txt_duedate.setText(due);
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }
        holder.txt_status.setText(model.getStatus());
        String Username = model.getUsername();
        // With username 'A' and mobile '123' the line reads 'A 123'; an empty username shows only
        // '123'.
        if (Username.equals("")) {
            holder.txt_mobile.setText(model.getMobile());
        }else
            holder.txt_mobile.setText(Username+" "+model.getMobile());

        // For a null URL, any pending Picasso load on this recycled ImageView is cancelled first.
        // Otherwise an image requested for an earlier row could replace the placeholder after it
        // is set.
        if (model.getImgurl() != null) {
            Picasso.with(context.getApplicationContext()).load(model.getImgurl())
                    .placeholder(R.drawable.appicon49).into(holder.thumbnail);
        } else {
            Picasso.with(context.getApplicationContext()).cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.appicon49);
        }
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = model.getMobile();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + number));
                context.startActivity(callIntent);
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 'designno' key carries the image URL, and 'tagno' and 'item_tgno' both carry
                // the same tag number.
                final Intent in = new Intent(context, UnAsgnOrderDetailActivity.class);
                in.putExtra("idesc", model.getItem_idesc());
                in.putExtra("designno", model.getImgurl());
                in.putExtra("qty", model.getItem_qty());
                in.putExtra("date", model.getOrderdate());
                in.putExtra("duedate", model.getDuedate());
                in.putExtra("status", model.getStatus());
                in.putExtra("customermobile", model.getMobile());
                in.putExtra("cart_id", model.getCart_id());
                in.putExtra("orderno", model.getOrderno());
                in.putExtra("gwt", model.getItem_gwt());
                in.putExtra("color", model.getColor());
                in.putExtra("mina", model.getMina());
                in.putExtra("size", model.getSize());
                in.putExtra("stones", model.getStones());
                in.putExtra("remarks", model.getItem_remarks());
                in.putExtra("customername", model.getUsername());
                in.putExtra("tagno", model.getItem_tgno());
                in.putExtra("item_tgno", model.getItem_tgno());
                in.putExtra("karigarname", "");
                in.putExtra("activity", "Karigar");
                context.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies newList into a new list instead of keeping the reference. This keeps the activity's
     * full list intact for the next filter; that list is passed in at construction and again on
     * collapse.
     */
    public void setFilter(ArrayList<ObjectKDueDateOrder.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
