/*
 * Shows ModelQuestion.Ledger_Value items in a RecyclerView, one single_ledger row per item, with
 * only the question text filled in. setFilter swaps in a fresh copy of a given list and redraws
 * all rows.
 */
package com.bravelia.jwelly_customer.FeedbackApp;

import android.content.Context;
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

public class Question_Adapter extends RecyclerView.Adapter<Question_Adapter.MyViewHolder>{
    Context context;
    ArrayList<ModelQuestion.Ledger_Value> myList;
    String deal;
    SharedPreferences sp;

    /**
     * Keeps a reference to the caller's list rather than a copy, until setFilter replaces it.
     */
    public Question_Adapter(ArrayList<ModelQuestion.Ledger_Value> myList, Context context) {
        this.myList = myList;

        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_ledger, parent, false);
        sp= PreferenceManager.getDefaultSharedPreferences(context);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {
        // Only the question text is bound; ll is looked up in the holder but not set here.
        ModelQuestion.Ledger_Value item = myList.get(position);
        holder.cname.setText(item.getQuestion());



    }



    @Override
    public int getItemCount() {
        return myList.size();
    }


    public void setFilter(ArrayList<ModelQuestion.Ledger_Value> qrItemLists){
        // A new list is built so that later changes to qrItemLists do not reach the adapter.
        // notifyDataSetChanged rebinds every row because no per-item changes are known.
        myList= new ArrayList<>();
        myList.addAll(qrItemLists);
        notifyDataSetChanged();
    }



    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        TextView cname;
        public MyViewHolder(View itemView) {
            super(itemView);
            cname = itemView.findViewById(R.id.cname);
            ll = itemView.findViewById(R.id.ll);

        }
    }





}
