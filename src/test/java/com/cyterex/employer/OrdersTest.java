/*
 * Tests ThreeFragment, reached by tapping the order tab in MainActivity, against the shared
 * FreightServer. ordersTab logs in, waits for the first tab, switches tabs and returns the
 * fragment by its tag. column lays the list out tall enough for every row and reads one text from
 * each. The tests check per-status tab lists and that a stale reply is dropped, that paging stops
 * on a short page, and that the private statu field, read by reflection, is fetched again after
 * the verification screen returns.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.activity.OrderDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.FreightServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders (ThreeFragment through the 订单 tab): each tab lists the orders of its status; a tap opens the order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @BeforeClass
    public static void start() throws Exception {
        // Started once; tests that seed their own orders get the same server from this call.
        TestSupport.server();
    }

    @Test
    public void tabsListOrdersOfTheirStatusAndTapOpensOrder() throws Exception {
        Fragment three = ordersTab(TestSupport.PHONE);
        RecyclerView rv = three.getView().findViewById(R.id.recyclerView);
        TabLayout tabs = three.getView().findViewById(R.id.tablayout);

        // the seeded orders: 4 in transport (status 2), 5 and 6 done (status 3), newest first
        assertEquals("全部", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // Payments of the seeded orders in list order; the list is polled because it arrives after
        // the tab is shown.
        assertTrue(TestSupport.waitFor(() -> column(rv, R.id.payment).equals(Arrays.asList("2800.00", "3000.00", "800.00"))));
        assertEquals(Arrays.asList("杭州市  萧山区", "南京市  鼓楼区", "上海市  浦东新区"), column(rv, R.id.start));
        // The first row's vehicle text joins plate, length and model with fixed runs of spaces.
        assertEquals("浙A12345    6.8米   厢式", column(rv, R.id.news).get(0));
        tabs.getTabAt(1).select();
        assertTrue(TestSupport.waitFor(() -> column(rv, R.id.payment).equals(Arrays.asList("2800.00"))));
        tabs.getTabAt(2).select();
        assertTrue(TestSupport.waitFor(() -> column(rv, R.id.payment).equals(Arrays.asList("3000.00", "800.00"))));
        // a list still on its way when the tab changes again is dropped
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        long later = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(Arrays.asList("3000.00", "800.00"), column(rv, R.id.payment));

        java.lang.reflect.Field statu = three.getClass().getDeclaredField("statu");
        statu.setAccessible(true);
        assertTrue(TestSupport.waitFor(() -> field(statu, three) != null));
        // Row 1 in the done tab is the 800.00 order, whose id is 6.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(three.requireActivity()).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("INTENT_ID", 0));
    }

    /** A full first page re-arms load-more: scrolling to its end brings the second page, whose short length ends it. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        FreightServer server = TestSupport.server();
        FreightServer.User user = TestSupport.newUser("15500000121", "-2");
        // Twelve orders fill a full first page and a short second one; the short page ends
        // load-more.
        orders(server, user.phone, 1, 12);
        RecyclerView rv = ordersTab(user.phone).getView().findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> column(rv, R.id.payment).size() == 12));
        // Money is i + ".00" and dates fall as i grows, so the last row is order 12 with 12.00.
        assertEquals("12.00", column(rv, R.id.payment).get(11));
        // Orders 13 to 22 are older than all shown ones and would come at the end; the count must
        // stay 12 because load-more has ended.
        orders(server, user.phone, 13, 22);
        long later = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> column(rv, R.id.payment).size() > 12 || System.currentTimeMillis() > later);
        assertEquals(12, column(rv, R.id.payment).size());
    }

    /** Back from the real-name screen the state is read again; a row tapped while it is unknown opens nothing. */
    @Test
    public void verificationResultRereadsRealNameState() throws Exception {
        FreightServer server = TestSupport.server();
        FreightServer.User user = TestSupport.newUser("15500000122", "-2");
        orders(server, user.phone, 1, 1);
        Fragment three = ordersTab(user.phone);
        Activity main = three.requireActivity();
        RecyclerView rv = three.getView().findViewById(R.id.recyclerView);
        java.lang.reflect.Field statu = three.getClass().getDeclaredField("statu");
        statu.setAccessible(true);
        // Waits for both the row and the -2 state, since a tap before statu is known opens
        // nothing.
        assertTrue(TestSupport.waitFor(() -> column(rv, R.id.payment).size() == 1 && "-2".equals(field(statu, three))));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap opens the verification dialog, and its confirm button starts the real-name
        // screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The user's state is cleared while the verification screen is out, so the reread after
        // the result must find null.
        user.isRealName = null;
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(TestSupport.waitFor(() -> column(rv, R.id.payment).size() == 1 && field(statu, three) == null));
        shadowOf(main).clearNextStartedActivities();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** MainActivity logged in as phone; returns the 订单 tab's fragment once its view is there. */
    private static Fragment ordersTab(String phone) {
        TestSupport.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tab must exist before the order button is tapped.
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("oneFragment") != null));
        main.findViewById(R.id.order).performClick();
        assertTrue(TestSupport.waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("threeFragment");
            return f != null && f.getView() != null;
        }));
        return main.getSupportFragmentManager().findFragmentByTag("threeFragment");
    }

    /** Orders from..to of the owner, taken by a seeded driver, each older than the one before. */
    private static void orders(FreightServer server, String owner, int from, int to) {
        synchronized (server) {
            for (int i = from; i <= to; i++) {
                FreightServer.Source order = new FreightServer.Source();
                order.id = 90000 + i;
                order.owner = owner;
                order.startAddress = order.endAddress = "浙江省/杭州市/西湖区";
                // The minute is 59 - i, so order 1 is at 08:58 and order 12 at 08:47, and a larger
                // i means an older order.
                order.createDate = String.format("2025-07-01 08:%02d:00", 59 - i);
                order.status = "2";
                order.money = i + ".00";
                order.driver = "13900000001";
                server.sources.add(order);
            }
        }
    }

    /** Lays the rows out and returns the text of one view in each order row. */
    private static List<String> column(RecyclerView rv, int id) {
        // A 20000-pixel height lays out every seeded row at once, so getChildCount covers the
        // whole list; children without the id view are skipped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView view = rv.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static Object field(java.lang.reflect.Field f, Object o) {
        try {
            // Wraps IllegalAccessException so callers inside waitFor lambdas need no
            // checked-exception handling.
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
