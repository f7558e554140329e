/*
 * Renders each outstanding-balance entry as a RecyclerView row, filling the five text fields of
 * the single_cout layout from one ModelCOut.Outstanding_Value. The list is held by reference, and
 * the owning activity swaps in a new adapter whenever a new list arrives.
 */
package com.bravelia.jwelly_customer.COutstand;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class AdapterCOut extends RecyclerView.Adapter<AdapterCOut.MyViewHolder>
{

    ArrayList<ModelCOut.Outstanding_Value> myList;
    Activity activity;

    public AdapterCOut(ArrayList<ModelCOut.Outstanding_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }



    /**
     * Looks up the five text views once per row view, so binding reuses them without calling
     * findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        TextView cname,amount,fine1,fine2 ,balance;
        public MyViewHolder(View view) {
            super(view);

            cname=(TextView)view.findViewById(R.id.cname);
            fine1=(TextView)view.findViewById(R.id.fine1);
            fine2=(TextView)view.findViewById(R.id.fine2);
            amount=(TextView)view.findViewById(R.id.amount);
            balance=(TextView)view.findViewById(R.id.balance);


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflating against the parent with attachToRoot false gives the row the parent's layout
       // params, while leaving attachment to the RecyclerView.
       View  itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_cout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {

        final ModelCOut.Outstanding_Value outstanding = myList.get(position);


        // Values are shown exactly as the server sent them, with no formatting; a null field shows
        // as empty text, and mobile is not displayed.
        holder.cname.setText(outstanding.getCname());
        holder.amount.setText(outstanding.getAmount());
        holder.fine1.setText(outstanding.getFine1());
        holder.fine2.setText(outstanding.getFine2());
        holder.balance.setText(outstanding.getBalance());

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }


}
