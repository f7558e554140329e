/*
 * Binds a list of brochure models to a grid, with one image cell for each entry. getView reuses or
 * inflates the singlebrochures cell, then has Glide load the entry's image URL into the cell's
 * thumbnail. The adapter holds the list by reference, so the owning activity fills it and calls
 * notifyDataSetChanged to redraw.
 */
package com.bravelia.jwelly_customer.BrochuresActivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravelia.jwelly_customer.R;

import java.util.List;

public class AdapterBrochures extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelBrochures> DataList;

    public AdapterBrochures(Activity activity, List<ModelBrochures> brochures)
    {
        this.activity = activity;
        this.DataList = brochures;
    }

    @Override
    public int getCount() {
        return DataList.size();
    }

    @Override
    public Object getItem(int location) {
        return DataList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on first use and kept for every later cell.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.singlebrochures, null);

        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
        ModelBrochures BD = DataList.get(position);
        // Disk caching is off, so each time a recycled cell is bound its image loads again from
        // the URL, scaled to fit inside the thumbnail.
        Glide.with(activity).load(BD.getImgurl())
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().into(thumbnail);

        return convertView;
    }
}
