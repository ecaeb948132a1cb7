/*
 * Builds each slideshow page when the ViewPager asks for it and removes it when asked. The page
 * view itself is the key the pager keeps for each position, which is why isViewFromObject compares
 * by equality.
 */
package com.mellevio.bd_mobile;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pager adapter for the certificate slideshow: one full-width image per drawable id.
 */
public class MyAdapterSlide extends PagerAdapter {

    private ArrayList<Integer> images;
    private LayoutInflater inflater;

    public MyAdapterSlide(Context context, ArrayList<Integer> images) {
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The constructor keeps the caller's list itself, so a later change to that list changes
        // this count. The pager has to be told of such a change through notifyDataSetChanged.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View myImageLayout = inflater.inflate(R.layout.slide, view, false);
        ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.image);
        myImage.setImageResource(images.get(position));
        // instantiateItem has to add the page to the container itself and return the same view,
        // which destroyItem later removes.
        view.addView(myImageLayout, 0);
        return myImageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
