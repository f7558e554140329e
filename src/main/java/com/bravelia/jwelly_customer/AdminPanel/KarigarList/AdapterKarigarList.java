/*
 * Binds a list of karigar records from the server model into RecyclerView rows. Each row shows the
 * name, mobile, category and a thumbnail that Picasso loads. Tapping a row opens CartShowActivity
 * for that record's loginid. Views are looked up once per row in MyViewHolder and filled again by
 * onBindViewHolder each time the row is reused. setFilter swaps the shown list for a copy of a new
 * one and redraws every row.
 */
package com.bravelia.jwelly_customer.AdminPanel.KarigarList;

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

import com.bravelia.jwelly_customer.MyOrderActivity.CartShowActivity;
import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterKarigarList extends RecyclerView.Adapter<AdapterKarigarList.MyViewHolder> {

    SharedPreferences.Editor editor;
    /**
     * Holds the same list object the constructor received, not a copy, until setFilter replaces
     * it.
     */
    ArrayList<ModelKarigar.Ledger_Value> myList;
    Context context;
    String mobile;

    public AdapterKarigarList(ArrayList<ModelKarigar.Ledger_Value> myList, Context context) {

        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_userlist, parent, false);
        // Preferences are read each time a new holder is made, so mobile and editor hold whatever
        // "MyPref" contains at the moment of the latest creation; a missing "mobile" gives the
        // empty string.
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        mobile = preferences.getString("mobile", "");

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // RecyclerView passes a position from 0 to getItemCount() - 1, so this lookup stays in
        // range as long as the list is not changed without a notify call.
        final ModelKarigar.Ledger_Value model = myList.get(position);

        holder.txt_username.setText(model.getUsername());
        holder.txt_mobile.setText(model.getMobile());
        holder.txt_category.setText(model.getCategory());

        // Picasso loads asynchronously; a new request into the same recycled ImageView replaces
        // the earlier one, so a reused row does not end up with the previous record's image.
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);

        // The listener captures the final model bound here, so a click opens the record currently
        // shown; rebinding the holder sets a fresh listener.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CartShowActivity.class);
                intent.putExtra("idesc", "Karigar");
                intent.putExtra("activity", "");
                // The detail screen is keyed by the record's loginid, sent under "karigarid", with
                // "idesc" fixed to "Karigar" and "activity" left empty.
                intent.putExtra("karigarid", model.getLoginid());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {


        return myList.size();
    }

    /**
     * Copies newList into a fresh ArrayList, so later edits to the caller's list do not reach the
     * rows until setFilter runs again. An empty list gives zero rows; a null list makes addAll
     * throw.
     */
    public void setFilter(ArrayList<ModelKarigar.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view1;
        ImageView thumbnail;
        ImageButton remove;
        RelativeLayout ll;

        TextView txt_username, txt_mobile, txt_category;
        TextView txt_interested;


        /**
         * Ids are resolved against the single_userlist layout inflated in onCreateViewHolder.
         */
        public MyViewHolder(View view) {
            super(view);

            txt_username = (TextView) view.findViewById(R.id.txt_username);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_category = (TextView) view.findViewById(R.id.txt_category);
            txt_interested = (TextView) view.findViewById(R.id.txt_interested);

            remove = (ImageButton) view.findViewById(R.id.remove);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view1 = (CardView) view.findViewById(R.id.card_view1);

            ll = (RelativeLayout) view.findViewById(R.id.ll);
        }


    }
}
