package com.mellevio.bd_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevio.bd_mobile.product.DetailProduk;
import com.mellevio.bd_mobile.product.GalleryMainActivity;
import com.mellevio.bd_mobile.product.Instrument.InstrumentFragment;
import com.mellevio.bd_mobile.product.SeeLike;
import com.mellevio.bd_mobile.product.dry.DryFragment;
import com.mellevio.bd_mobile.product.oil.OilFragment;

import java.time.Duration;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProductsTest extends AppTestCase {
    private static final Class<?>[] TABS = {OilFragment.class, DryFragment.class, InstrumentFragment.class};
    private Activity main;

    private GalleryMainActivity products() throws Exception {
        if (main == null) {
            main = StartTest.launch(app);
        }
        StartTest.tapCell(main, 2);
        return next(GalleryMainActivity.class);
    }

    static RecyclerView tab(GalleryMainActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(i).select();
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (TABS[i].isInstance(f) && f.getView() != null) {
                    rv[0] = f.getView().findViewById(R.id.rv_recycler_view);
                }
            }
            return rv[0] != null && rv[0].getChildCount() == 3;
        });
        return rv[0];
    }

    private static View row(RecyclerView rv, int id) {
        return rv.getChildAt(0).findViewById(id);
    }

    private static String likes(RecyclerView rv) {
        return ((TextView) row(rv, R.id.txtLike)).getText().toString();
    }

    static String storedViews() {
        try {
            return new JSONObject(post("tampilDetail.php", "id_prdk", "1"))
                    .getJSONArray("select").getJSONObject(0).getString("dilihat_prdk");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Each tab lists exactly its category's products with their views and likes. */
    @Test
    public void eachTabListsItsCategory() throws Exception {
        GalleryMainActivity a = products();
        String[][] names = {{"Oil Transformer 630", "Oil Transformer 1600", "Oil Transformer 100"},
                {"Dry Type Transformer 1000", "Dry Type Transformer 2500", "Isolation Transformer 50"},
                {"Temperature Indicator", "Buchholz Relay", "Oil Level Gauge"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"Oil", "Dry", "Instrument"}[i],
                    ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(i).getText());
            String shown = shownText(tab(a, i));
            for (String name : names[i]) {
                assertTrue(shown, shown.contains(name));
            }
        }
        RecyclerView oil = tab(a, 0);
        assertEquals("120", ((TextView) row(oil, R.id.txtDilihat)).getText().toString());
        assertEquals("0", likes(oil));
    }

    /** A member's like shows count + 1 at once, and a reload shows it stored and marked liked. */
    @Test
    public void memberLikeIsStoredAndMarked() throws Exception {
        SessionManger.setPreferences(app, config.id_user, "1");
        RecyclerView rv = tab(products(), 0);
        assertEquals(View.GONE, row(rv, R.id.ivlike2).getVisibility());
        row(rv, R.id.ivlike).performClick();
        waitUntil(() -> likes(rv).equals("1"));
        assertEquals(View.VISIBLE, row(rv, R.id.ivlike2).getVisibility());
        RecyclerView again = tab(products(), 0);
        assertEquals("1", likes(again));
        assertEquals(View.VISIBLE, row(again, R.id.ivlike2).getVisibility());
        assertEquals(View.GONE, row(again, R.id.ivlike).getVisibility());
    }

    /** A guest's like asks to log in, stores nothing, and the dialog's button opens the login screen. */
    @Test
    public void guestLikeOpensLoginDialog() throws Exception {
        RecyclerView rv = tab(products(), 1);
        row(rv, R.id.ivlike).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(shownText(d.getWindow().getDecorView()).contains(app.getString(R.string.please_login_to_like)));
        d.findViewById(R.id.btnLogin).performClick();
        next(LoginMemberActivity.class);
        assertFalse(d.isShowing());
        assertEquals("0", likes(tab(products(), 1)));
    }

    /**
     * In each tab, a like the backend doesn't get keeps the count and shows the product unliked
     * again, also when the row is redrawn in a view that showed a like.
     */
    @Test
    public void missedLikeKeepsCountAndUnlikedMark() throws Exception {
        SessionManger.setPreferences(app, config.id_user, "1");
        GalleryMainActivity a = products();
        for (int i = 0; i < 3; i++) {
            RecyclerView rv = tab(a, i);
            backendReachable(false);
            for (int tap = 0; tap < 2; tap++) {
                row(rv, R.id.ivlike).performClick();
                waitUntil(() -> row(rv, R.id.ivlike).getVisibility() == View.VISIBLE);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(View.GONE, row(rv, R.id.ivlike2).getVisibility());
                assertEquals("0", likes(rv));
            }
            backendReachable(true);
        }
    }

    /** In each tab, a product tapped while the list reloads opens its detail. */
    @Test
    public void productTappedWhileReloadingOpensDetail() throws Exception {
        GalleryMainActivity a = products();
        String[] names = {"Hermetically Sealed Oil Transformer 630 kVA", "Cast Resin Dry Type Transformer 1000 kVA", "Oil Temperature Indicator"};
        for (int i = 0; i < 3; i++) {
            RecyclerView rv = tab(a, i);
            pullToRefresh((SwipeRefreshLayout) rv.getParent());
            row(rv, R.id.txtJudul).performClick();
            DetailProduk d = next(DetailProduk.class);
            String name = names[i];
            waitUntil(() -> name.equals(text(d, R.id.txtNama)));
        }
    }

    /** See likes lists the names of the members who liked the product. */
    @Test
    public void seeLikeListsMembersWhoLiked() throws Exception {
        SessionManger.setPreferences(app, config.id_user, "1");
        RecyclerView rv = tab(products(), 2);
        row(rv, R.id.ivlike).performClick();
        waitUntil(() -> likes(rv).equals("1"));
        row(rv, R.id.txtSeeLike).performClick();
        ListView lv = next(SeeLike.class).findViewById(R.id.listView);
        waitUntil(() -> lv.getChildCount() > 0);
        assertEquals("Budi Santoso\n", shownText(lv));
    }

    /** Each opening of a product's detail shows and stores its views + 1. */
    @Test
    public void detailCountsEachView() throws Exception {
        RecyclerView rv = tab(products(), 0);
        row(rv, R.id.txtJudul).performClick();
        DetailProduk d = next(DetailProduk.class);
        waitUntil(() -> "121".equals(text(d, R.id.txtDilihat)));
        assertEquals("Hermetically Sealed Oil Transformer 630 kVA", text(d, R.id.txtNama));
        assertTrue(text(d, R.id.txtDeskripsi1).startsWith("Hermetically sealed ONAN"));
        assertEquals("0", text(d, R.id.txtLike));
        assertEquals(4, ((Gallery) d.findViewById(R.id.gallery)).getAdapter().getCount());
        waitUntil(() -> storedViews().equals("121"));
        row(rv, R.id.ivIklan).performClick();
        DetailProduk d2 = next(DetailProduk.class);
        waitUntil(() -> "122".equals(text(d2, R.id.txtDilihat)));
        waitUntil(() -> storedViews().equals("122"));
    }
}
