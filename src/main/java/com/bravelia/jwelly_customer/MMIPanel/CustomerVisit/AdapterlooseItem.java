/*
 * Lists loose items by description and, when a row is tapped, passes that item's description, ino,
 * itype, sacno and pacno to the registered listener. It reuses the single_physicalitem layout with
 * the checkbox hidden, so rows keep no selection here. setFilter swaps in a copy of a filtered
 * list and redraws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterlooseItem extends RecyclerView.Adapter<AdapterlooseItem.MyViewHolder> {
    public interface customButtonListener2 {
        public void onButtonClickListner2(String idesc, String ino, String itype, String sacno, String pacno);
    }

    private Activity activity;
    ArrayList<ModelLooseItem.Ledger_Value> myList;
    customButtonListener2 customListner2;
    String str_ino= "";
    String str_item= "";

    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile;

    public AdapterlooseItem(ArrayList<ModelLooseItem.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    public void setCustomButtonListner2(customButtonListener2 listener) {
        this.customListner2 = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_physicalitem, parent, false);

        // Preferences are read each time a holder is created; only mobile is taken from them.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");

        final MyViewHolder mViewHolder = new MyViewHolder(v);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i)
    {

        final ModelLooseItem.Ledger_Value model = myList.get(i);

        holder.txt_itemname.setText(model.getIdesc());

        // The listener is read at click time, so one set after binding still receives taps; with
        // none set the tap does nothing.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customListner2 != null) {
                    // Values come from the model bound to this row when the click listener was
                    // attached.
                    customListner2.onButtonClickListner2(model.getIdesc(), model.getIno(), model.getItype(), model.getSacno(), model.getPacno());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given list, so later changes to the caller's list do not alter what is shown
     * until setFilter is called again.
     */
    public void setFilter(ArrayList<ModelLooseItem.Ledger_Value> arrayList) {
        myList = new ArrayList<>();
        myList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname;
        RelativeLayout ll;

        CheckBox active;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_itemname = itemView.findViewById(R.id.txt_itemname);
            active = itemView.findViewById(R.id.active);
            // Hidden because this list picks an item by tapping the whole row.
            active.setVisibility(View.GONE);

            ll = itemView.findViewById(R.id.ll);
        }
    }
}
