/*
 * Lists reorder items in a RecyclerView and opens ShowitemActivity for the tapped item. Each bind
 * fills labelled text fields from a ModelReorder and blanks the cart and order counts when they
 * are empty. A tap adds those two counts into the "counter" preference, stores the item name, and
 * then starts ShowitemActivity with the item's details as extras. The preferences file "MyPref" is
 * opened once in the constructor, and its single editor is reused for every tap.
 */
package com.bravelia.jwelly_customer.ReOrderActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.Item_Activity.ShowitemActivity;
import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterReorder extends RecyclerView.Adapter<AdapterReorder.ViewHolder> {

    private List<ModelReorder> DataList;
    private Activity activity;
    private LayoutInflater mInflater;

    customButtonListener customListner;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> position, String value);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    public AdapterReorder(Activity activity, ArrayList<ModelReorder> dataList) {

        this.activity = activity;
        this.DataList = dataList;
        // Opened through the application context with MODE_PRIVATE, so it is the same preferences
        // file for the whole app.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
        editor = pref.edit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(this.activity).inflate(R.layout.single_reorderlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ModelReorder item = DataList.get(position);
        // An exception anywhere in this block, such as a null item_qty or mycartqty, stops the
        // remaining steps for the row, including setting the click listener, and is ignored.
        try {
            holder.txt_idesc.setText(item.getItemname());
            holder.txt_stamp.setText(item.getStamp());
            holder.txt_quality.setText("Quality : " + item.getQuality());
            holder.txt_Remarks.setText("Remark : " + item.getRemarks());
            holder.txt_wtf.setText("Wt From : " + item.getWtf());
            holder.txt_wtt.setText("Wt To : " + item.getWtt());
            holder.txt_shpc.setText("Short Pc : " + item.getShpc());
            holder.txt_stockpc.setText("Stock Pc : " + item.getStkpc());
            holder.txt_minpc.setText("Min Pc : " + item.getMinpc());
            // Setting the text to "" rather than skipping it clears a count left by the row this
            // holder showed before.
            if (item.getItem_qty().length() == 0) {
                holder.txt_cartitem.setText("");
            } else {
                holder.txt_cartitem.setText("Your Cart Pc : " + item.getItem_qty());
            }
            if (item.getMycartqty().length() == 0) {
                holder.txt_mycart.setText("");
            } else {
                holder.txt_mycart.setText("Order Pc : " + item.getMycartqty());
            }

            // The listener is set again on every bind so that it captures this row's item and not
            // the one the holder showed before.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Intent is built with the application context but started through the
                    // activity below.
                    Intent intent = new Intent(activity.getApplicationContext(), ShowitemActivity.class);
                    intent.putExtra("idesc", item.getItemname());
                    intent.putExtra("tsnolist", "0");
                    String cartQty = item.getItem_qty();
                    String orderQty = item.getMycartqty();
                    int cartPc = 0;
                    int orderPc = 0;
                    // An empty count counts as 0. For example, cart "2" and order "" give 2, and
                    // "2" and "3" give 5. A non-numeric value throws NumberFormatException here,
                    // because the click runs later and outside the try in onBindViewHolder.
                    if (cartQty.equals("")) {
                        cartPc = 0;
                    } else {
                        cartPc = Integer.parseInt(cartQty);
                    }
                    if (orderQty.equals("")) {
                        orderPc = 0;
                    } else {
                        orderPc = Integer.parseInt(orderQty);
                    }
                    int totalPc = cartPc + orderPc;
                    editor.putInt("counter", totalPc);
                    editor.putString("idesc", item.getItemname());
                    // commit writes synchronously, so counter and idesc are stored before
                    // startActivity runs.
                    editor.commit();
                    // The item's fields are passed on unchanged as strings under these extra keys.
                    intent.putExtra("wtf", item.getWtf());
                    intent.putExtra("wtt", item.getWtt());
                    intent.putExtra("activity", "reorder");
                    intent.putExtra("rlid", item.getRlid());
                    intent.putExtra("shpc", item.getShpc());
                    intent.putExtra("remark", item.getRemarks());
                    intent.putExtra("quality", item.getQuality());
                    intent.putExtra("stamp", item.getStamp());
                    activity.startActivity(intent);
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    /**
     * Looks up each row view once so that rebinding a recycled row only sets text and the
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_idesc, txt_stamp, txt_quality, txt_Remarks, txt_wtf, txt_wtt, txt_shpc, txt_incart, txt_minpc, txt_stockpc, txt_cartitem, txt_mycart;
        LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_idesc = itemView.findViewById(R.id.txt_idesc);
            txt_stamp = itemView.findViewById(R.id.txt_stamp);
            txt_quality = itemView.findViewById(R.id.txt_quality);
            txt_Remarks = itemView.findViewById(R.id.txt_Remarks);
            txt_wtf = itemView.findViewById(R.id.txt_wtf);
            txt_wtt = itemView.findViewById(R.id.txt_wtt);
            txt_shpc = itemView.findViewById(R.id.txt_shpc);
            txt_incart = itemView.findViewById(R.id.txt_incart);
            txt_minpc = itemView.findViewById(R.id.txt_minpc);
            txt_stockpc = itemView.findViewById(R.id.txt_stockpc);
            txt_cartitem = itemView.findViewById(R.id.txt_cartitem);
            txt_mycart = itemView.findViewById(R.id.txt_mycart);
            ll = itemView.findViewById(R.id.ll);
        }
    }

}
