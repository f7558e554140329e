/*
 * Binds each completed order into a row of the single_duedateorder layout. A row shows the item
 * name, the prefixed order id and number, an optional due date, the status, the customer name with
 * mobile, and a thumbnail loaded from the image URL. Each row's call button opens the dialer with
 * the customer's mobile, and tapping the row opens the order detail screen with the order's fields
 * as extras. The activity hands in its list at construction and later replaces it through
 * setFilter, after which the adapter keeps its own copy.
 */
package com.bravelia.jwelly_customer.KarigarActivity.KCompleteOrderActivity;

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

public class AdapterKCompleteOrder extends RecyclerView.Adapter<AdapterKCompleteOrder.MyViewHolder> {
    ArrayList<ObjectKCompleteOrder.Ledger_Value> myList;
    Context context;
    SharedPreferences.Editor editor;
    String mobile;

    public AdapterKCompleteOrder(ArrayList<ObjectKCompleteOrder.Ledger_Value> myList, Context context)
    {
        this.myList = myList;
        this.context=context;
    }

    @Override
    public AdapterKCompleteOrder.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_duedateorder, parent, false);
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile= sp.getString("mobile", "");

        return new AdapterKCompleteOrder.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterKCompleteOrder.MyViewHolder holder, final int position) {
        final ObjectKCompleteOrder.Ledger_Value model = myList.get(position);

        holder.txt_itemname.setText(model.getItem_idesc());
        holder.txt_orderid.setText("Order id : " + model.getCart_id());
        holder.txt_orderno.setText("Order No : "+model.getOrderno());

        // Rows are recycled, so both branches set visibility. Without VISIBLE in the else branch,
        // a row that once held an order with an empty due date would keep the field hidden for
        // later orders.
        if(model.getDuedate().equals(""))
        {
            holder.txt_duedate.setVisibility(View.GONE);
        }
        else{
            holder.txt_duedate.setText("Due Date - " + model.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }

        holder.txt_status.setText(model.getStatus());

        // An empty username shows just the mobile; otherwise name and mobile are joined by one
        // space, e.g. username "A" and mobile "123" give "A 123".
        if(model.getUsername().equals(""))
        {
            holder.txt_mobile.setText(model.getMobile());
        }
        else{
            holder.txt_mobile.setText(model.getUsername()+" "+model.getMobile());
        }

        // Picasso fetches the image off the main thread and sets it on the ImageView when done;
        // binding a recycled row to a new URL replaces the pending request for that view.
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = model.getMobile();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the order's fields as string extras. The image URL goes
                // under "designno", the tag number goes under both "tagno" and "item_tgno", the
                // karigar name is blank, and "activity" is set to "Karigar".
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
                intent.putExtra("gwt",model.getItem_gwt());
                intent.putExtra("color",model.getColor());
                intent.putExtra("mina",model.getMina());
                intent.putExtra("size",model.getSize());
                intent.putExtra("stones",model.getStones());
                intent.putExtra("remarks",model.getItem_remarks());
                intent.putExtra("customername",model.getUsername());
                intent.putExtra("karigarname","");
                intent.putExtra("activity","Karigar");
                intent.putExtra("tagno",model.getItem_tgno());
                intent.putExtra("item_tgno",model.getItem_tgno());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which after setFilter is the filtered copy rather than
        // the activity's full list.
        return myList.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets text,
     * visibility and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname,txt_mobile,txt_duedate,txt_status,txt_orderid,txt_orderno;
        CardView card_view1;
        ImageView thumbnail;
        ImageButton call;
        String str_mobile;
        String image,strurl;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            txt_itemname = (TextView) view.findViewById(R.id.txt_itemname);
            txt_mobile= (TextView) view.findViewById(R.id.txt_mobile);
            txt_duedate = (TextView) view.findViewById(R.id.txt_duedate);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            card_view1 = (CardView) view.findViewById(R.id.card_view1);
            thumbnail=(ImageView)view.findViewById(R.id.thumbnail);
            call=(ImageButton)view.findViewById(R.id.call);
            txt_orderid=(TextView)view.findViewById(R.id.txt_orderid);
            txt_orderno=(TextView)view.findViewById(R.id.txt_orderno);
            ll=(RelativeLayout)view.findViewById(R.id.ll);

            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();
            str_mobile= sp.getString("mobile", "");

        }
    }

    /**
     * Copying into a new list, rather than keeping newList, stops the adapter from sharing storage
     * with the caller: the activity passes its full list here on collapse, and later filtering
     * replaces only the adapter's copy. notifyDataSetChanged redraws every row because any
     * position may have changed.
     */
    public void setFilter(ArrayList<ObjectKCompleteOrder.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
