/*
 * Shows selectable items with a checkbox each and keeps two comma-joined strings of the checked
 * items' ino values and descriptions, in the same order. Every change to the selection, and each
 * pre-selected item the first time its row is bound, sends both strings to the registered
 * listener. The strings live in the adapter, so they survive setFilter, while the selected flag
 * lives on each model.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterVisitItem extends RecyclerView.Adapter<AdapterVisitItem.MyViewHolder> {
    public interface customButtonListener {
        public void onButtonClickListner(String ino, String item, String position);
    }

    private Activity activity;
    ArrayList<ModelVisititem.Ledger_Value> myList;
    customButtonListener customListner;
    /**
     * Comma-joined ino values of checked items, such as "12,15"; str_item holds the matching
     * descriptions in the same order.
     */
    String str_ino = "";
    String str_item = "";

    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile;

    public AdapterVisitItem(ArrayList<ModelVisititem.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_physicalitem, parent, false);

        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", null);

        final MyViewHolder mViewHolder = new MyViewHolder(v);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

        final ModelVisititem.Ledger_Value model = myList.get(i);
        holder.txt_itemname.setText(model.getIdesc());

        // Detached before setChecked so a recycled holder's old listener does not fire for this
        // row's model and change the strings.
        holder.active.setOnCheckedChangeListener(null);
        holder.active.setChecked(model.getSelected());
        // Adds a model that arrives already selected just once; the check is on ino only, so
        // binding the row again does not repeat it.
        if (model.getSelected() && !containsEntry(str_ino, model.getIno())) {
            String ino = model.getIno();
            if (str_ino.isEmpty()) {
                str_ino = str_ino + ino;
            } else {
                str_ino = str_ino + "," + ino;
            }

            String idesc = model.getIdesc();
            if (str_item.isEmpty()) {
                str_item = str_item + idesc;
            } else {
                str_item = str_item + "," + idesc;
            }

            if (customListner != null) {
                // The third argument is always the literal "valeu".
                customListner.onButtonClickListner(str_ino, str_item, "valeu");
            }
        }

        holder.active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                model.setSelected(isChecked);

                // Checking appends without a membership test; unchecking removes one match from
                // each string.
                if (isChecked) {
                    model.setSelected(true);

                    String ino = model.getIno();
                    if (str_ino.isEmpty()) {
                        str_ino = str_ino + ino;
                    } else {
                        str_ino = str_ino + "," + ino;
                    }

                    String idesc = model.getIdesc();
                    if (str_item.isEmpty()) {
                        str_item = str_item + idesc;
                    } else {
                        str_item = str_item + "," + idesc;
                    }

                    if (customListner != null) {
                        customListner.onButtonClickListner(str_ino, str_item, "valeu");
                    }
                } else {
                    model.setSelected(false);

                    // Removes by value, taking out the first matching entry in each string rather
                    // than a fixed position.
                    str_ino = removeEntry(str_ino, model.getIno());

                    str_item = removeEntry(str_item, model.getIdesc());

                    if (customListner != null) {
                        customListner.onButtonClickListner(str_ino, str_item, "valeu");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Replaces the list with a copy of the given one and redraws; the selection strings are kept,
     * so items checked before filtering stay in them.
     */
    public void setFilter(ArrayList<ModelVisititem.Ledger_Value> arrayList) {
        myList = new ArrayList<>();
        myList.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Matches whole entries only: "12,15" contains "15" but not "1". The -1 limit keeps empty
     * entries, so "" yields one empty entry.
     */
    private static boolean containsEntry(String list, String value) {
        for (String s : list.split(",", -1)) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops only the first equal entry and rejoins the rest with commas. Example:
     * removeEntry("12,15,12", "12") gives "15,12"; a value not present returns the list unchanged.
     */
    private static String removeEntry(String list, String value) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        boolean first = true;
        for (String s : list.split(",", -1)) {
            if (!removed && s.equals(value)) {
                removed = true;
                continue;
            }
            if (!first) {
                sb.append(",");
            }
            sb.append(s);
            first = false;
        }
        return sb.toString();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname;
        CheckBox active;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_itemname = itemView.findViewById(R.id.txt_itemname);
            active = itemView.findViewById(R.id.active);

        }
    }
}
