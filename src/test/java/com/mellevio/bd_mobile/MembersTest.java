package com.mellevio.bd_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mellevio.bd_mobile.product.DetailProduk;
import com.mellevio.bd_mobile.product.GalleryMainActivity;
import com.mellevio.bd_mobile.register.RegisterActivity;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.icegreen.greenmail.util.GreenMailUtil;

public class MembersTest extends AppTestCase {

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static void pickFromList(View field, int listId, int position) {
        field.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        list.performItemClick(null, position, position);
    }

    private void loginSeededMember() {
        SessionManger.setPreferences(app, config.id_user, "1");
        SessionManger.setPreferences(app, config.nama_user, "Budi Santoso");
    }

    private Testimoni openTestimonials() throws Exception {
        StartTest.tapCell(StartTest.launch(app), 4);
        Testimoni testimoni = next(Testimoni.class);
        RecyclerView list = testimoni.findViewById(R.id.rv_testi);
        waitUntil(() -> list.getChildCount() > 0);
        return testimoni;
    }

    /** A guest is offered registration; it stores the member, mails the welcome and opens the login. */
    @Test
    public void guestRegistersGetsWelcomeMailAndLogsIn() throws Exception {
        openTestimonials().findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.daftar).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        View form = register.getWindow().getDecorView();
        type(form, R.id.nama, "Sari Dewi");
        type(form, R.id.company, "PT Listrik");
        pickFromList(form.findViewById(R.id.dept), R.id.dept, 11);
        pickFromList(form.findViewById(R.id.jabatan), R.id.jbtn, 4);
        type(form, R.id.telp, "0811");
        type(form, R.id.email, "sari@customer.example");
        type(form, R.id.password, "rahasia9");
        form.findViewById(R.id.daftar_button).performClick();

        waitUntil(() -> mail.getReceivedMessages().length == 2);
        MimeMessage welcome = mail.getReceivedMessagesForDomain("customer.example")[0];
        assertEquals("Data Member", welcome.getSubject());
        String body = GreenMailUtil.getBody(welcome);
        assertTrue(body, body.contains("Your Email : sari@customer.example") && !body.contains("rahasia9"));
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        LoginMemberActivity login = next(LoginMemberActivity.class);
        assertEquals("sari@customer.example", text(login, R.id.email));
        type(login.getWindow().getDecorView(), R.id.password, "rahasia9");
        login.findViewById(R.id.login_button).performClick();
        waitUntil(() -> !SessionManger.getPreferences(app, config.id_user).isEmpty());
        assertEquals("Sari Dewi", SessionManger.getPreferences(app, config.nama_user));
        assertEquals("IT", SessionManger.getPreferences(app, config.dept));
        next(MainActivityBD.class);
    }

    /** With the backend out of reach, a testimonial, a profile edit and a sign-up say Failed and keep nothing. */
    @Test
    public void savesTheBackendMissesSayFailed() throws Exception {
        loginSeededMember();
        Testimoni testimoni = openTestimonials();
        backendReachable(false);
        testimoni.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.txtLokasi, "Medan");
        type(dialog.getWindow().getDecorView(), R.id.edDeskripsi, "Good service.");
        dialog.findViewById(R.id.btnSimpan).performClick();
        waitUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        shadowOf(StartTest.launch(app)).clickMenuItem(R.id.action_profile);
        ProfileActivity profile = next(ProfileActivity.class);
        type(profile.getWindow().getDecorView(), R.id.nama, "Budi S.");
        profile.findViewById(R.id.UbahButton).performClick();
        waitUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Budi Santoso", SessionManger.getPreferences(app, config.nama_user));

        ShadowToast.reset();
        View form = Robolectric.buildActivity(RegisterActivity.class).setup().get().getWindow().getDecorView();
        type(form, R.id.nama, "Sari Dewi");
        type(form, R.id.telp, "0811");
        type(form, R.id.email, "sari@customer.example");
        type(form, R.id.password, "rahasia9");
        form.findViewById(R.id.daftar_button).performClick();
        waitUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An empty name is flagged and nothing is posted or mailed. */
    @Test
    public void registrationWithoutNameIsFlagged() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register.getWindow().getDecorView(), R.id.email, "x@customer.example");
        register.findViewById(R.id.daftar_button).performClick();
        assertEquals(app.getString(R.string.error_field_required), ((EditText) register.findViewById(R.id.nama)).getError());
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, mail.getReceivedMessages().length);
    }

    /** A wrong password is refused and leaves the session empty. */
    @Test
    public void loginWithWrongPasswordIsRefused() {
        LoginMemberActivity login = Robolectric.buildActivity(LoginMemberActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.email, "budi@customer.example");
        type(login.getWindow().getDecorView(), R.id.password, "wrong");
        login.findViewById(R.id.login_button).performClick();
        waitUntil(() -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SessionManger.getPreferences(app, config.id_user));
    }

    /** The profile edit is saved on the backend and in the session. */
    @Test
    public void profileEditReachesBackend() throws Exception {
        loginSeededMember();
        Activity main = StartTest.launch(app);
        shadowOf(main).clickMenuItem(R.id.action_profile);
        ProfileActivity profile = next(ProfileActivity.class);
        assertEquals("Budi Santoso", text(profile, R.id.nama));
        type(profile.getWindow().getDecorView(), R.id.nama, "Budi S.");
        pickFromList(profile.findViewById(R.id.dept), R.id.dept, 7);
        profile.findViewById(R.id.UbahButton).performClick();
        waitUntil(() -> "Budi S.".equals(SessionManger.getPreferences(app, config.nama_user)));
        next(MainActivityBD.class);
        String member = post("login.php", "email_user", "budi@customer.example", "password", "budi123");
        assertTrue(member, member.contains("\"nama_user\":\"Budi S.\"") && member.contains("\"dept\":\"Purchasing\""));
    }

    /** Logout empties the session, so adding a testimonial offers login again. */
    @Test
    public void logoutMakesTheUserAGuestAgain() throws Exception {
        loginSeededMember();
        shadowOf(StartTest.launch(app)).clickMenuItem(R.id.action_logout);
        assertEquals("", SessionManger.getPreferences(app, config.id_user));
        openTestimonials().findViewById(R.id.fab).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login) != null);
    }

    /** A member's testimonial needs both fields and shows in the list once saved. */
    @Test
    public void memberTestimonialAppearsAfterSaving() throws Exception {
        loginSeededMember();
        Testimoni testimoni = openTestimonials();
        testimoni.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.txtLokasi, "Medan");
        dialog.findViewById(R.id.btnSimpan).performClick();
        assertEquals(app.getString(R.string.error_field_required), ((EditText) dialog.findViewById(R.id.edDeskripsi)).getError());
        type(dialog.getWindow().getDecorView(), R.id.edDeskripsi, "Fast delivery of our 2500 kVA unit.");
        dialog.findViewById(R.id.btnSimpan).performClick();
        RecyclerView list = testimoni.findViewById(R.id.rv_testi);
        waitUntil(() -> shownText(list).contains("Fast delivery of our 2500 kVA unit."));
        assertTrue(shownText(list).contains("Budi Santoso"));
    }

    /** Like then unlike shows count + 1 then the count again, each stored. */
    @Test
    public void testimonialLikeThenUnlike() throws Exception {
        RecyclerView list = openTestimonials().findViewById(R.id.rv_testi);
        View row = list.getChildAt(0);
        assertEquals("2", text(row, R.id.txtLike));
        row.findViewById(R.id.ivlike).performClick();
        waitUntil(() -> text(row, R.id.txtLike).equals("3"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivLike2).getVisibility());
        assertTrue(post("tampilTestimoni.php").contains("\"like_testi\":\"3\""));
        row.findViewById(R.id.ivLike2).performClick();
        waitUntil(() -> text(row, R.id.txtLike).equals("2"));
        assertTrue(post("tampilTestimoni.php").contains("\"like_testi\":\"2\""));
    }

    /**
     * A liked row keeps its count, and no other row shows it liked, while the list scrolls; a row
     * tapped while the list reloads still likes.
     */
    @Test
    public void testimonialLikesHoldWhileScrollingAndReloading() throws Exception {
        for (int i = 0; i < 11; i++) {
            post("simpanTestimoni.php", "id_user", "1", "lokasi_testi", "Medan", "deskripsi_testi", "Testimonial " + i);
        }
        Testimoni testimoni = openTestimonials();
        RecyclerView list = testimoni.findViewById(R.id.rv_testi);
        list.getChildAt(0).findViewById(R.id.ivlike).performClick();
        waitUntil(() -> text(list.getChildAt(0), R.id.txtLike).equals("3"));
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 100);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.ivLike2).getVisibility());
        }
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, -100);
        }
        assertEquals("3", text(list.getChildAt(0), R.id.txtLike));
        pullToRefresh(testimoni.findViewById(R.id.swlayout));
        list.getChildAt(0).findViewById(R.id.ivlike).performClick();
        waitUntil(() -> post("tampilTestimoni.php").contains("\"like_testi\":\"4\""));
        waitUntil(() -> list.getChildCount() > 0);
    }

    /**
     * Offline, Testimonial, Event & Vacancies and a product's detail open the no-connection screen; Retry
     * says so while offline and reopens each once connected, the detail with its product and views + 1.
     */
    @Test
    public void offlineRetryReopensOnceConnected() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = StartTest.launch(app);
        StartTest.tapCell(main, 4);
        next(Testimoni.class);
        KoneksiEror offline = next(KoneksiEror.class);
        offline.findViewById(R.id.txtRetry).performClick();
        assertEquals("No Signal", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        offline.findViewById(R.id.txtRetry).performClick();
        next(Testimoni.class);

        shadowOf(cm).setActiveNetworkInfo(null);
        StartTest.tapCell(main, 3);
        next(InfoMainActivity.class);
        KoneksiEror infoOffline = next(KoneksiEror.class);
        shadowOf(cm).setActiveNetworkInfo(network);
        infoOffline.findViewById(R.id.txtRetry).performClick();
        next(InfoMainActivity.class);

        StartTest.tapCell(main, 2);
        RecyclerView oil = ProductsTest.tab(next(GalleryMainActivity.class), 0);
        shadowOf(cm).setActiveNetworkInfo(null);
        oil.getChildAt(0).findViewById(R.id.txtJudul).performClick();
        next(DetailProduk.class);
        KoneksiEror detailOffline = next(KoneksiEror.class);
        shadowOf(cm).setActiveNetworkInfo(network);
        detailOffline.findViewById(R.id.txtRetry).performClick();
        DetailProduk detail = next(DetailProduk.class);
        waitUntil(() -> "121".equals(text(detail, R.id.txtDilihat)));
        assertEquals("Hermetically Sealed Oil Transformer 630 kVA", text(detail, R.id.txtNama));
        assertTrue(text(detail, R.id.txtDeskripsi1).startsWith("Hermetically sealed ONAN"));
        waitUntil(() -> ProductsTest.storedViews().equals("121"));
    }
}
