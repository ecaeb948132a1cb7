/*
 * Turns two parallel arrays, About labels and icon resource ids, into list rows, and makes each
 * row open the About subpage its label names. getView inflates a row, fills its text and icon from
 * the same index, and attaches a click listener that compares the label with five fixed strings to
 * choose the activity; the chosen label travels along as the "selected-item" extra.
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

public class CustomListAbout extends BaseAdapter
{
    /**
     * getCount uses AboutList.length while getView also indexes iconImagesMenu at the same
     * position, so the icon array must be at least as long as the label array.
     */
    private final String[] AboutList;
    private final int[] iconImagesMenu;
    private Context mContext;

    public CustomListAbout(Context c,int[] iconImagesMenu,String[] AboutList)
    {
        mContext = c;
        this.iconImagesMenu=iconImagesMenu;
        this.AboutList = AboutList;

    }
    @Override
    public int getCount()
    {
        return AboutList.length;
    }
    @Override
    public Object getItem(int position)
    {
        // Both getItem and getItemId hand back the position itself, not the label or icon.
        return position;
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View rowView;
        // convertView is ignored, so every call inflates and wires up a fresh row.
        rowView = inflater.inflate(R.layout.content_custom_list_about, null);
        TextView textView = (TextView)rowView.findViewById(R.id.textView1);

        ImageView imageView = (ImageView)rowView.findViewById(R.id.imageView1);

        textView.setText(AboutList[position]);
        imageView.setImageResource(iconImagesMenu[position]);
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Matching is on exact label text: with DataArray.AboutList, position 3 reads
                // "Technology (R&D)" and opens Technology; a label outside these five makes the
                // tap do nothing.
                if (AboutList[position].equals("Company Profile")) {
                    // FLAG_ACTIVITY_NEW_TASK is required since the activity is started from the
                    // application context rather than from an Activity.
                    Intent intent = new Intent(mContext.getApplicationContext(), CompanyProfile.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected-item", "Company Profile");
                    mContext.getApplicationContext().startActivity(intent);

                } else if (AboutList[position].equals("Innovative Process")) {
                    Intent intent = new Intent(mContext.getApplicationContext(), InnovativeProcess.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected-item", "Innovative Process");
                    mContext.getApplicationContext().startActivity(intent);

                } else if (AboutList[position].equals("Human Resource")) {
                    Intent intent = new Intent(mContext.getApplicationContext(),HumanResource.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected-item", "Human Resource");
                    mContext.getApplicationContext().startActivity(intent);

                } else if (AboutList[position].equals("Technology (R&D)")) {
                    Intent intent = new Intent(mContext.getApplicationContext(),Technology.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected-item", "Technology (R&D)");
                    mContext.getApplicationContext().startActivity(intent);

                } else if (AboutList[position].equals("Award & Certification")) {
                    Intent intent = new Intent(mContext.getApplicationContext(),AwardSertification.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected-item", "Award & Certification");
                    mContext.getApplicationContext().startActivity(intent);

                }
            }
        });
        return rowView;
    }

}
