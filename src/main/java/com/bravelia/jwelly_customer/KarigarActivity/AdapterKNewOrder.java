/*
 * Binds each order record in a list to a card row of a RecyclerView and opens an order detail
 * screen when a row is tapped. onCreateViewHolder inflates the row and reads the stored mobile
 * number from the MyPref preferences. The holder hides the call button and the mobile text once,
 * when it is created. onBindViewHolder then fills the texts, collapses the stamp, weight and
 * due-date lines when they are empty, and loads the thumbnail with Picasso. setFilter swaps in a
 * copy of a given list and redraws every row.
 */
package com.bravelia.jwelly_customer.KarigarActivity;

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

public class AdapterKNewOrder extends RecyclerView.Adapter<AdapterKNewOrder.MyViewHolder> {
    /**
     * Rows currently shown: at first the list passed to the constructor, then whatever setFilter
     * last copied in.
     */
    ArrayList<ObjectKNewOrder.Ledger_Value> myList;
    Context context;
    SharedPreferences.Editor editor;
    String  mobile;

    public AdapterKNewOrder(ArrayList<ObjectKNewOrder.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_duedateorder, parent, false);
        // Read again each time a row view is created; the values go into adapter fields, not into
        // the holder.
        SharedPreferences prf = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = prf.edit();
        mobile = prf.getString("mobile", "");

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ObjectKNewOrder.Ledger_Value model = myList.get(position);
        holder.txt_itemname.setText(model.getItem_idesc());
        holder.txt_orderno.setText("Order No : "+model.getOrderno());
        holder.txt_orderid.setText("Order ID : "+ model.getCart_id());
        holder.txt_remarks1.setText("Remark : "+ model.getRemarks1());
        holder.txt_remarksize.setText("Remark Size : "+ model.getRemarksize());
        holder.txt_tagno.setText("Tag No. : "+model.getItem_tgno());
        // Expects a non-null stamp. An empty stamp collapses the line with GONE so it takes no
        // space.
        if(model.getStamp().isEmpty()){
            holder.txt_stamp.setText("");
            holder.txt_stamp.setVisibility(View.GONE);
        }else  {
            holder.txt_stamp.setText("Stamp : "+model.getStamp());
            holder.txt_stamp.setVisibility(View.VISIBLE);
        }

        // The weight line is hidden for null, an empty string or the literal text "null"; for
        // example, itemwt "12.5" shows "Item Wt. - 12.5".
        if(model.getItemwt()==null || model.getItemwt().isEmpty() || model.getItemwt().equals("null")){
            holder.txt_itemwt.setText("");
            holder.txt_itemwt.setVisibility(View.GONE);
        }else  {
            holder.txt_itemwt.setText("Item Wt. - "+model.getItemwt());
            holder.txt_itemwt.setVisibility(View.VISIBLE);
        }

        // An empty due date only hides the line. When the date is present, the text is rewritten
        // and the line made visible again, so recycled rows stay correct.
        if (model.getDuedate().equals("")) {
            holder.txt_duedate.setVisibility(View.GONE);
        }else{
            holder.txt_duedate.setText("Due Date - " + model.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }
        holder.txt_status.setText(model.getStatus());
        // With no username only the mobile is set; otherwise name and mobile are joined by a
        // space, so username "A" and mobile "123" give "A 123". The holder keeps this text hidden.
        if(model.getUsername().equals("")){
            holder.txt_mobile.setText(model.getMobile());
        }else{
            holder.txt_mobile.setText(model.getUsername() + " "+ model.getMobile());
        }
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);
        // Opens the dialer prefilled with the record's number rather than placing a call; the
        // holder hides this button.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNum = model.getMobile();
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + phoneNum));
                context.startActivity(i);
            }
        });

        // Passes the record's fields as string extras to the detail screen. The "activity" extra
        // is set to "Karigar", and the tag number goes under both "item_tgno" and "tagno".
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent3;
                intent3 = new Intent(context, UnAsgnOrderDetailActivity.class);
                intent3.putExtra("idesc", model.getItem_idesc());
                intent3.putExtra("designno", model.getImgurl());
                intent3.putExtra("qty", model.getItem_qty());
                intent3.putExtra("date", model.getOrderdate());
                intent3.putExtra("duedate", model.getDuedate());
                intent3.putExtra("status", model.getStatus());
                intent3.putExtra("customermobile", model.getMobile());
                intent3.putExtra("cart_id", model.getCart_id());
                intent3.putExtra("orderno", model.getOrderno());
                intent3.putExtra("gwt", model.getItem_gwt());
                intent3.putExtra("color", model.getColor());
                intent3.putExtra("mina", model.getMina());
                intent3.putExtra("size", model.getSize());
                intent3.putExtra("stones", model.getStones());
                intent3.putExtra("remarks", model.getItem_remarks());
                intent3.putExtra("customername", model.getUsername());
                intent3.putExtra("item_tgno", model.getItem_tgno());
                intent3.putExtra("karigarname", model.getKarigarname());
                intent3.putExtra("activity", "Karigar");
                intent3.putExtra("tagno", model.getItem_tgno());
                context.startActivity(intent3);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Looks up every view once per row. The remark, remark-size and tag lines are made visible and
     * the call button and mobile text hidden; no other code in this adapter changes these.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname,txt_mobile,txt_tagno,txt_stamp,txt_duedate,txt_status,txt_orderid,txt_itemwt,txt_orderno,txt_remarks1,txt_remarksize;
        ImageView thumbnail;
        ImageButton call;
        CardView card_view1;
        RelativeLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_itemname = itemView.findViewById(R.id.txt_itemname);
            txt_mobile = itemView.findViewById(R.id.txt_mobile);
            txt_tagno = itemView.findViewById(R.id.txt_tagno);
            txt_stamp =  itemView.findViewById(R.id.txt_stamp);
            txt_duedate =  itemView.findViewById(R.id.txt_duedate);
            txt_status =  itemView.findViewById(R.id.txt_status);
            txt_orderid = itemView.findViewById(R.id.txt_orderid);
            txt_itemwt = itemView.findViewById(R.id.txt_itemwt);
            txt_orderno = itemView.findViewById(R.id.txt_orderno);
            txt_remarks1 = itemView.findViewById(R.id.txt_remarks1);
            txt_remarksize = itemView.findViewById(R.id.txt_remarksize);
            txt_remarks1.setVisibility(View.VISIBLE);
            txt_remarksize.setVisibility(View.VISIBLE);
            txt_tagno.setVisibility(View.VISIBLE);
            card_view1 = (CardView) itemView.findViewById(R.id.card_view1);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            call = (ImageButton) itemView.findViewById(R.id.call);
            ll = (RelativeLayout) itemView.findViewById(R.id.ll);
            call.setVisibility(View.GONE);
            txt_mobile.setVisibility(View.GONE);
        }
    }

    /**
     * Copies newlist instead of keeping it, so later changes to the caller's list do not reach the
     * adapter. Passing the full list after a search restores all rows.
     */
    public void setFilter(ArrayList<ObjectKNewOrder.Ledger_Value> newlist) {
        myList = new ArrayList<>();
        myList.addAll(newlist);
        notifyDataSetChanged();
    }
}
