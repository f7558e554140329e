/*
 * Binds each ModelFilterConfig row of a shared list to a row view that holds a name label, caption
 * and position fields, and a checkbox, and writes user edits straight back into those model
 * objects. Text edits go through watchers keyed by the holder's current adapter position, while
 * checkbox clicks toggle the selected flag and the "0"/"1" checked string together. get_item then
 * flattens the edited list into a string list, which the hosting screen sends to the server. The
 * list is the caller's own instance, so when the caller clears or refills it and calls
 * notifyDataSetChanged, the rows shown here change.
 */
package com.bravelia.jwelly_customer.AdminPanel.FilterConfig;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterFilterConfig extends RecyclerView.Adapter<AdapterFilterConfig.ViewHolder> {
    private Activity activity;
    ProgressDialog pdialog;
    ArrayList<String> list_itemarray;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private LayoutInflater mInflater;
    /**
     * This is the same list object the activity passes in, and the activity refills it in place,
     * so rows must be changed through that shared instance.
     */
    private List<ModelFilterConfig> DataList;

    public AdapterFilterConfig(Activity activity, ArrayList<ModelFilterConfig> fieldList) {
        this.activity = activity;
        DataList = fieldList;
        list_itemarray = new ArrayList<String>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtfieldname;
        EditText txtcaption;
        EditText txt_position;
        CheckBox check_item;


        public ViewHolder(View itemView) {
            super(itemView);
            txtfieldname = (TextView) itemView.findViewById(R.id.fieldname);
            txtcaption = (EditText) itemView.findViewById(R.id.txtcaption);
            txt_position = (EditText) itemView.findViewById(R.id.txt_position);
            check_item =(CheckBox)itemView.findViewById(R.id.check_item);

            txtcaption.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Reads the holder's live position rather than the bound one, so a recycled row
                // edits the model it now shows; the setText calls during binding also land here
                // and store back the value just read.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int pos = getAdapterPosition();
                    // NO_POSITION occurs while a row is being removed or rebound, and the size
                    // check keeps a stale holder from indexing past a list the activity has just
                    // cleared.
                    if (pos == RecyclerView.NO_POSITION || pos >= DataList.size()) {
                        return;
                    }
                    DataList.get(pos).setCaption(txtcaption.getText().toString());
                }
                public void afterTextChanged(Editable s) {

                }
            });
            txt_position.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Works the same way as the caption watcher; the position is kept as raw text, so
                // a blank or non-numeric entry is stored unchanged.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || pos >= DataList.size()) {
                        return;
                    }
                    DataList.get(pos).setPosition(txt_position.getText().toString());
                }
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public AdapterFilterConfig.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.single_setdesign, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ModelFilterConfig field = DataList.get(position);
        try {
                holder.txtfieldname.setText(field.getItemname());
                holder.txtcaption.setText(field.getCaption());
                holder.txt_position.setText(field.getPosition());
                // The checkbox state comes from the boolean flag, not from the checked string; the
                // click handler below keeps the two in step.
                holder.check_item.setChecked(field.getSelected());


                // Toggles the model behind this bound row: selected true pairs with checked "1",
                // and false pairs with "0". get_item reports only the string.
                holder.check_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer pos = (Integer) holder.check_item.getTag();
                        Toast.makeText(activity, field.getItemname() + " clicked!", Toast.LENGTH_SHORT).show();
                        if (field.getSelected()) {
                            field.setSelected(false);
                            field.setChecked("0");
                        } else {
                            field.setSelected(true);
                            field.setChecked("1");
                        }
                    }
                });

        }catch (Exception e){

        }



    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    /**
     * Rebuilds the list from scratch on each call, adding six entries per row in this order: item
     * name, caption, position, checked flag, an empty string, and ":" as the row end. Two rows
     * give twelve entries, and an empty adapter gives an empty list, which the activity treats as
     * nothing to save.
     */
    public List<String> get_item() {
        list_itemarray = new ArrayList<String>();
        for (int i = 0; i < DataList.size(); i++) {
            try {
                String fieldname = DataList.get(i).getItemname();
                String caption = DataList.get(i).getCaption();
                String srno = DataList.get(i).getPosition();
                String check= DataList.get(i).getChecked();

                list_itemarray.add(fieldname);
                list_itemarray.add(caption);
                list_itemarray.add(srno);
                list_itemarray.add(check);
                list_itemarray.add("");
                list_itemarray.add(":");


            } catch (Exception e) {

            }
        }

        return list_itemarray;
    }

    /**
     * Callback that the activity registers through setCustomButtonListner; it takes a string list
     * and a value.
     */
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> position, String value);
    }

    customButtonListener customListner;

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }
}
