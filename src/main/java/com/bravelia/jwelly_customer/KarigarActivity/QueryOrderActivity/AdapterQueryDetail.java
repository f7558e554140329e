/*
 * Renders the messages of one order query as a chat list. Each ObjectQueryDetail.Ledger_Value row
 * goes on the right when its kmobile equals the signed-in mobile number kept in the MyPref
 * preferences; otherwise it goes on the left with the sender name and an avatar fetched by
 * Picasso. onCreateViewHolder reads that number before any binding, and onBindViewHolder compares
 * each row against it. setFilter swaps in a copy of a new list and redraws every row.
 */
package com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class AdapterQueryDetail extends RecyclerView.Adapter<AdapterQueryDetail.MyViewHolder> {
    Context context;
    /**
     * Rows in display order; setFilter replaces this list rather than changing it in place.
     */
    ArrayList<ObjectQueryDetail.Ledger_Value> myList;
    SharedPreferences.Editor editor;
    /**
     * Signed-in user's mobile from MyPref, empty when unset; it is re-read each time a holder is
     * created, so it is set before the first bind.
     */
    String mobile;
    /**
     * Holds both bubble layouts of their_message: rel1 is the other party's bubble and rel2 the
     * own one, and bind makes exactly one of them visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView selfmsg,message_body,name;
        ImageView avatar;
        /**
         * Last avatar load started for this holder, kept so that a later bind can cancel it.
         */
        Target avatarTarget;
        RelativeLayout rel1,rel2;
        public MyViewHolder(View view) {
            super(view);
            selfmsg=(TextView)view.findViewById(R.id.selfmsg);
            name=(TextView)view.findViewById(R.id.name);
            message_body=(TextView)view.findViewById(R.id.message_body);
            avatar=(ImageView)view.findViewById(R.id.avatar);
            rel1=(RelativeLayout)view.findViewById(R.id.rel1);
            rel2=(RelativeLayout)view.findViewById(R.id.rel2);
        }
    }

    public AdapterQueryDetail(ArrayList<ObjectQueryDetail.Ledger_Value> myList, Context context){
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.their_message, parent, false);
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile =sp.getString("mobile","");
        MyViewHolder vh = new MyViewHolder(itemView);

        return vh;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ObjectQueryDetail.Ledger_Value ledger_value =myList.get(position);
        // Own messages are shown on the right, others with name and avatar on the left
        if (ledger_value.getKmobile().equals(mobile))
        {
            holder.selfmsg.setText(ledger_value.getQuery());
            // Both layouts get their visibility on each branch because a recycled holder may have
            // shown the other kind of message before.
            holder.rel1.setVisibility(View.GONE);
            holder.rel2.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.message_body.setText(ledger_value.getQuery());
            holder.name.setText(ledger_value.getUsername());
            holder.rel1.setVisibility(View.VISIBLE);
            holder.rel2.setVisibility(View.GONE);

            // A load still pending for this recycled holder belongs to another row.
            if (holder.avatarTarget != null) {
                Picasso.with(context.getApplicationContext()).cancelRequest(holder.avatarTarget);
            }

            Target mTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.avatar.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // The placeholder icon covers any avatar left from an earlier row until the
                    // new bitmap arrives; onBitmapFailed does nothing, so on failure the
                    // placeholder stays.
                    holder.avatar.setImageResource(R.drawable.appicon49);
                }
            };

            // The holder keeps the target, because the image library holds it only weakly.
            holder.avatarTarget = mTarget;

            Picasso.with(context.getApplicationContext())
                    .load(ledger_value.getImgurl())
                    .into(mTarget);

        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies newList into a fresh list, so the adapter stops sharing the list it was built with,
     * then rebinds every row.
     */
    public void setFilter(ArrayList<ObjectQueryDetail.Ledger_Value> newList) {
        myList=new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
