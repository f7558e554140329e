/*
 * AdapterCalllog is a RecyclerView adapter that shows ModelCallLog.Outstanding_Value entries in
 * single_calllog rows, one row per list element. Each new view holder also reloads the saved
 * mobile number from "MyPref". setFilter swaps in a fresh copy of a given list and redraws all
 * rows. A host can register a customButtonListener through setCustomButtonListner.
 */
package com.bravelia.jwelly_customer.Outstading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterCalllog extends RecyclerView.Adapter<AdapterCalllog.MyViewHolder> {
    ArrayList<ModelCallLog.Outstanding_Value> myList;
    private Activity activity;
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
     String str_ino = "", str_item = "";
     String mobile;
     customButtonListener customListner;
    /**
     * This is the callback shape a host supplies: a table name, a transaction id and a status
     * string.
     */
    public interface customButtonListener {
        public void onButtonClickListner(String table, final String trnid1, String status);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    public AdapterCalllog(ArrayList<ModelCallLog.Outstanding_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_calllog, parent, false);
        // Preferences are read again every time a holder is created, and mobile falls back to ""
        // when nothing is saved.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelCallLog.Outstanding_Value model = myList.get(position);
        // The mapping follows the code, not the view names: the view with id cname shows dtime,
        // remarks shows narr, and sname shows cname.
        holder.cname.setText(model.getDtime());
        holder.remarks.setText(model.getNarr());
        holder.sname.setText(model.getCname());
        // The date and time share one view, so tdate "T" and rtime "R" display as "T  Time : R".
        holder.duedate.setText(model.getTdate()+"  Time : "+model.getRtime());
        holder.status.setText(model.getStatus());
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
    /**
     * The adapter keeps a new list holding the given entries, so later changes to versions do not
     * change the rows until setFilter is called again.
     */
    public void setFilter(ArrayList<ModelCallLog.Outstanding_Value> versions) {
        myList = new ArrayList<>();
        myList.addAll(versions);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname, remarks, sname, duedate,status;
        public MyViewHolder(View itemView) {
            super(itemView);
            cname = (TextView) itemView.findViewById(R.id.cname);
            remarks = (TextView) itemView.findViewById(R.id.remarks);
            sname = (TextView) itemView.findViewById(R.id.sname);
            duedate = (TextView) itemView.findViewById(R.id.duedate);
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
