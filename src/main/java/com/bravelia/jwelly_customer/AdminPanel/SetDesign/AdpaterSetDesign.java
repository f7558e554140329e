/*
 * Shows an editable list of set-design rows, each with a name, a caption, a position field and a
 * checkbox, and lets the user select at most four rows. The activity passes in its row list, which
 * is stored in a static field that the view holders' text watchers also read. Edits to caption and
 * position are written straight back into the row objects, and checkbox taps flip each row's
 * selected flag and its "1"/"0" check string. The starting selection count comes from the
 * "checktotal" preference, which the activity refreshes after each load, and get_item flattens the
 * edited rows into strings for saving.
 */
package com.bravelia.jwelly_customer.AdminPanel.SetDesign;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;
import java.util.List;

public class AdpaterSetDesign extends RecyclerView.Adapter<AdpaterSetDesign.ViewHolder> {
    private LayoutInflater inflater;

    /**
     * Static so the static ViewHolder's watchers can reach the rows; each new adapter replaces it,
     * so it points at the list of the most recently built adapter.
     */
    public static List<ModelSetDesign> DataList;
    Context ctx;
    ArrayList<String> list_itemarray;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Number of rows currently selected; the click handler compares it against the limit of four,
     * and the activity overwrites it after each load.
     */
    int checktotal;
    public AdpaterSetDesign(Context ctx, ArrayList<ModelSetDesign> list) {
        this.DataList = list;
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        list_itemarray = new ArrayList<String>();
        pref = ctx.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
       editor=pref.edit();
      // Starts from the last stored count, or 0 if none has been stored.
      checktotal=pref.getInt("checktotal",0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.single_setdesign, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ModelSetDesign field = DataList.get(position);

        holder.txtfieldname.setText(field.getItemname());
        holder.txtcaption.setText(field.getCaption());
        holder.txt_position.setText(field.getPosition());
        // The checkbox is restored from the model on every bind, so a recycled view never keeps a
        // tick from the row it showed before.
        holder.check_item.setChecked(field.getSelected());
        holder.check_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before this listener runs, so the model flag, not the
                // view, decides which way the tap goes.
                if (field.getSelected()){
                    field.setSelected(false);
                    checktotal--;
                    field.setCheck("0");
                }else {
                    // At most four items may be selected at once
                    if (checktotal < 4) {

                        // With three rows selected the count goes from 3 to 4, and a further tap
                        // on an unselected row then lands in the else branch.
                        field.setSelected(true);
                        checktotal++;
                        field.setCheck("1");
                    } else {

                        // Undoes the tick that the tap already drew, because the model row stays
                        // unselected.
                        holder.check_item.setChecked(false);

                        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                        alert.setTitle(null);
                        alert.setMessage("You are not checked more");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        alert.show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtfieldname;
        EditText txtcaption,txt_position;
        CheckBox check_item;

        public ViewHolder(View itemView) {
            super(itemView);


            txtfieldname=(TextView)itemView.findViewById(R.id.fieldname);
            txtcaption=(EditText)itemView.findViewById(R.id.txtcaption);
            txt_position=(EditText)itemView.findViewById(R.id.txt_position);
            check_item = (CheckBox) itemView.findViewById(R.id.check_item);

            // Watchers are attached once per holder, not on each bind, and they look the row up by
            // the holder's current adapter position. A recycled holder therefore writes into
            // whichever row it is showing when the text changes.
            txtcaption.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,int count) {

                    ModelSetDesign field = DataList.get(getAdapterPosition());
                    field.setCaption(txtcaption.getText().toString());


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            txt_position.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,int count) {

                    ModelSetDesign field = DataList.get(getAdapterPosition());
                    field.setPosition(txt_position.getText().toString());


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }
    /**
     * Builds a fresh list of six strings per row: item name, caption, position, check flag, an
     * empty string and a ":" marker that ends the row. A row Ring/Gold/2/1 adds Ring, Gold, 2, 1,
     * "", ":", so two rows give twelve entries, and no rows give an empty list.
     */
    public List<String> get_item() {
        list_itemarray = new ArrayList<String>();
        for (int i = 0; i < DataList.size(); i++) {
            ModelSetDesign field = DataList.get(i);
            String item_name = field.getItemname();
            String caption = field.getCaption();
           String position = field.getPosition();
            String check = field.getCheck();
            list_itemarray.add(item_name);
            list_itemarray.add(caption);
            list_itemarray.add(position);
            list_itemarray.add(check);
            list_itemarray.add("");
            list_itemarray.add(":");
        }
        return list_itemarray;
    }

    /**
     * Callback type that the activity implements; the adapter only stores the listener passed to
     * setCustomButtonListner.
     */
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> list, String data);
    }
    customButtonListener customListner;

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

}
