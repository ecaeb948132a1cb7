/*
 * Feeds a Gallery with product pictures. The constructor turns four image file names into an array
 * of one to four entries. Each cell is an ImageView into which Glide loads the server's image
 * folder URL plus that name, showing a photo icon if loading fails.
 */
package com.mellevio.bd_mobile.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mellevio.bd_mobile.R;
import com.bumptech.glide.Glide;

public class GalleryImageAdapter extends BaseAdapter {

    private Context mContext;
    private String mImage_prdk;
    String mImage2_prdk;
    private String mImage3_prdk;
    private String mImage4_prdk;
    /**
     * Holds the names actually shown; getCount and getView both index into it.
     */
    String[] imageIDs;

    public GalleryImageAdapter(Context context, String image_prdk, String image2_prdk, String image3_prdk, String image4_prdk) {
        mContext = context;
        mImage_prdk = image_prdk;
        mImage2_prdk = image2_prdk;
        mImage3_prdk = image3_prdk;
        mImage4_prdk = image4_prdk;

        // Only trailing empty names are dropped, checked from the back; all four arguments must be
        // non-null since isEmpty is called on them. With names a, "", c, "" the third branch
        // applies and gives {a, "", c}.
        if (image2_prdk.isEmpty() && image3_prdk.isEmpty() && image4_prdk.isEmpty()) {
            imageIDs = new String[]{
                    image_prdk};
        } else if (image3_prdk.isEmpty() && image4_prdk.isEmpty()) {
            imageIDs = new String[]{
                    image_prdk,
                    image2_prdk};
        } else if (image4_prdk.isEmpty()) {
            imageIDs = new String[]{
                    image_prdk,
                    image2_prdk,
                    image3_prdk};
        } else {
            imageIDs = new String[]{
                    image_prdk,
                    image2_prdk,
                    image3_prdk,
                    image4_prdk};
        }
    }

    @Override
    public int getCount() {
        return imageIDs.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is created per call, and Glide fills it asynchronously after it is
        // returned.
        ImageView imageView = new ImageView(mContext);
        Glide.with(mContext)
                .load("http://server.example:7777/android/image/" + imageIDs[position])
                .error(R.drawable.ic_insert_photo_black_24dp)
                .into(imageView);
        return imageView;
    }

}
