/*
 * Binds each ModelDayEnd to a row with a name label and a CheckBox, keeps the model's selected
 * flag and its "0"/"1" check string in step with taps, and on request flattens every row into one
 * list for the caller. The adapter stores the list it is given, not a copy, so rows the activity
 * adds appear after it calls notifyDataSetChanged.
 */
package com.bravelia.jwelly_customer.MMIPanel.DayEnd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDayend  extends  RecyclerView.Adapter<AdapterDayend.ViewHolder>{
    private List<ModelDayEnd> DataList;
    private Activity activity;
    customButtonListener customListner;
    /**
     * Rebuilt by each get_item call; the empty list made in the constructor is only a starting
     * value.
     */
    ArrayList<String> list_itemarray;
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> listbarcode, String getItemid);
    }
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }
    public AdapterDayend(Activity activity, ArrayList<ModelDayEnd> list) {
        this.activity = activity;
        this.DataList = list;
        this.list_itemarray = new ArrayList<>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtfieldname;
        CheckBox check_item;
        public ViewHolder(View itemView) {
            super(itemView);
            this.txtfieldname = (TextView) itemView.findViewById(R.id.fieldname);
            this.check_item = (CheckBox) itemView.findViewById(R.id.check_item);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View listItem= layoutInflater.inflate(R.layout.single_dayend, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ModelDayEnd point = DataList.get(position);
        holder.txtfieldname.setText(point.getItemname());
        // Recycled holders keep the previous row's check state, so it is reset from the model on
        // every bind.
        holder.check_item.setChecked(point.getSelected());
        // A click listener is used rather than OnCheckedChangeListener, so the setChecked call
        // above does not fire it and toggle the model during binding.
        holder.check_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox flips its own display; this keeps the model in step, e.g. an
                // unchecked row tapped becomes selected true with check "1".
                if(point.getSelected()){
                    point.setSelected(false);
                    point.setCheck("0");
                }else{
                    point.setSelected(true);
                    point.setCheck("1");
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    /**
     * Each row adds three entries, name, check and ":", whether or not it is checked; two rows
     * give six entries, so the result is empty only when DataList is.
     */
    public List<String> get_item() {
        list_itemarray = new ArrayList<>();
        for (int i = 0; i < DataList.size(); i++) {
            ModelDayEnd point = DataList.get(i);
            final String itemname = point.getItemname();
            final String check = point.getCheck();
            list_itemarray.add(itemname);
            list_itemarray.add(check);
            list_itemarray.add(":");
        }
        return list_itemarray;
    }

}
