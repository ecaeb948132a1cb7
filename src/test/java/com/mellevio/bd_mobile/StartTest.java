package com.mellevio.bd_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.mellevio.bd_mobile.cs.CareMainActivity;
import com.mellevio.bd_mobile.product.GalleryMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    /** The manifest's launcher activity, created as the launcher starts it. */
    static Activity launch(android.content.Context app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        waitUntil(() -> ((GridView) activity.findViewById(R.id.gridView)).getChildCount() == 6);
        return activity;
    }

    static void tapCell(Activity main, int position) {
        ((GridView) main.findViewById(R.id.gridView)).getChildAt(position).performClick();
    }

    @Test
    public void launcherShowsSixCellsEachOpeningItsScreen() throws Exception {
        Activity main = launch(app);
        GridView grid = main.findViewById(R.id.gridView);
        String[] labels = {"About Us", "Contact Us", "Products", "Event & Vacancies", "Testimonial", "Customer Care"};
        Class<?>[] screens = {AboutMainActivity.class, ContactUs.class, GalleryMainActivity.class,
                InfoMainActivity.class, Testimoni.class, CareMainActivity.class};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.grid_text)).getText().toString());
            tapCell(main, i);
            Activity screen = next(screens[i].asSubclass(Activity.class));
            if (screen instanceof ContactUs) {
                assertTrue(shownText(screen).contains(app.getString(R.string.contact_phone)));
            }
        }
    }
}
