/*
 * Builds the cells of a menu grid from parallel arrays of icon ids and labels and sends each tap
 * to a matching screen. getView inflates grid_single, fills icon and text from the same index, and
 * attaches a click listener that compares the cell's label with six fixed strings to pick the
 * activity. The "key-TextKlik" extra is read from DataArray.mText rather than from the array this
 * adapter holds, so the two must list labels in the same order.
 */
package com.mellevio.bd_mobile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevio.bd_mobile.cs.CareMainActivity;
import com.mellevio.bd_mobile.product.GalleryMainActivity;

class GridAdapter extends BaseAdapter {
    /**
     * getCount follows gridmenu.length while getView also indexes mText, so mText must be at least
     * as long as gridmenu.
     */
    private final String[] mText;
    private final Integer[] gridmenu;
    private Context mContext;


    public GridAdapter(Context c,Integer[] gridmenu,String[] mText ) {
        mContext = c;
        this.gridmenu= gridmenu;
        this.mText = mText;
    }

    public int getCount() {
        return gridmenu.length;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so cell data cannot be
     * looked up through them.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a grid cell with icon and label for each menu item
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        // convertView is not reused; each call inflates a new cell.
        grid = inflater.inflate(R.layout.grid_single, null);
        TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);

        textView.setText(mText[position]);
        imageView.setImageResource(gridmenu[position]);
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example with DataArray's arrays: position 0 reads "About Us", opens
                // AboutMainActivity and sends "About Us" as key-TextKlik; a label that matches
                // none of the six branches leaves the tap without effect.
                if (mText[position].equals("About Us")) {
                    // NEW_TASK is required because the start goes through the application context,
                    // not an Activity.
                    Intent intent = new Intent(mContext.getApplicationContext(), AboutMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key-TextKlik", DataArray.mText[position]);
                    mContext.getApplicationContext().startActivity(intent);

                } else if (mText[position].equals("Contact Us")) {
                    Intent intent = new Intent(mContext.getApplicationContext(), ContactUs.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key-TextKlik", DataArray.mText[position]);
                    mContext.getApplicationContext().startActivity(intent);

                } else if (mText[position].equals("Products")) {
                    Intent intent = new Intent(mContext.getApplicationContext(), GalleryMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key-TextKlik", DataArray.mText[position]);
                    mContext.getApplicationContext().startActivity(intent);
                }

                else if (mText[position].equals("Event & Vacancies")) {
                    Intent intent = new Intent(mContext.getApplicationContext(), InfoMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key-TextKlik", DataArray.mText[position]);
                    mContext.getApplicationContext().startActivity(intent);

                } else if (mText[position].equals("Testimonial")) {
                    Intent intent = new Intent(mContext.getApplicationContext(), Testimoni.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key-TextKlik", DataArray.mText[position]);
                    mContext.getApplicationContext().startActivity(intent);

                } else if (mText[position].equals("Customer Care")) {
                    Intent intent = new Intent(mContext.getApplicationContext(), CareMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key-TextKlik", DataArray.mText[position]);
                    mContext.getApplicationContext().startActivity(intent);

                }
            }
        });

        return grid;
    }

}
