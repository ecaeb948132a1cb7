/*
 * Saves, reads and wipes string values in the app's private preferences file named by
 * config.MyPREFERENCES, so a value written by setPreferences stays until DestroyPrefeence clears
 * every key at once.
 */
package com.mellevio.bd_mobile;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManger {

    public static void setPreferences(Context context, String key, String value)
    {
        SharedPreferences.Editor editor=context.getSharedPreferences(config.MyPREFERENCES,context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit() writes to storage synchronously before returning.
        editor.commit();
    }

    public static String getPreferences(Context context,String key)
    {
        SharedPreferences preferences=context.getSharedPreferences(config.MyPREFERENCES,context.MODE_PRIVATE);
        // A missing key yields the empty string rather than null, so callers test isEmpty() to
        // spot an absent value.
        return preferences.getString(key, "");
    }

    public static void DestroyPrefeence(Context context)
    {
        SharedPreferences.Editor editor=context.getSharedPreferences(config.MyPREFERENCES,context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

}
