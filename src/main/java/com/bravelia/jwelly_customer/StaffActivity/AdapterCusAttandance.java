/*
 * Shows member records (name, mobile, category, thumbnail) in single_userlist rows and opens
 * SAttandanceActivity for the tapped member. onBindViewHolder fills each row from its list
 * position and attaches a click listener that captures that row's model. The listener passes the
 * model's mobile as "strmobile" and sets "activity" to "userdetails". setFilter replaces the
 * backing list with a copy of the results that CustAttanActivity builds from its search box.
 */
package com.bravelia.jwelly_customer.StaffActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCusAttandance extends RecyclerView.Adapter<AdapterCusAttandance.MyViewHolder> {
    ArrayList<ObjectCusAttandance.Ledger_Value> myList;
    Context context;
    SharedPreferences.Editor editor;
    String mobile;

    public AdapterCusAttandance(ArrayList<ObjectCusAttandance.Ledger_Value> dataList, Context c) {
        myList = dataList;
        this.context = c;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_userlist, parent, false);
        // Each inflation re-reads "mobile" into the adapter's fields. The holder constructor then
        // repeats the same read for its own str_mobile.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // model is final so the anonymous click listener below can capture it. Each bind installs
        // a fresh listener, replacing the one a recycled row held for its previous item.
        final ObjectCusAttandance.Ledger_Value model = myList.get(position);
        holder.txt_username.setText(model.getUsername());

        holder.txt_mobile.setText(model.getMobile());
        holder.txt_category.setText(model.getCategory());

        // Picasso loads imgurl asynchronously into the thumbnail, so the image may appear after
        // the row is already shown.
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);


        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches start SAttandanceActivity with the same extras, so the category
                // test does not change where the tap leads. getCategory must still be non-null for
                // equals.
                if (model.getCategory().equals("Trader")) {
                    // context is whatever the adapter was built with. CustAttanActivity passes
                    // itself, so the intent starts from an activity and needs no new-task flag.
                    Intent intent = new Intent(context, SAttandanceActivity.class);
                    intent.putExtra("strmobile", model.getMobile());
                    intent.putExtra("activity", "userdetails");
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, SAttandanceActivity.class);
                    intent.putExtra("strmobile", model.getMobile());
                    intent.putExtra("activity", "userdetails");
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies rather than keeps filteredlist, so the activity's full list is never aliased by a
     * filtered view.
     */
    public void setFilter(ArrayList<ObjectCusAttandance.Ledger_Value> filteredlist) {
        myList = new ArrayList<>();
        myList.addAll(filteredlist);
        notifyDataSetChanged();
    }

    /**
     * Caches the view lookups so findViewById runs once per inflated row, not on every bind.
     * Because the class is inner (non-static), it can reach the adapter's context and editor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_username, txt_mobile, txt_category, txt_interested;
        CardView card_view1;
        RelativeLayout ll;
        String strurl, image;
        ImageView thumbnail;
        String str_mobile;

        public MyViewHolder(View view) {
            super(view);
            txt_username = (TextView) view.findViewById(R.id.txt_username);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_category = (TextView) view.findViewById(R.id.txt_category);
            txt_interested = (TextView) view.findViewById(R.id.txt_interested);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view1 = (CardView) view.findViewById(R.id.card_view1);
            ll = (RelativeLayout) view.findViewById(R.id.ll);

            // Assigns the outer adapter's editor field again, right after onCreateViewHolder set
            // it from the same preferences.
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();
            str_mobile = sp.getString("mobile", null);

        }
    }
}
