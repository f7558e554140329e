/*
 * Adapter_Outstand is a RecyclerView adapter that lists Model_Outstading.Outstanding_Value entries
 * in single_out rows, showing gname, amount, the two fine values and grwt. Tapping a row's ll
 * layout starts the OutStanding activity with that row's gname as the "gname" extra. setFilter
 * replaces the displayed entries with a copy of a new list and refreshes every row.
 */
package com.bravelia.jwelly_customer.Outstading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class Adapter_Outstand extends RecyclerView.Adapter<Adapter_Outstand.MyViewHolder> {
    ArrayList<Model_Outstading.Outstanding_Value> myList;
    Context context;
    SharedPreferences sp;
    String deal;
    public Adapter_Outstand(ArrayList<Model_Outstading.Outstanding_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_out, parent, false);
        // The "deal" value is read from the default shared preferences each time a holder is
        // created, and is "" when it is absent.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal", "");
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_Outstading.Outstanding_Value model = myList.get(position);
        holder.cname.setText(model.getGname());
        holder.amount.setText(model.getAmount());
        // The values are crossed: the view held in fine2 shows getFine1 and the view held in fine1
        // shows getFine2.
        holder.fine2.setText(model.getFine1());
        holder.fine1.setText(model.getFine2());
        holder.grwt.setText(model.getGrwt());

        // A fresh listener is set on each bind, so a recycled row always opens the entry it is
        // currently showing.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored context launches the activity, so the context given to the
                // constructor must be able to start one.
                Intent intent = new Intent(context, OutStanding.class);
                intent.putExtra("gname", model.getGname());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * The adapter holds its own copy of the list, so later edits to versions do not show until
     * setFilter is called again.
     */
    public void setFilter(ArrayList<Model_Outstading.Outstanding_Value> versions) {
        myList = new ArrayList<>();
        myList.addAll(versions);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname, amount, fine2, fine1, grwt;
        LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            cname = (TextView) itemView.findViewById(R.id.cname);
            fine1 = (TextView) itemView.findViewById(R.id.fine1);
            fine2 = (TextView) itemView.findViewById(R.id.fine2);
            amount = (TextView) itemView.findViewById(R.id.amount);
            grwt = (TextView) itemView.findViewById(R.id.grwt);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }

    }
}
