/*
 * Robolectric tests of the About menu and the Events list, driven from the home grid and the
 * options menu. Each test taps its way through the app, then uses next to take the screen the app
 * started and checks what it shows. waitUntil runs the main looper until the lists are filled or
 * the pager has moved.
 */
package com.mellevio.bd_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AboutTest extends AppTestCase {

    private ListView about() throws Exception {
        // Cell 0 of the home grid opens the About menu. The list is returned only once all five
        // rows are laid out.
        StartTest.tapCell(StartTest.launch(app), 0);
        ListView list = next(AboutMainActivity.class).findViewById(R.id.listView);
        waitUntil(() -> list.getChildCount() == 5);
        return list;
    }

    private static void assertRows(ListView list, String expected) {
        assertEquals(expected, shownText(list));
        // As well as showing its label, every row has to show an icon drawable.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.imageView1)).getDrawable());
        }
    }

    /** Each About row, tapped, opens its own screen. */
    @Test
    public void aboutRowsOpenTheirScreens() throws Exception {
        ListView list = about();
        assertRows(list, "Company Profile\nInnovative Process\nHuman Resource\nTechnology (R&D)\nAward & Certification\n");
        Class<?>[] screens = {CompanyProfile.class, InnovativeProcess.class, HumanResource.class,
                Technology.class, AwardSertification.class};
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            // next fails if the tap started a different screen, so this proves that each row, in
            // order, opens its own class.
            Activity screen = next(screens[i].asSubclass(Activity.class));
            // Only the first four screens are checked to begin with their own title. The award
            // screen at index 4 is a slideshow and is tested separately below.
            if (i < 4) {
                assertTrue(shownText(screen).startsWith(DataArray.AboutList[i] + "\n"));
            }
        }
    }

    /** The award pager holds the seven certificates and advances by itself until the screen closes. */
    @Test
    public void awardSlideshowAdvancesByItself() throws Exception {
        about().getChildAt(4).performClick();
        ActivityController<AwardSertification> screen = nextController(AwardSertification.class);
        Activity award = screen.get();
        ViewPager pager = award.findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, ((ViewGroup) award.findViewById(R.id.indicator)).getChildCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        // The pager has to leave its starting page by itself within waitUntil's 15-second limit.
        int start = pager.getCurrentItem();
        waitUntil(() -> pager.getCurrentItem() != start);
        // After destroy, 3.5 seconds pass with the looper running, and the page must not change.
        // This shows the automatic advance stops together with the screen.
        screen.pause().stop().destroy();
        int closedAt = pager.getCurrentItem();
        long until = System.currentTimeMillis() + 3500;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(closedAt, pager.getCurrentItem());
    }

    /** The Events screen from the options menu lists the four event kinds. */
    @Test
    public void eventsListShowsFourKinds() throws Exception {
        Activity main = StartTest.launch(app);
        shadowOf(main).clickMenuItem(R.id.action_events);
        ListView list = next(EventMainActivity.class).findViewById(R.id.listViewEvent);
        // The test waits for all four event rows before applying the same label and icon check
        // used for About.
        waitUntil(() -> list.getChildCount() == 4);
        assertRows(list, "Exhibition\nJob Fair\nCSR Activity\nGathering\n");
    }
}
