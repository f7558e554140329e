/*
 * Lists ModelFeature rows, each with its feature name and a spinner of three fixed statuses, and
 * writes the chosen status straight back onto the row's model. It reuses the single_checkout row
 * layout with the date, sold and display fields hidden. get_item_f then reads the current status
 * of every item in the list, whether or not its row was ever shown.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterFeature extends RecyclerView.Adapter<AdapterFeature.ViewHolder> {
    private Activity activity;
    customButtonListener1 customListner1;
    private List<ModelFeature> DataList;
    private ArrayList<String> array_status;
    ArrayList<String> list_itemarray;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;


    public interface customButtonListener1 {
        public void onButtonClickListner1(String ino, String item, String position);
    }

    public void setCustomButtonListner1(customButtonListener1 listener) {
        this.customListner1 = listener;
    }

    public AdapterFeature(Activity activity, ArrayList<ModelFeature> listdata) {
        this.activity = activity;
        this.DataList = listdata;

        list_itemarray = new ArrayList<String>();
        array_status = new ArrayList<String>();

        // Index 0 "Select" is the placeholder; the other two are the real choices a row can hold.
        array_status.add("Select");
        array_status.add("Interested");
        array_status.add("Not Interested");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View listItem = layoutInflater.inflate(R.layout.single_checkout, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ModelFeature myListData = DataList.get(position);

        holder.txt_item.setText(myListData.getFeature());

        // A new adapter is made on each bind over the shared status list, which does not change
        // after the constructor.
        holder.spinner_reason.setAdapter(new ArrayAdapter<String>(activity, R.layout.spinner_center_item, array_status));
        // A status not in the list, null included, gives -1 and falls back to "Select".
        int savedIndex = array_status.indexOf(myListData.getStatus());
        holder.spinner_reason.setSelection(savedIndex < 0 ? 0 : savedIndex);
        holder.spinner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the placeholder also stores "Select" as the status.
                myListData.setStatus(array_status.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    @Override
    public int getItemCount() {
        return DataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_duedate, txt_sold, txt_disp, txt_item;
        Spinner spinner_reason;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txt_duedate = itemView.findViewById(R.id.txt_duedate);
            this.spinner_reason = itemView.findViewById(R.id.spinner_reason);
            this.txt_sold = itemView.findViewById(R.id.txt_sold);
            this.txt_disp = itemView.findViewById(R.id.txt_disp);
            this.txt_item = itemView.findViewById(R.id.txt_item);

            // Only the item name and the spinner stay visible in this list.
            txt_duedate.setVisibility(View.GONE);
            txt_sold.setVisibility(View.GONE);
            txt_disp.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list from DataList, not from the shown rows, with four entries per feature:
     * name, status, "" and ":". Example: two features give eight entries. A feature whose row was
     * never bound contributes whatever status its model already holds.
     */
    public List<String> get_item_f() {
        list_itemarray = new ArrayList<String>();

        for (int i = 0; i < DataList.size(); i++) {
            ModelFeature data = DataList.get(i);
            String item = data.getFeature();
            String status = data.getStatus();

            list_itemarray.add(item);
            list_itemarray.add(status);
            list_itemarray.add("");
            list_itemarray.add(":");
        }
        return list_itemarray;
    }
}
