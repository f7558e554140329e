/*
 * Feeds a grid of tiles from a list of ObjectMain that the caller owns. getCount and getItem read
 * that list directly, and getView fills a recycled or newly inflated single_latestdesign cell with
 * the item's caption and an image that Picasso loads. The adapter keeps no copy of the list, so
 * the owner edits the list and then calls notifyDataSetChanged to redraw.
 */
package com.bravelia.jwelly_customer.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cell for the logged-in home tiles: the tile image and its caption.
 */
public class AdapterMain extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * This is the same list instance the caller passed in; SubMenu clears and refills it in place.
     */
    private List<ObjectMain> DataList;

    public AdapterMain(Activity activity, List<ObjectMain> DataList) {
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
        // The id is just the position, so it does not stay tied to a particular tile after the
        // list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first getView call and reused for every later cell.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Recycled cells skip inflation. Both the image and the caption are set again below, so
        // nothing carries over from the tile the view showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_latestdesign, null);
        }

        TextView mrptext = (TextView) convertView.findViewById(R.id.mrptext);
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);

        ObjectMain m = DataList.get(position);

        // An empty imgurl keeps the app icon (Picasso refuses an empty path).
        if (m.getImgurl() == null || m.getImgurl().isEmpty()) {
            thumbnail.setImageResource(R.drawable.appicon49);
        } else {
            Picasso.with(activity.getApplicationContext()).load(m.getImgurl()).placeholder(R.drawable.appicon49).into(thumbnail);
        }

        // String.valueOf turns a null caption into the text "null" instead of throwing.
        mrptext.setText(String.valueOf(m.getCaption()));

        return convertView;
    }
}
