/*
 * Binds the line items of one undelivered transaction into rows showing description, quantity,
 * unit and a chosen final quantity. The user can tick a row to take its full quantity, or tap the
 * final quantity to type a smaller one. Both paths write the choice back into the shared
 * ModelDeliveredDetail.Outstanding_Value objects (selected and actualwt) and then report it
 * through the registered customButtonListener. The host should call setCustomButtonListner before
 * the user interacts, because the tick path changes actualwt only when a listener is present.
 */
package com.bravelia.jwelly_customer.MMIPanel.Undelivered;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterUndelDetail extends RecyclerView.Adapter<AdapterUndelDetail.MyViewHolder> {

    ArrayList<ModelDeliveredDetail.Outstanding_Value> myList;
    private Activity activity;
    String str_itrnid = "", str_trnid = "";
    customButtonListener customListner;

    /**
     * Called on every selection change. status is "check" or "uncheck", value is the quantity
     * reported, and the last argument is "button" when the change came from the quantity dialog
     * and empty when it came from the checkbox.
     */
    public interface customButtonListener {
        public void onButtonClickListner(int position, String itrnid, String trnid, String tno, String iwt, String value, String status);
    }

    public AdapterUndelDetail(ArrayList<ModelDeliveredDetail.Outstanding_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    @Override
    public AdapterUndelDetail.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.single_deldetail, parent, false);
        return new AdapterUndelDetail.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterUndelDetail.MyViewHolder holder, final int position) {
        final ModelDeliveredDetail.Outstanding_Value model = myList.get(position);
        holder.txt_item.setText(model.getIdesc());
        holder.txt_qty.setText(model.getIwt());
        holder.txt_unit.setText(model.getUnit());
        // "0" in actualwt marks that no quantity is chosen (unticking stores it), so it is shown
        // as an empty cell rather than as a zero.
        if (model.getActualwt().equals("0")){
            holder.txt_finalqty.setText("");
        }else {
            holder.txt_finalqty.setText(model.getActualwt());
        }

        // Tapping the final quantity opens a dialog prefilled with the full quantity iwt, with all
        // text selected so typing replaces it.
        holder.txt_finalqty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alert_View_Qty();
            }

            private void Alert_View_Qty() {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                View mView = activity.getLayoutInflater().inflate(R.layout.popup_qty, null);
                mBuilder.setView(mView);
                final AlertDialog alertshow = mBuilder.show();

                Button btn_apply = (Button) mView.findViewById(R.id.btn_apply);
                final EditText txt_qty = (EditText) mView.findViewById(R.id.txt_qty);
                txt_qty.setText(model.getIwt());
                txt_qty.setSelectAllOnFocus(true);

                alertshow.show();
                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = txt_qty.getText().toString();
                        float available_qty = Float.parseFloat(model.getIwt());
                        float enter_qty;
                        // Input that is not a number, including an empty field, returns here
                        // without changing anything, and the dialog stays open.
                        try {
                            enter_qty = Float.parseFloat(s);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Only amounts up to the available iwt are accepted. Example: with iwt
                        // "5.0", entering "7" shows the warning and keeps the dialog open, while
                        // entering "3" stores "3" as actualwt, shows it in the row and closes the
                        // dialog.
                        if (available_qty < enter_qty) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("You can't enter large value");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();

                        } else {
                            // The stored value is the raw text as typed, not the parsed float, so
                            // "3" and "3.0" are kept as different strings.
                            model.setActualwt(txt_qty.getText().toString());
                            holder.txt_finalqty.setText(txt_qty.getText().toString());
                            notifyDataSetChanged();
                            alertshow.dismiss();

                            // Entering a quantity does not tick the row, so the report is "check"
                            // only if the row was already ticked. In both branches the quantity
                            // sent equals the text just stored, because actualwt was set above.
                            if(holder.check_item.isChecked()){
                                if (customListner != null) {
                                    customListner.onButtonClickListner(position, model.getItrnid(), model.getTrnid(), model.getTno(), txt_qty.getText().toString(), "check", "button");
                                }
                            }else{
                                if (customListner != null) {
                                    customListner.onButtonClickListner(position, model.getItrnid(), model.getTrnid(), model.getTno(), model.getActualwt(), "uncheck", "button");
                                }
                            }
                        }
                    }
                });


                Button btn_cancel = (Button) mView.findViewById(R.id.btncancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertshow.dismiss();
                    }
                });
            }
        });


        // The old listener is removed before the tick is restored from the model. A recycled
        // holder still carries the listener of the row it showed before, and setChecked would
        // otherwise fire it against that row's model.
        holder.check_item.setOnCheckedChangeListener(null);
        holder.check_item.setChecked(model.getSelected());
        holder.check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // selected is updated even without a listener, but actualwt and the shown quantity
                // change only when a listener is registered.
                model.setSelected(isChecked);
                if (isChecked) {
                    model.setSelected(true);
                    if (customListner != null) {
                        // Ticking takes the whole quantity: actualwt becomes iwt and iwt is
                        // reported.
                        model.setActualwt(model.getIwt());
                        holder.txt_finalqty.setText(model.getIwt());
                        notifyDataSetChanged();
                        customListner.onButtonClickListner(position, model.getItrnid(), model.getTrnid(), model.getTno(), model.getIwt(),
                                "check","");
                    }
                } else {
                    model.setSelected(false);
                    if (customListner != null) {
                        // Unticking resets actualwt to "0", the no-quantity marker, yet still
                        // reports iwt as the value together with "uncheck".
                        model.setActualwt("0");
                        holder.txt_finalqty.setText("");
                        customListner.onButtonClickListner(position, model.getItrnid(), model.getTrnid(), model.getTno(), model.getIwt(),
                                "uncheck","");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_item, txt_qty, txt_unit, txt_finalqty;
        LinearLayout ll;
        CheckBox check_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_item = (TextView) itemView.findViewById(R.id.txt_item);
            txt_qty = (TextView) itemView.findViewById(R.id.txt_qty);
            txt_unit = (TextView) itemView.findViewById(R.id.txt_unit);
            check_item = (CheckBox) itemView.findViewById(R.id.check_item);
            txt_finalqty = (TextView) itemView.findViewById(R.id.txt_finalqty);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Swaps the shown rows for a new list holding the same element objects. Later changes to the
     * caller's list do not alter what is shown, while edits to the models themselves are still
     * shared.
     */
    public void setFilter(ArrayList<ModelDeliveredDetail.Outstanding_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

}
