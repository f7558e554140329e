/*
 * Shows users as rows built from the single_userlist layout. Each row has the name, mobile number,
 * category and a thumbnail loaded by Picasso. The remove button is hidden in every row. Tapping a
 * row opens an edit screen for that user, and the row's category decides which screen. setFilter
 * swaps in a copy of a new user list and redraws.
 */
package com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity;

import android.app.ProgressDialog;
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

import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EditTraderActivity;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EditUserActivity;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.Object_UserList;
import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterAlertUser extends RecyclerView.Adapter<AdapterAlertUser.MyViewHolder> {
    ArrayList<Object_UserList.Ledger_Value> myList;
    SharedPreferences.Editor editor;
    String mobile;
    ProgressDialog pdialog;
    Context context;

    public AdapterAlertUser(ArrayList<Object_UserList.Ledger_Value> myList, Context context1) {
        this.myList = myList;
        this.context = context1;
    }

    /**
     * Inflates a row and reads the "mobile" entry from the "MyPref" preferences into adapter
     * fields that all rows share. The holder reads the same entry again for itself.
     */
    public AdapterAlertUser.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_userlist, parent, false);

        SharedPreferences sh = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sh.edit();
        mobile = sh.getString("mobile", null);

        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(final AdapterAlertUser.MyViewHolder holder, final int position) {
        final Object_UserList.Ledger_Value model = myList.get(position);

        holder.txt_username.setText(model.getUsername());
        holder.txt_mobile.setText(model.getMobile());
        holder.txt_category.setText(model.getCategory());

        // Picasso loads the image from the URL asynchronously and places it into the thumbnail.
        // Rebinding a recycled row starts a new load into the same view.
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);

        // A new listener is attached on every bind. The listener captures this binding's record,
        // so a recycled row opens the user it currently shows, not an earlier one.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact, case-sensitive category "Trader" opens EditTraderActivity. Every
                // other category, including an empty one, opens EditUserActivity. Both screens
                // receive the user's mobile number as "strmobile" and the caller tag "activity" =
                // "userdetails".
                if (model.getCategory().equals("Trader")) {
                    Intent intent = new Intent(context, EditTraderActivity.class);
                    intent.putExtra("strmobile", model.getMobile());
                    intent.putExtra("activity", "userdetails");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, EditUserActivity.class);
                    intent.putExtra("strmobile", model.getMobile());
                    intent.putExtra("activity", "userdetails");
                    context.startActivity(intent);
                }
            }
        });

    }

    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given users into a fresh list, so later edits to the argument do not affect the
     * adapter. It then redraws every row.
     */
    public void setFilter(ArrayList<Object_UserList.Ledger_Value> userValues) {
        myList = new ArrayList<>();
        myList.addAll(userValues);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        String strurl, image, str_mobile;
        TextView txt_username, txt_mobile, txt_interested, txt_category;
        ImageButton remove;

        CardView card_view1;
        RelativeLayout ll;

        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);

            txt_username = view.findViewById(R.id.txt_username);
            txt_mobile = view.findViewById(R.id.txt_mobile);
            txt_category = view.findViewById(R.id.txt_category);

            txt_interested = view.findViewById(R.id.txt_interested);
            remove = view.findViewById(R.id.remove);

            // The layout is shared with other lists. Here the remove button is hidden in every
            // row, and no handler is attached to it.
            remove.setVisibility(View.GONE);

            thumbnail = view.findViewById(R.id.thumbnail);

            card_view1 = view.findViewById(R.id.card_view1);
            ll = view.findViewById(R.id.ll);

            // The holder reaches the outer adapter's context. That context is set in the
            // constructor, which runs before any holder is created. Each holder keeps its own copy
            // of the stored "mobile" value.
            SharedPreferences sh = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sh.edit();
            str_mobile = sh.getString("mobile", null);
        }
    }
}
