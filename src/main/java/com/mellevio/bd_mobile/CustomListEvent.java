package com.mellevio.bd_mobile;

import android.content.Context;

/**
 * Adapter for the Events list: the same icon and label rows as the About menu. None of its labels
 * is routed on click.
 */
public class CustomListEvent extends CustomListAbout {

    public CustomListEvent(Context c, int[] iconImagesEvent, String[] EventList) {
        super(c, iconImagesEvent, EventList);
    }
}
