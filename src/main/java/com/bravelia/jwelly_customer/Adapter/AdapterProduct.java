/*
 * Lists stock items with an image, tag number, serial number, weights and MRP, each row with a
 * checkbox, and keeps the checked serial numbers in list for gtProduct. The check string given to
 * the constructor sets every checkbox on each bind: "1" checks all rows and any other value
 * unchecks them. The bind step then adds or removes that row's tsno to match the box. Later clicks
 * on a checkbox add or remove the serial shown in that row. Tapping the row opens ItemDetActivity
 * with the item's image, tag, weights, MRP and tsno.
 */
package com.bravelia.jwelly_customer.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.Item_Activity.ItemDetActivity;
import com.bravelia.jwelly_customer.Model.ModelProduct;
import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterProduct extends RecyclerView.Adapter<AdapterProduct.viewHolder> {


    ArrayList<ModelProduct.StockValue> stockList;
    // Serial numbers (tsno) of the currently selected items
    ArrayList<String> list = new ArrayList<>();;
    Context context;
    /**
     * Overrides each checkbox state whenever a row is bound; only "1" means checked.
     */
    String check;
    public AdapterProduct(ArrayList<ModelProduct.StockValue> Data, Context context, String check) {
        this.stockList = Data;
        this.context = context;
        this.check = check;
    }
    @Override
    public AdapterProduct.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_product_list, parent, false);
        return new AdapterProduct.viewHolder(listItem );
    }

    @Override
    public void onBindViewHolder(AdapterProduct.viewHolder holder, final int position) {
        final ModelProduct.StockValue recyclerModel = stockList.get(position);

        // A load call that throws is ignored, so the text fields below are still filled for the
        // row.
        try {
            Picasso.with(context).load(recyclerModel.getItemimage()).into(holder.imageView);
        }
        catch (Exception ex)
        {

        }
        holder.txt_tgno.setText(recyclerModel.getTgno());
        holder.txt_sno.setText(recyclerModel.getTsno());
        holder.txt_wt.setText(recyclerModel.getGwt());
        holder.txt_nwt.setText(recyclerModel.getWt());
        holder.txt_mrp.setText(recyclerModel.getSalemrp());
        holder.llitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only image, tag, gross and net weight, MRP and tsno come from the row; rlid is
                // "0" and every other extra is an empty string.
                Intent intent = new Intent(context, ItemDetActivity.class);
                intent.putExtra("idesc","");
                intent.putExtra("image",recyclerModel.getItemimage());
                intent.putExtra("image2","");
                intent.putExtra("image3","");
                intent.putExtra("image4","");
                intent.putExtra("image5","");
                intent.putExtra("tagno",recyclerModel.getTgno());
                intent.putExtra("gwt",recyclerModel.getGwt());
                intent.putExtra("qty","");
                intent.putExtra("tpre","");
                intent.putExtra("design","");
                intent.putExtra("salemrp",recyclerModel.getSalemrp());
                intent.putExtra("tsno",recyclerModel.getTsno());
                intent.putExtra("item1","");
                intent.putExtra("item2","");
                intent.putExtra("item3","");
                intent.putExtra("item4","");
                intent.putExtra("rlid","0");
                intent.putExtra("remarks","");
                intent.putExtra("shpc","");
                intent.putExtra("stamp","");
                intent.putExtra("tgimage","");
                intent.putExtra("wt1",recyclerModel.getWt());
                intent.putExtra("actvity","");
                intent.putExtra("remarks","");
                context.startActivity(intent);
            }
        });
        // Runs on every bind, so the box follows check rather than an earlier manual click. For
        // example, a row unticked by hand is ticked again when it is rebound with check "1".
        if (check.equals("1"))
        {
            holder.check_item.setChecked(true);
        }
        else
        {
            holder.check_item.setChecked(false);
        }
        // Keeps list in step with the box just set. For example, with check "1", binding a row
        // with tsno "A12" adds "A12" once, however often it is rebound; with any other check it is
        // removed.
        if (holder.check_item.isChecked())
        {
            if (!list.contains(recyclerModel.getTsno()))
                list.add(recyclerModel.getTsno());
        }
        else
        {
            list.remove(recyclerModel.getTsno());
        }

    }

    @Override
    public int getItemCount() {

        return stockList.size();
    }

    /**
     * Returns the live list, not a copy, so later binds and clicks change what the caller holds.
     * Each entry appears at most once, because every add is guarded by contains.
     */
    public List<String> gtProduct() {


        return list;

    }


    public class viewHolder extends RecyclerView.ViewHolder {
        TextView txt_tgno,txt_sno,txt_wt,txt_nwt,txt_mrp;
        CheckBox check_item;
        ImageView imageView;
        LinearLayout llitem;
        public viewHolder(View itemView) {
            super(itemView);

            txt_tgno = (TextView) itemView.findViewById(R.id.txt_tgno);
            check_item = (CheckBox) itemView.findViewById(R.id.check_item);
            txt_sno = (TextView) itemView.findViewById(R.id.txt_sno);
            txt_nwt = (TextView) itemView.findViewById(R.id.txt_nwt);
            txt_mrp = (TextView) itemView.findViewById(R.id.txt_mrp);
            imageView = (ImageView) itemView.findViewById(R.id.item_img);
            txt_wt = (TextView) itemView.findViewById(R.id.txt_wt);
            llitem = (LinearLayout) itemView.findViewById(R.id.llitem);
            // Reads the serial from the row's text view, which the bind step has set to the
            // current item's tsno, so a recycled holder updates the right entry.
            check_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (check_item.isChecked())
                    {
                        if (!list.contains(txt_sno.getText().toString()))
                            list.add(txt_sno.getText().toString()) ;
                    }
                    else
                    {
                        if (list.contains(txt_sno.getText().toString()))
                            list.remove(txt_sno.getText().toString());
                    }
                }
            });
        }

    }
}
