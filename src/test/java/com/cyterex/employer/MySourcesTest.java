/*
 * Tests OneFragment, MainActivity's first tab, against the shared FreightServer. Helpers seed
 * users with a given real-name state and sources under the server lock, log in, and find the
 * fragment by its tag. rows forces a layout at the list's end so binding the last row can trigger
 * paging, and settle keeps doing that for a second. statu reads the fragment's private real-name
 * field by reflection, so tests wait until taps can act on it. The tests cover the list text,
 * delete in edit mode, opening details, the verification dialog, the empty view and where paging
 * stops.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyterex.employer.activity.DetailsActivity;
import com.cyterex.employer.activity.IdentitycardActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.util.CustomDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.FreightServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My sources (OneFragment, the first tab of MainActivity), and OneFragment's paging. */
@RunWith(RobolectricTestRunner.class)
public class MySourcesTest {
    /**
     * Shared across the class; seeding and changes go through it, mostly under its lock.
     */
    private static FreightServer server;
    /**
     * Source ids start above 700000 and grow across all tests in this class, so every seeded
     * source has its own id.
     */
    private static int nextId = 700000;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void listDeleteInEditModeAndOpenDetails() {
        String phone = user("13711100001", "1");
        FreightServer.Source older = source(phone, "2025-07-01 08:00:00");
        FreightServer.Source newer = source(phone, "2025-07-02 08:00:00");
        Fragment one = open(phone);
        RecyclerView rv = one.getView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> rows(rv) == 2));
        assertEquals("杭州市  西湖区→南京市  玄武区", text(row(rv, 0), R.id.address));
        // Outside edit mode the delete button stays hidden.
        assertEquals(View.GONE, row(rv, 0).getView(R.id.del).getVisibility());

        TextView write = one.getView().findViewById(R.id.write);
        write.performClick();
        assertEquals("取消编辑", write.getText().toString());
        // Lays the list out again so the rows rebound after the edit-mode switch show their delete
        // buttons.
        rows(rv);
        assertEquals(View.VISIBLE, row(rv, 1).getView(R.id.del).getVisibility());
        // Row 1 is the older source, since the newer createDate comes first. The server marks it
        // deleted, and the list shrinks to one row.
        row(rv, 1).getView(R.id.del).performClick();
        assertTrue(TestSupport.waitFor(() -> older.deleted && rows(rv) == 1));
        assertFalse(newer.deleted);

        // A tap is acted on only once statu is fetched, so the test waits for it before tapping
        // the remaining row.
        assertTrue(TestSupport.waitFor(() -> statu(one) != null));
        row(rv, 0).itemView.performClick();
        Intent next = shadowOf(one.getActivity()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        // INTENT_ID carries the tapped source's integer id.
        assertEquals(newer.id, next.getIntExtra("INTENT_ID", 0));
    }

    @Test
    public void unverifiedUserGetsRealNameDialog() {
        // The state -2 makes a row tap ask about real-name verification instead of opening
        // details.
        String phone = user("13711100002", "-2");
        source(phone, "2025-07-01 08:00:00");
        Fragment one = open(phone);
        RecyclerView rv = one.getView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> rows(rv) == 1 && statu(one) != null));
        row(rv, 0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        assertEquals("确认跳转到实名认证吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The confirm button starts IdentitycardActivity for a result, which the test answers by
        // hand.
        ShadowActivity.IntentForResult started = shadowOf(one.getActivity()).getNextStartedActivityForResult();
        assertEquals(IdentitycardActivity.class.getName(), started.intent.getComponent().getClassName());
        // back from the verification screen the state is read again
        server.user(phone).isRealName = "0";
        shadowOf(one.getActivity()).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(TestSupport.waitFor(() -> "0".equals(statu(one))));
    }

    /** A tap before the real-name state is known opens nothing; a scroll while a refresh is on its way binds no dropped row. */
    @Test
    public void tapWithoutRealNameStateAndScrollDuringRefresh() {
        // With isRealName null, statu stays null and the tap below must start no activity.
        String phone = user("13711100005", null);
        // Thirteen sources span two pages, so the list reaches 13 only after rows' layout has
        // asked for the second page.
        for (int i = 0; i < 13; i++) {
            source(phone, "2025-05-01 08:00:00");
        }
        Fragment one = open(phone);
        RecyclerView rv = one.getView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> rows(rv) == 13));
        shadowOf(one.getActivity()).clearNextStartedActivities();
        row(rv, 12).itemView.performClick();
        assertNull(shadowOf(one.getActivity()).getNextStartedActivity());
        // Calling onActivityResult directly starts a new read of the state and list. The upward
        // scroll right after binds rows while that is on its way, and the test passes if nothing
        // throws.
        one.onActivityResult(0, Activity.RESULT_CANCELED, null);
        rv.scrollBy(0, -2000);
    }

    /** A new account's first page has no list: the tab shows its empty view. */
    @Test
    public void newAccountSeesEmptyView() {
        RecyclerView rv = open(user("13711100004", "1")).getView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            // With no sources the adapter holds a single item, the empty view, which is found by
            // its text after layout.
            if (rv.getAdapter().getItemCount() == 1 && rows(rv) == 1) {
                rv.findViewsWithText(found, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        }));
    }

    /** A short page ends load-more (rows published later do not come in at the end); page 5 is the last. */
    @Test
    public void pagingEndsOnShortPageAndAfterPageFive() {
        String phone = user("13711100003", "1");
        for (int i = 0; i < 13; i++) {
            source(phone, "2025-03-01 08:00:00");
        }
        RecyclerView rv = open(phone).getView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> rows(rv) == 13));
        // Forty more sources come after the first 13 were loaded. The second page was short, so
        // load-more has ended and settle must leave the count at 13.
        for (int i = 0; i < 40; i++) {
            source(phone, "2025-04-01 08:00:00");
        }
        settle(rv);
        assertEquals(13, rows(rv));

        // A new MainActivity starts from page one over 53 sources. Paging stops after page 5, so
        // 50 rows show and the last three never arrive.
        RecyclerView fresh = open(phone).getView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> rows(fresh) >= 50));
        settle(fresh);
        assertEquals(50, rows(fresh));
    }

    private static String user(String phone, String isRealName) {
        FreightServer.User u = new FreightServer.User();
        u.phone = phone;
        u.password = "123456";
        u.nickName = phone;
        u.isRealName = isRealName;
        // Put under the server lock because the running server reads the same map.
        synchronized (server) {
            server.users.put(phone, u);
        }
        return phone;
    }

    private static FreightServer.Source source(String owner, String createDate) {
        FreightServer.Source s = new FreightServer.Source();
        s.id = ++nextId;
        s.owner = owner;
        s.title = "日用百货";
        s.startAddress = "浙江省/杭州市/西湖区";
        s.endAddress = "江苏省/南京市/玄武区";
        s.weightStart = "5";
        s.vehicleLength = "6.8米";
        s.vehicleModel = "厢式";
        s.createDate = createDate;
        synchronized (server) {
            server.sources.add(s);
        }
        return s;
    }

    /** MainActivity logged in as phone; returns its first tab once shown. */
    private static Fragment open(String phone) {
        TestSupport.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("oneFragment");
            return f != null && f.getView() != null;
        }));
        return main.getSupportFragmentManager().findFragmentByTag("oneFragment");
    }

    /** Scrolls to the end and lays the list out (binding the last row asks for the next page); returns the row count. */
    private static int rows(RecyclerView rv) {
        // The fixed 800-pixel height keeps only part of a long list on screen, so the scroll
        // decides which rows get bound by the layout.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 800);
        return rv.getAdapter().getItemCount();
    }

    /** Keeps laying out and idling for a second, long enough for any further page to arrive. */
    private static void settle(RecyclerView rv) {
        long until = System.currentTimeMillis() + 1000;
        // rows(rv) < 0 is never true, so the condition exists only to run a layout on each poll
        // until the second has passed.
        TestSupport.waitFor(() -> rows(rv) < 0 || System.currentTimeMillis() > until);
    }

    private static BaseViewHolder row(RecyclerView rv, int position) {
        // Gives null for a position that is not laid out; callers lay the list out first through
        // rows.
        return (BaseViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    private static String text(BaseViewHolder row, int id) {
        return ((TextView) row.getView(id)).getText().toString();
    }

    /** The real-name state the fragment fetched (its taps switch on it). */
    private static String statu(Fragment fragment) {
        try {
            // Looks up the field on the fragment's runtime class. A missing field or failed access
            // fails the test with an AssertionError.
            java.lang.reflect.Field f = fragment.getClass().getDeclaredField("statu");
            f.setAccessible(true);
            return (String) f.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
