/*
 * Shows the query list as cards. Each ObjectQuery.Ledger_Value fills the order id, item name,
 * date, a name-and-mobile line and a Picasso thumbnail. Tapping a card opens QueryOrderActivity
 * for that order id, with the caller marked as Karigar. The rows come from the constructor and can
 * later be replaced through setFilter, which QueryListActivity uses for search.
 */
package com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdpaterQuery extends RecyclerView.Adapter<AdpaterQuery.MyViewHolder> {
    Context context;
    ArrayList<ObjectQuery.Ledger_Value> myList;
    SharedPreferences.Editor editor;
    /**
     * Signed-in mobile from MyPref, empty when unset, re-read whenever a holder is created.
     */
    String mobile;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_orderid, txt_itemname, txt_odate, txt_mobile;

        CardView card_view1;
        ImageButton call;
        ImageView thumbnail;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            txt_orderid = (TextView) view.findViewById(R.id.txt_orderid);
            txt_itemname = (TextView) view.findViewById(R.id.txt_itemname);
            txt_odate = (TextView) view.findViewById(R.id.txt_odate);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            card_view1 = (CardView) view.findViewById(R.id.card_view1);
            call = (ImageButton) view.findViewById(R.id.call);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            ll = (RelativeLayout) view.findViewById(R.id.ll);

            // The mobile line starts hidden in every holder; bind fills its text but never changes
            // its visibility.
            txt_mobile.setVisibility(View.GONE);
        }
    }

    public AdpaterQuery(ArrayList<ObjectQuery.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_querylist, parent, false);
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile =sp.getString("mobile","");
        MyViewHolder vh = new MyViewHolder(itemView);

        return vh;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ObjectQuery.Ledger_Value ledger_value =myList.get(position);
        // The order id gets a fixed label, so an id of 12 shows as Order Id : 12.
        holder.txt_orderid.setText("Order Id : "+ledger_value.getOrderid());
        holder.txt_itemname.setText(ledger_value.getItemname());
        holder.txt_odate.setText(ledger_value.getTdate());
        // An empty username shows only the mobile; otherwise name and mobile are joined by one
        // space, so A and M give A M.
        if (ledger_value.getUsername().equals("")){
            holder.txt_mobile.setText(ledger_value.getCmobile());
        }else {
            holder.txt_mobile.setText(ledger_value.getUsername()+" "+ledger_value.getCmobile());
        }

        // Loading straight into the ImageView lets Picasso drop an earlier request made for the
        // same recycled view.
        Picasso.with(context).load(ledger_value.getImgurl()).into(holder.thumbnail);

        // The listener is set again on every bind, so the captured ledger_value is always the row
        // currently shown.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,QueryOrderActivity.class);
                // The detail screen receives the order id and the caller tag Karigar as extras.
                intent.putExtra("orderid",ledger_value.getOrderid());
                intent.putExtra("activity","Karigar");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Works on a copy, so the list the caller passes, which is the activity's full result, stays
     * intact for later searches.
     */
    public void setFilter(ArrayList<ObjectQuery.Ledger_Value> newList) {
        myList=new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
