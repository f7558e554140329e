/*
 * Shows overdue order records as RecyclerView rows with item description, order id and number, an
 * optional due date, status, the customer's name and mobile, and a thumbnail. Each row has two
 * actions. The call button opens the phone dialer with the record's mobile already filled in.
 * Tapping the row opens UnAsgnOrderDetailActivity, with most of the record's fields copied into
 * Intent extras. setFilter swaps in a copy of a new list and redraws all rows.
 */
package com.bravelia.jwelly_customer.AdminPanel.OverdueOrderActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity.UnAsgnOrderDetailActivity;
import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterOverdueOrder extends RecyclerView.Adapter<AdapterOverdueOrder.MyViewHolder> {

    SharedPreferences.Editor editor;
    /**
     * Holds the caller's list object as given, until setFilter replaces it with a copy.
     */
    ArrayList<ObjectOverdueOrder.Ledger_Value> myList;
    Context context;
    String mobile;

    public AdapterOverdueOrder(ArrayList<ObjectOverdueOrder.Ledger_Value> myList, Context context) {

        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates single_duedateorder for each new holder; preferences are reread here, so mobile
        // holds the latest stored value or the empty string.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_duedateorder, parent, false);
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        mobile = preferences.getString("mobile", "");

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The position is in range 0 to getItemCount() - 1 while the list only changes through
        // setFilter.
        final ObjectOverdueOrder.Ledger_Value model = myList.get(position);

        holder.txt_itemname.setText(model.getItem_idesc());
        // Labels are joined to the raw strings, so an id of "12" shows as "Order id : 12".
        holder.txt_orderid.setText("Order id : " + model.getCart_id());
        holder.txt_orderno.setText("Order No : " + model.getOrderno());

        // An empty due date hides the line with GONE so it takes no space. The else branch sets
        // VISIBLE again because a recycled holder may have been hidden by an earlier record.
        if (model.getDuedate().equals("")) {
            holder.txt_duedate.setVisibility(View.GONE);
        } else {
            holder.txt_duedate.setText("Due Date - " + model.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }

        holder.txt_status.setText(model.getStatus());

        // An empty username shows only the mobile. Otherwise both are joined with a space, so "A"
        // and "123" show as "A 123".
        if (model.getUsername().equals("")) {
            holder.txt_mobile.setText(model.getMobile());
        } else {
            holder.txt_mobile.setText(model.getUsername() + " " + model.getMobile());
        }

        // Picasso loads asynchronously; a new request on the same recycled ImageView replaces any
        // pending one for it.
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);


        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        holder.call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String num = model.getMobile();
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                // The number is put after "tel:" unchanged; an empty mobile opens the dialer with
                // no number.
                phoneIntent.setData(Uri.parse("tel:" + num));

                context.startActivity(phoneIntent);
            }
        });

        // Extras are read back by these exact string keys, so each name here must match what the
        // detail screen reads. "designno" carries the image URL, while "karigarname" and
        // "activity" go empty.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UnAsgnOrderDetailActivity.class);

                intent.putExtra("idesc", model.getItem_idesc());
                intent.putExtra("designno", model.getImgurl());
                intent.putExtra("qty", model.getItem_qty());
                intent.putExtra("date", model.getOrderdate());
                intent.putExtra("duedate", model.getDuedate());
                intent.putExtra("status", model.getStatus());
                intent.putExtra("customermobile", model.getMobile());
                intent.putExtra("cart_id", model.getCart_id());
                intent.putExtra("orderno", model.getOrderno());
                intent.putExtra("gwt", model.getItem_gwt());
                intent.putExtra("color", model.getColor());
                intent.putExtra("mina", model.getMina());
                intent.putExtra("size", model.getSize());
                intent.putExtra("stones", model.getStones());
                intent.putExtra("remarks", model.getItem_remarks());
                intent.putExtra("customername", model.getUsername());
                intent.putExtra("karigarname", "");
                intent.putExtra("activity", "");
                intent.putExtra("tagno", model.getItem_tgno());

                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {


        return myList.size();
    }

    /**
     * Makes a fresh copy of newList so the caller's list can change without affecting the rows,
     * then rebinds every row; a null argument makes addAll throw.
     */
    public void setFilter(ArrayList<ObjectOverdueOrder.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();

    }

    /**
     * A non-static inner class, which lets it use the enclosing adapter's context and editor
     * fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view1;
        ImageView thumbnail;
        ImageButton call;
        RelativeLayout ll;
        TextView txt_itemname, txt_mobile, txt_duedate, txt_status, txt_orderid, txt_orderno;
        String str_mobile;
        String strurl, image;


        public MyViewHolder(View view) {
            super(view);

            txt_itemname = (TextView) view.findViewById(R.id.txt_itemname);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_duedate = (TextView) view.findViewById(R.id.txt_duedate);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_orderid = (TextView) view.findViewById(R.id.txt_orderid);
            txt_orderno = (TextView) view.findViewById(R.id.txt_orderno);


            card_view1 = (CardView) view.findViewById(R.id.card_view1);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            call = (ImageButton) view.findViewById(R.id.call);


            ll = (RelativeLayout) view.findViewById(R.id.ll);

            // Reads "MyPref" again for each holder and replaces the adapter's editor field,
            // because editor belongs to the outer adapter.
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = preferences.edit();
            str_mobile = preferences.getString("mobile", "");


        }


    }
}
