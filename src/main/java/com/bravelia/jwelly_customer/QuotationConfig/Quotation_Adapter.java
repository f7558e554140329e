/*
 * Binds a list of Q_Config rows to the single_qutation layout, one row per entry, showing each
 * label and its checkbox. The list is the caller's own object, so getItemCount follows whatever it
 * currently holds. Each row's views are looked up once in MyViewHolder and reused when rows are
 * recycled.
 */
package com.bravelia.jwelly_customer.QuotationConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

public class Quotation_Adapter extends RecyclerView.Adapter<Quotation_Adapter.MyViewHolder>{

    ArrayList<Q_Config>   q_list;
    Context context;
    public Quotation_Adapter(ArrayList<Q_Config> q_list,Context context) {
        this.q_list = q_list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false applies the parent's layout params without attaching;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_qutation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Q_Config model = q_list.get(position);

        holder.name_column.setText(model.getName_column());

        // getCheck must not be null here or equals throws; ConfigQuotation sets "0" for every row.
        // Any value other than "1" leaves the box unchecked. Both branches set the state because a
        // recycled holder keeps the previous row's tick.
        if (model.getCheck().equals("1"))
        {
            holder.checkBox.setChecked(true);
        }
        else
        {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return q_list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name_column;
        CheckBox checkBox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            name_column = itemView.findViewById(R.id.name_column);
            checkBox = itemView.findViewById(R.id.chkbox);
        }
    }

}
