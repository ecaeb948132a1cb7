/*
 * Backs a list of user names for the likes screen: each row is inflated from
 * activity_custom_list_see_like and shows one ModelSeeLike's nama_user in its tvUser text view.
 */
package com.mellevio.bd_mobile.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellevio.bd_mobile.R;

import java.util.ArrayList;

public class CustomAdapterSeeLike extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The caller's list itself is kept, and getCount reads its size on each call, so rows the
     * caller appends are counted the next time the list view asks.
     */
    ArrayList<ModelSeeLike> nama_user;

    public CustomAdapterSeeLike(Context context, ArrayList<ModelSeeLike> nama_user) {
        this.context = context;
        this.nama_user = nama_user;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return nama_user.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the row's ModelSeeLike.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tv;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a new row with no parent and fills a new Holder for it, whatever view
        // is passed in.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.activity_custom_list_see_like, null);
        // locate the views in activity_custom_list_see_like.xml
        holder.tv = (TextView) rowView.findViewById(R.id.tvUser);
        // capture position and set results to the TextViews
        holder.tv.setText(String.valueOf(nama_user.get(position).getnama_user()));

        return rowView;
    }
}
