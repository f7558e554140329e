/*
 * Binds a list of TagNo items to rows inflated from single_multi_tag, each row showing
 * description, tag number, gross weight and sale MRP in four text views. The adapter keeps the
 * caller's list itself, not a copy, so items the owner appends show up once it calls
 * notifyDataSetChanged.
 */
package com.bravelia.jwelly_customer.QuotationActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Multiple_Tag_Adapter extends RecyclerView.Adapter<Multiple_Tag_Adapter.MyViewHolder> {
    ArrayList<TagNo> tag_list;
    Context context;
    Configuration config;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    List<String> list;
    Set<String> set_q_list;


    /**
     * Stores the given list reference; later additions to it change what getItemCount and
     * onBindViewHolder see.
     */
    public Multiple_Tag_Adapter(Context context, ArrayList<TagNo> tag_list) {
        this.tag_list=tag_list;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;

        v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_multi_tag,
                viewGroup, false);


        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder,  int i) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        editor =sp.edit();
        // Position i indexes the shared list directly; getItemCount reports its size, so i stays
        // in range while the list only grows.
        TagNo tag= tag_list.get(i);
        viewHolder.t1.setText(tag.getIdesc());
        viewHolder.t2.setText(tag.getTag_no());
        viewHolder.t3.setText(tag.getGwt());
        viewHolder.t4.setText(tag.getSalemrp());

    }

    @Override
    public int getItemCount() {
        return tag_list.size();
    }

    /**
     * Holds the four text views found once per inflated row, so binding only sets their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView t1,t2,t3,t4;
        public MyViewHolder(View view) {
            super(view);
            t1=view.findViewById(R.id.t1);
            t2=view.findViewById(R.id.t2);
            t3=view.findViewById(R.id.t3);
            t4=view.findViewById(R.id.t4);
        }
    }
}
