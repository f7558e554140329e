/*
 * Supplies a list-style view with ModelHome items. Each item is shown in a single_latestdesign
 * view, with its image loaded by Picasso from the item's URL and its caption as text. Views handed
 * back by the host are reused, and positions double as item ids.
 */
package com.bravelia.jwelly_customer.HomeActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class AdapterHome extends BaseAdapter // it is a custom adapter
{
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelHome> DataList;

    public AdapterHome(Activity activity, List<ModelHome> DataList) {
        this.activity = activity;
        this.DataList = DataList;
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
        // The id is the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first getView call and cached for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A new view is inflated only when the host has none to recycle. Passing a null root means
        // the layout's own root params are not resolved against the parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_latestdesign, null);
        }

        TextView mrptext = (TextView) convertView.findViewById(R.id.mrptext);
        final ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);

        ModelHome m = DataList.get(position);

        // The placeholder shows until the image arrives. On a recycled view, Picasso replaces any
        // earlier request for the same ImageView, so a late image from an old row does not
        // overwrite it.
        Picasso.with(activity.getApplicationContext()).load(m.getImgurl()) //Picasso loads the image from the url into the imageview
                .placeholder(R.drawable.appicon49)
                .into(thumbnail);

        // String.valueOf shows a null caption as the text "null" instead of throwing.
        mrptext.setText(String.valueOf(m.getCaption()));

        return convertView;
    }
}
