/*
 * Robolectric tests of the Customer Care and Event & Vacancies screens, run against the HTTP
 * backend and the SMTP server that AppTestCase starts. They check that lists show the backend's
 * entries and reload on a pull, and that a backend that cannot be reached produces an error toast.
 * They also fill the inquiry form through its dialogs and check either the mail it sends or the
 * error it flags. Cell 3 of the home grid opens the info list, and cell 5 opens Customer Care.
 */
package com.mellevio.bd_mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.mellevio.bd_mobile.cs.CareMainActivity;
import com.mellevio.bd_mobile.cs.tender.TenderMainActivity;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CareTest extends AppTestCase {

    private Activity care() throws Exception {
        StartTest.tapCell(StartTest.launch(app), 5);
        return next(CareMainActivity.class);
    }

    /**
     * Waits until the RecyclerView has laid out at least one row, then returns the texts of the
     * rows on screen, which need not be every item.
     */
    private static String shownList(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> list.getChildCount() > 0);
        return shownText(list);
    }

    /**
     * A member session is stored first, because the form prefills the name from it and the mail
     * carries the name, company and telephone. The name check confirms that the prefill happened.
     */
    private TenderMainActivity inquiry(String kva) throws Exception {
        String[][] session = {{config.id_user, "1"}, {config.nama_user, "Budi Santoso"},
                {config.company, "PT Customer Energi"}, {config.telp, "081234567890"}, {config.generate, "budi@customer.example"}};
        for (String[] kv : session) {
            SessionManger.setPreferences(app, kv[0], kv[1]);
        }
        care().findViewById(R.id.inquiry).performClick();
        TenderMainActivity form = next(TenderMainActivity.class);
        assertEquals("Budi Santoso", text(form, R.id.nama));
        // Each pair is a choice field and the row to pick in its dialog. Clicking the field opens
        // a dialog whose list has the same id, and idling the looper lets its rows exist before
        // performItemClick selects row 1 or 0. The mail test shows these picks come out as 3
        // Phase, 50 Hz, Dyn11, Outdoor, Hermetically Oil and ONAN.
        int[][] picks = {{R.id.phase, 1}, {R.id.hz, 0}, {R.id.vector, 1}, {R.id.posisi, 1}, {R.id.type, 0}, {R.id.colling, 0}};
        for (int[] pick : picks) {
            form.findViewById(pick[0]).performClick();
            ListView list = ShadowDialog.getLatestDialog().findViewById(pick[0]);
            shadowOf(Looper.getMainLooper()).idle();
            list.performItemClick(list.getChildAt(pick[1]), pick[1], pick[1]);
        }
        // The free-text fields get the capacity under test, voltages of 20000 and 400, two units
        // and a note. Submission is not awaited, so callers wait for its effects themselves.
        int[] ids = {R.id.kva, R.id.primer, R.id.sekunder, R.id.unit, R.id.other};
        String[] values = {kva, "20000", "400", "2", "Delivery to Sidoarjo"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        form.findViewById(R.id.submit).performClick();
        return form;
    }

    /**
     * Counts the live Volley network dispatcher threads in the JVM. A RequestQueue starts four by
     * default, so the count shows how many queues are running.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /**
     * Event & Vacancies lists every info entry of the backend; a pull reloads them through the
     * screen's one request queue, which stops when the screen closes.
     */
    @Test
    public void infoListShowsBackendEntries() throws Exception {
        // The count is taken before the launch, so that only threads started by this screen are
        // measured.
        long threadsBefore = volleyThreads();
        StartTest.tapCell(StartTest.launch(app), 3);
        ActivityController<InfoMainActivity> screen = nextController(InfoMainActivity.class);
        Activity info = screen.get();
        String shown = shownList(info, R.id.recyclerView1);
        assertTrue(shown, shown.contains("Event\nTransformer Maintenance Workshop\n2024-05-20\n2024-05-21\n"
                + "Jakarta Convention Center\nTwo-day hands-on workshop on transformer maintenance and oil analysis."));
        assertTrue(shown, shown.contains("Vacancy\nField Service Engineer\n"));
        RecyclerView list = info.findViewById(R.id.recyclerView1);
        // There are three entries even though only some rows may be laid out, so the third is
        // scrolled into view before its text is checked.
        assertEquals(3, list.getAdapter().getItemCount());
        list.scrollToPosition(2);
        waitUntil(() -> shownText(list).contains("Open House Factory Visit\n2024-06-10\n2024-06-10\nFactory Sidoarjo"));
        // Three pulls in a row must each reload the list to three entries. Together with the check
        // after the loop, which expects only four new threads, this shows that reloads reuse the
        // screen's single queue.
        for (int i = 0; i < 3; i++) {
            pullToRefresh(info.findViewById(R.id.swlayout));
            waitUntil(() -> list.getAdapter().getItemCount() == 3);
        }
        assertEquals(4, volleyThreads() - threadsBefore);
        // Closing the screen has to stop its queue, which brings the thread count back to where it
        // started.
        screen.pause().stop().destroy();
        waitUntil(() -> volleyThreads() == threadsBefore);
    }

    /** When the backend can't be reached, Event & Vacancies stops its spinner and says so. */
    @Test
    public void infoLoadErrorIsShown() throws Exception {
        // HTTP is pointed at a port where nothing listens, so the request fails quickly with a
        // refused connection.
        backendReachable(false);
        StartTest.tapCell(StartTest.launch(app), 3);
        Activity info = next(InfoMainActivity.class);
        waitUntil(() -> "Failed to load data".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast being shown, the spinner has to be hidden.
        assertEquals(View.GONE, info.findViewById(R.id.progressBar1).getVisibility());
    }

    /** A complete inquiry is mailed to sales with every value and the member's name. */
    @Test
    public void completeInquiryIsMailedToSales() throws Exception {
        inquiry("500");
        // Waits up to 15 seconds for one message at the SMTP server. Its first recipient has to be
        // the sales address from the string resources.
        assertTrue(mail.waitForIncomingEmail(15000, 1));
        MimeMessage msg = mail.getReceivedMessages()[0];
        assertEquals("Inquiry", msg.getSubject());
        assertEquals(app.getString(R.string.mail_sales), msg.getAllRecipients()[0].toString());
        String body = GreenMailUtil.getBody(msg);
        // Each expected line pairs a form label with its value. kVA, Volt and Unit are added after
        // the typed numbers, and the name and company are joined by a bar.
        for (String line : new String[]{"Capasity          : 500 kVA", "Phase             : 3 Phase",
                "Frequency         : 50 Hz", "High Voltage      : 20000 Volt", "Low Voltage       : 400 Volt",
                "Vector Group      : Dyn11", "Position Site     : Outdoor", "Type Transformer  : Hermetically Oil",
                "Type Cooling      : ONAN", "Total             : 2 Unit", "Delivery to Sidoarjo",
                "Budi Santoso | PT Customer Energi", "081234567890"}) {
            assertTrue(body, body.contains(line));
        }
        // After the send, the toast has to report success, and the form has to start Customer Care
        // again.
        waitUntil(() -> "Email sent".equals(ShadowToast.getTextOfLatestToast()));
        next(CareMainActivity.class);
    }

    /** Without a capacity the form flags kva, stays open and sends nothing. */
    @Test
    public void missingCapacityIsFlaggedAndNothingSent() throws Exception {
        TenderMainActivity form = inquiry("");
        // An empty kva gets the required-field error and no screen is started. The phase field,
        // filled through its dialog, carries no error.
        assertEquals(app.getString(R.string.error_field_required), ((EditText) form.findViewById(R.id.kva)).getError());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(((EditText) form.findViewById(R.id.phase)).getError());
        // 1.5 seconds with the looper running give any stray send time to arrive before the check
        // that none did.
        long until = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertArrayEquals(new MimeMessage[0], mail.getReceivedMessages());
    }

    /** Customer Care's service button lists the backend's services, again after a pull. */
    @Test
    public void serviceListShowsBackendServices() throws Exception {
        // The service list is read and then pulled. The wait ends only when three items are loaded
        // and the shown texts match those from before the pull, so a reload neither duplicates nor
        // drops rows.
        care().findViewById(R.id.service).performClick();
        Activity services = next(MainActivityService.class);
        String shown = shownList(services, R.id.rv_service);
        pullToRefresh(services.findViewById(R.id.swlayout));
        RecyclerView list = services.findViewById(R.id.rv_service);
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && shownText(list).equals(shown));
        assertTrue(shown, shown.contains("Installation and Commissioning\n"
                + "On-site installation, testing and energizing of new transformers by certified engineers."));
        assertTrue(shown, shown.contains("Preventive Maintenance\n"));
        assertTrue(shown, shown.contains("Oil Testing\n"));
    }
}
