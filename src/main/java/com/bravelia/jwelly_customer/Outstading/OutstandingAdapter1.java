/*
 * Shows one RecyclerView row per Get_Outstanding1.Outstanding_Value, filling the name, amount,
 * total and the debit/credit gross-weight, metal and amount text views. Rows with a mobile number
 * show Call and SMS buttons. Call opens the dialer with the number. SMS opens an SMS app with a
 * payment reminder built from the row's name, total and amount. setFilter swaps in a whole new
 * list and rebinds every row.
 */
package com.bravelia.jwelly_customer.Outstading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class OutstandingAdapter1 extends RecyclerView.Adapter<OutstandingAdapter1.MyViewHolder> {
    /**
     * Backing list read by getItemCount, onBindViewHolder and both click handlers; setFilter
     * replaces this reference with a new list.
     */
    ArrayList<Get_Outstanding1.Outstanding_Value> myList1;
    Context context;

    SharedPreferences sp;

    String deal;
    public OutstandingAdapter1( ArrayList<Get_Outstanding1.Outstanding_Value> myList1, Context context) {
        this.myList1=myList1;
        this.context=context;
    }

    @Override
    public OutstandingAdapter1.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_outstanding1, viewGroup, false);
        // Read each time a row view is inflated; a missing "deal" key yields an empty string.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal","");
        return new OutstandingAdapter1.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final OutstandingAdapter1.MyViewHolder myViewHolder, final int i) {

        // The click handlers below capture this bind-time position i and look up myList1 again
        // when clicked, rather than using obj.
        final Get_Outstanding1.Outstanding_Value obj= myList1.get(i);
        myViewHolder.cname.setText(obj.getCname());
        myViewHolder.amount.setText(obj.getAmount());
        myViewHolder.fine1.setText(obj.getTotal());
        myViewHolder.grwt_dr.setText(obj.getDr_grwt());
        myViewHolder.grwt_cr.setText(obj.getCr_grwt());
        myViewHolder.metal_dr.setText(obj.getDr_metal());
        myViewHolder.metal_cr.setText(obj.getCr_metal());
        myViewHolder.amount_dr.setText(obj.getDr_amount());
        myViewHolder.amount_cr.setText(obj.getCr_amount());

        // An empty mobile string hides both buttons. Both branches set visibility because a
        // recycled holder keeps the state left by its previous row.
        if(obj.getMobile().length()==0){
            myViewHolder.call.setVisibility(View.GONE);
            myViewHolder.sms.setVisibility(View.GONE);
        }
        else
        {
            myViewHolder.call.setVisibility(View.VISIBLE);
            myViewHolder.sms.setVisibility(View.VISIBLE);

        }
        myViewHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile_no=myList1.get(i).getMobile();
                Intent call = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only pre-fills the number in the dialer; the user still has to place
                // the call.
                call.setData(Uri.parse("tel:"+mobile_no));
                context.startActivity(call);
            }
        });

        myViewHolder.sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Spaces are stripped here, and Uri.encode below escapes remaining characters such
                // as '+' before they go into the smsto URI.
                String mobile_no=myList1.get(i).getMobile().replace(" ","");
                String cname=myList1.get(i).getCname();
                String metal=myList1.get(i).getTotal();
                String cash=myList1.get(i).getAmount();

                // A zero metal balance is left out of the message
                if(metal.equals("0.000")){

                    metal="";

                }else{

                    metal="Metal "+metal+", ";
                }

                // Example: cname "A", metal "1.250", cash "500" gives "Dear A, Please pay balance
                // of Metal 1.250, Amount 500". With metal "0.000" it gives "Dear A, Please pay
                // balance of Amount 500". The check is an exact string match, so "0" or "0.00"
                // still appear in the text.
                String sms= "Dear " + cname + ", Please pay balance of " + metal  +"Amount "+cash;

                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(Uri.parse("smsto:" + Uri.encode(mobile_no)));  // This ensures only SMS apps respond
                    sendIntent.putExtra("sms_body", sms);
                    context.startActivity(sendIntent);
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return myList1.size();
    }




    public void setFilter(ArrayList<Get_Outstanding1.Outstanding_Value> newitem)
    {
        // The adapter builds its own copy of newitem, so later changes to the caller's list do not
        // reach it. notifyDataSetChanged then redraws all rows.
        myList1=new ArrayList<>();
        myList1.addAll(newitem);
        notifyDataSetChanged();

    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname, amount,fine1, fine2;
        TextView grwt_dr, grwt_cr,metal_dr,metal_cr,amount_dr,amount_cr;
        Button call,sms;


        public MyViewHolder(View view) {

            super(view);

            // Each view is looked up once when the holder is created, so binding a row does no
            // findViewById calls.
            cname = view.findViewById(R.id.cname);
            fine1 = view.findViewById(R.id.fine1);

            amount = view.findViewById(R.id.amount);
            call=view.findViewById(R.id.call);
            sms=view.findViewById(R.id.sms);

            grwt_dr = (TextView)view.findViewById(R.id.grwt_dr);
            grwt_cr = (TextView)view.findViewById(R.id.grwt_cr);
            metal_dr = (TextView)view.findViewById(R.id.metal_dr);
            metal_cr = (TextView)view.findViewById(R.id.metal_cr);
            amount_dr = (TextView)view.findViewById(R.id.amount_dr);
            amount_cr = (TextView)view.findViewById(R.id.amount_cr);


        }
    }
}
