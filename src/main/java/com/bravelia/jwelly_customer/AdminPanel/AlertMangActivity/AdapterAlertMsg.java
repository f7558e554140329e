/*
 * Shows alert message records as rows built from the single_alertmsg layout. Every row shows the
 * message text and date. Area, category, grade, rating and closing day each appear with a label
 * only when their text is non-empty. The host screen passes in the list. It can swap the list
 * later through setFilter, which redraws all rows.
 */
package com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterAlertMsg extends RecyclerView.Adapter<AdapterAlertMsg.MyViewHolder> {
    ArrayList<ModelAlertmsg.Ledger_Value> myList;
    SharedPreferences.Editor editor;
    String mobile;
    ProgressDialog pdialog;
    Context context;

    /**
     * The adapter keeps a reference to the caller's list rather than a copy. Changes the caller
     * makes to that list show up after a notify call, until setFilter replaces the list.
     */
    public AdapterAlertMsg(ArrayList<ModelAlertmsg.Ledger_Value> myList, Context context1) {
        this.myList = myList;
        this.context = context1;
    }

    /**
     * Runs once for each new row view. It inflates the row without attaching it, because
     * RecyclerView attaches the view itself.
     */
    public AdapterAlertMsg.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_alertmsg, parent, false);

        // Reads the "mobile" entry from the private "MyPref" preferences each time a row view is
        // created. The result is kept in adapter fields that all rows share, not per row.
        SharedPreferences sh = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sh.edit();
        mobile = sh.getString("mobile", null);

        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(final AdapterAlertMsg.MyViewHolder holder, final int position) {
        // The position comes straight from RecyclerView, so it is always within 0 to
        // getItemCount() - 1 for the current list.
        final ModelAlertmsg.Ledger_Value model = myList.get(position);

        holder.txt_msg.setText(model.getMsg());
        holder.txt_tdate.setText(model.getTdate());

        // Each optional field follows the same pattern. Non-empty text is shown with a label
        // prefix, so an area of "North" shows "Area - North". Empty text hides the view with GONE,
        // so it takes no space. Both branches set visibility because a recycled holder may still
        // carry the state of an earlier row.
        if (model.getArea().length() != 0) {
            holder.txt_area.setText("Area - " + model.getArea());
            holder.txt_area.setVisibility(View.VISIBLE);
        } else {
            holder.txt_area.setVisibility(View.GONE);
        }

        if (model.getCategory().length() != 0) {
            holder.txt_category.setText("Category - " + model.getCategory());
            holder.txt_category.setVisibility(View.VISIBLE);
        } else {
            holder.txt_category.setVisibility(View.GONE);
        }

        if (model.getGrade().length() != 0) {
            holder.txt_grade.setText("Grade - " + model.getGrade());
            holder.txt_grade.setVisibility(View.VISIBLE);
        } else {
            holder.txt_grade.setVisibility(View.GONE);
        }

        if (model.getRating().length() != 0) {
            holder.txt_rating.setText("Rating - " + model.getRating());
            holder.txt_rating.setVisibility(View.VISIBLE);
        } else {
            holder.txt_rating.setVisibility(View.GONE);
        }

        if (model.getClosingday().length() != 0) {
            holder.txt_closingday.setText("Closing Day - " + model.getClosingday());
            holder.txt_closingday.setVisibility(View.VISIBLE);
        } else {
            holder.txt_closingday.setVisibility(View.GONE);
        }

    }

    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given records into a new list, so later edits to the argument do not reach the
     * adapter. It then rebinds every visible row.
     */
    public void setFilter(ArrayList<ModelAlertmsg.Ledger_Value> model) {
        myList = new ArrayList<>();
        myList.addAll(model);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's text views once, when the row view is created, so that binding does not
     * search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txt_msg, txt_tdate, txt_category, txt_grade, txt_rating, txt_closingday, txt_area;

        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);

            txt_msg = view.findViewById(R.id.txt_msg);
            txt_tdate = view.findViewById(R.id.txt_tdate);
            txt_category = view.findViewById(R.id.txt_category);
            txt_grade = view.findViewById(R.id.txt_grade);
            txt_rating = view.findViewById(R.id.txt_rating);
            txt_closingday = view.findViewById(R.id.txt_closingday);
            txt_area = view.findViewById(R.id.txt_area);
        }
    }
}
