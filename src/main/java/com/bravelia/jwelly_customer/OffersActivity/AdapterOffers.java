/*
 * Adapter that shows a list of ModelOffer entries as single_latestdesign cells. Each cell loads
 * the offer's image URL into the thumbnail through Glide and shows the offer's name in the mrptext
 * view. It reads the caller's list directly, so changes the caller makes appear after
 * notifyDataSetChanged.
 */
package com.bravelia.jwelly_customer.OffersActivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravelia.jwelly_customer.R;

import java.util.List;

public class AdapterOffers extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * This is the caller's list object itself, so getCount and getItem follow its current
     * contents.
     */
    private List<ModelOffer> DataList;

    public AdapterOffers(Activity activity, List<ModelOffer> DataList) {
        this.activity = activity;
        this.DataList = DataList;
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
    public long getItemId(int position) {
        // The row id is just the position, not the offer's own id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first getView call and reused for later cells.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as is; both views below are set on every call, so a reused
        // cell never keeps a previous offer's image or name.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_latestdesign, null);


        TextView mrp = convertView.findViewById(R.id.mrptext);
        ImageView img = convertView.findViewById(R.id.thumbnail);

        ModelOffer m = DataList.get(position);
        Glide.with(activity)
                .load(m.getImgurl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(img);
        // String.valueOf turns a name that was never set into the text "null" instead of throwing.
        mrp.setText(String.valueOf(m.getItemname()));



        return convertView;
    }


}
