/*
 * Supplies rows for a list-style AdapterView from ModelProductGallery items, each showing product
 * name, weight and price with an image from imgurl, using the same row layout as AdapterGroup.
 * Tapping a row stores its galleryid under idesc in the MyPref shared preferences and opens
 * ShowitemActivity with the item's fields and the tsnolist string given at construction. setFilter
 * swaps in a copy of a new list and makes the view redraw.
 */
package com.bravelia.jwelly_customer.ProductGalleryActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravelia.jwelly_customer.Item_Activity.ShowitemActivity;
import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterProductGallery extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    Bitmap bmp;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    List<ModelProductGallery> DataList;
    /**
     * This value is passed unchanged to every ShowitemActivity launch from this adapter.
     */
    String tsnolist;

    public AdapterProductGallery(Activity activity, List<ModelProductGallery> DataList, String tsnolist) {
        this.activity = activity;
        this.DataList = DataList;
        this.tsnolist = tsnolist;
    }

    @Override
    public int getCount() {
        return DataList.size();
    }

    @Override
    public Object getItem(int position) {
        return DataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay with an item when setFilter reorders or
        // shrinks the list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched lazily on the first call and reused after that.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled convertView keeps its old content, so every field and the click listener are
        // set again below for the current position.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_productgallery, null);
        TextView mrptext = (TextView) convertView.findViewById(R.id.mrptext);
        TextView txt_wt = (TextView) convertView.findViewById(R.id.txt_wt);

        RelativeLayout ll = (RelativeLayout) convertView.findViewById(R.id.ll);
        CheckBox check_share = (CheckBox) convertView.findViewById(R.id.check_share);
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);

        final ModelProductGallery model = DataList.get(position);
        Picasso.with(activity).load(model.getImgurl()).into(thumbnail);
        mrptext.setText(String.valueOf(model.getProduct()));
        // For example, wt "5.2" and price "1000" give "WT : 5.2 PRICE : 1000", and a null value
        // prints as "null".
        txt_wt.setText("WT : " + model.getWt() + " PRICE : " + model.getPrice());

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                editor = pref.edit();
                Intent intent = new Intent(activity.getApplicationContext(), ShowitemActivity.class);
                intent.putExtra("idesc", model.getGalleryid());
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // next activity reading idesc from MyPref sees the new value.
                editor.putString("idesc", model.getGalleryid());
                editor.apply();
                intent.putExtra("designno", model.getImgurl());
                intent.putExtra("gwt", model.getGalleryid());
                intent.putExtra("nwt", model.getPrice());
                intent.putExtra("dwt", model.getProduct());
                intent.putExtra("swt", model.getWt());
                intent.putExtra("mrp", model.getPrice());
                // The fixed tag "product" tells ShowitemActivity which screen launched it.
                intent.putExtra("activity", "product");
                intent.putExtra("tsnolist", tsnolist);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setFilter(List<ModelProductGallery> object) {
        DataList = new ArrayList<>();
        // The list is copied, so the caller's list can change afterwards without affecting the
        // rows shown.
        DataList.addAll(object);
        notifyDataSetChanged();
    }
}
