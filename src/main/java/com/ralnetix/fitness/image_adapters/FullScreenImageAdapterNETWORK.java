/*
 * Supplies a ViewPager with one full-screen page for each string in a list of image addresses, and
 * Picasso loads each image into the page's TouchImageView. The pager calls getCount for the number
 * of pages and instantiateItem to inflate, fill and attach a page. It then calls isViewFromObject
 * to match a page to the key it was given, and destroyItem to detach that page. The inflated page
 * view is both the page and its key, so the pager needs no separate bookkeeping.
 */
package com.ralnetix.fitness.image_adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullScreenImageAdapterNETWORK extends PagerAdapter {
 
    private Activity _activity;
    /**
     * Kept as passed in. getCount reads its size on every call, and each page indexes it by
     * position, so positions run from 0 to size minus 1.
     */
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;
 
    // constructor
    public FullScreenImageAdapterNETWORK(Activity activity,
                                   ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }
 
    @Override
    public int getCount() {
        return this._imagePaths.size();
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the inflated root itself, and this cast assumes that root is a
        // RelativeLayout. A different root type would throw ClassCastException here and in
        // destroyItem.
        return view == ((RelativeLayout) object);
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again on every page creation, and the field keeps only the
        // latest one.
        inflater = (LayoutInflater) this._activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false for attachToRoot leaves the view unattached, so the addView call below
        // adds it to the pager exactly once.
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
        Log.e("url","url"+_imagePaths.get(position));
        // Picasso loads in the background and fills the view when the image arrives, so the page
        // is returned before its image is shown.
        Picasso.with(_activity).load(_imagePaths.get(position)).into(imgDisplay);
        ((ViewPager) container).addView(viewLayout);
 
        return viewLayout;
    }
 
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
