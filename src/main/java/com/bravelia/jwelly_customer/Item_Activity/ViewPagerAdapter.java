/*
 * Feeds a ViewPager with one page per SliderUtils entry. Each page inflates a layout, loads the
 * entry's image URL through the shared Volley ImageLoader and opens a zoom screen when tapped. The
 * pager calls getCount for the page total, instantiateItem to build and attach a page,
 * isViewFromObject to match a page to its key, and destroyItem to detach it. The list is stored as
 * given, not copied, so any change to it must be followed by notifyDataSetChanged.
 */
package com.bravelia.jwelly_customer.Item_Activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.ZoomImageActivity.ImagezoomActivity;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<SliderUtils> sliderImg;
    private LayoutInflater layoutInflater;
    private Context context;
    private ImageLoader imageLoader;

    /**
     * The raw List type means nothing checks that the elements are SliderUtils; a wrong element
     * type only surfaces as a ClassCastException in instantiateItem.
     */
    public ViewPagerAdapter(List sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_layout, null);
        final SliderUtils utils = sliderImg.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // Shows appicon while the image loads and the system alert icon if the request fails.
        imageLoader.get(utils.getSliderImageUrl(), ImageLoader.getImageListener(imageView,
                R.drawable.appicon, android.R.drawable
                        .ic_dialog_alert));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty image URL opens the zoom screen, which receives the URL under
                // the "designno" extra.
                if(!utils.getSliderImageUrl().isEmpty()) {
                    Intent i = new Intent(context, ImagezoomActivity.class);
                    i.putExtra("designno",utils.getSliderImageUrl());
                    context.startActivity(i);
                }
            }
        });
        // The page must be attached to the container here; the returned view is the key that
        // destroyItem later removes.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
