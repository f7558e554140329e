/*
 * Binds each ModelGroup.Ledger_Value into a RecyclerView row that shows its igroup name and a
 * Picasso-loaded image from its imgname. The list comes from the constructor and can be swapped
 * wholesale through setFilter, which copies it and redraws. Each time a view holder is created,
 * the adapter reads the stored mobile number from the MyPref shared preferences.
 */
package com.bravelia.jwelly_customer.ProductGalleryActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of item groups. Tapping a group opens ProductGalleryActivity for that group: as "gallery" when
 * ProductGroup was opened from the gallery, else as "Group", the two types under which the gallery reads igroup.
 */
public class AdapterGroup extends RecyclerView.Adapter<AdapterGroup.MyViewHolder> {

    ProgressDialog pdialog;
    String mobile;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    ArrayList<ModelGroup.Ledger_Value> myList;
    String activity_type;
    private Activity activity;

    /**
     * The list is held by reference until setFilter replaces it, so changes the caller makes to it
     * appear only after a notify call.
     */
    public AdapterGroup(ArrayList<ModelGroup.Ledger_Value> myList, String activity_type, Activity activity) {
        this.myList = myList;
        this.activity = activity;
        this.activity_type = activity_type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_productgallery, parent, false);
        // Preferences are reopened for every new view holder, and mobile keeps the value read
        // last, or an empty string when no mobile key is stored.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // model is final so the listener below captures this position's group, and each bind sets
        // a new listener, so a recycled holder never opens a group it showed earlier.
        final ModelGroup.Ledger_Value model = myList.get(position);
        holder.mrptext.setText(model.getIgroup());
        Picasso.with(activity).load(model.getImgname()).into(holder.thumbnail);

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProductGalleryActivity.class);
                intent.putExtra("igroup", model.getIgroup());
                intent.putExtra("idesc", "");
                intent.putExtra("tsnolist", "");
                // activity_type must be non-null because equals is called on it; for example
                // "gallery" is passed on as "gallery", while "home" or any other value becomes
                // "Group".
                intent.putExtra("activity", activity_type.equals("gallery") ? activity_type : "Group");
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows myList, which setFilter may replace.
        return myList.size();
    }

    public void setFilter(ArrayList<ModelGroup.Ledger_Value> object) {
        // The new list is a fresh copy, so later edits to the caller's list do not reach the
        // adapter until setFilter is called again.
        myList = new ArrayList<>();
        myList.addAll(object);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView mrptext;
        RelativeLayout ll;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            mrptext = (TextView) view.findViewById(R.id.mrptext);
            ll = (RelativeLayout) view.findViewById(R.id.ll);
        }
    }
}
