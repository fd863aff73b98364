/*
 * Robolectric tests that open RepostActivity on seeded source 1 against the shared FreightServer,
 * which TestSupport started. They check that the form comes back prefilled, that a car length
 * returned from CarLengthActivity replaces the prefilled one, and that 发布 adds exactly one new
 * source carrying the form's values. repost() logs in and waits until loading ends. count() and
 * every read of server.sources lock on the server object.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyterex.employer.activity.RepostActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.FreightServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RepostActivity prefilled from a source, 发布 makes a new source. */
@RunWith(RobolectricTestRunner.class)
public class RepostTest {
    /**
     * The same instance is shared by every test, because TestSupport.server() starts the server
     * only once. Sources added by one test stay for the next, so the tests compare counts before
     * and after rather than checking absolute sizes.
     */
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Must run before any activity is built, because server() sets freight.baseUrl, which the
        // app reads when it starts.
        server = TestSupport.server();
    }

    @Test
    public void repostPrefillsAndPublishesNewSource() {
        // Taken before the activity exists, so that before + 1 counts only the source this publish
        // adds.
        int before = count();
        Activity activity = repost();
        assertEquals("日用百货", text(activity, R.id.type));
        assertEquals("浙江省/杭州市/西湖区", text(activity, R.id.start_show));
        assertEquals("江苏省/南京市/玄武区", text(activity, R.id.end_show));
        assertEquals("6.8米, 9.6米", text(activity, R.id.carlenghtshow));
        assertEquals("8", text(activity, R.id.ed_weight_end));

        // a new length chosen on CarLengthActivity replaces the prefilled one
        activity.findViewById(R.id.carlenght).performClick();
        // Hands the started CarLengthActivity intent back with result code 2 and a one-element
        // array under INTENT_CAR_LENGTH; the label then shows only 4.2米.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 2,
                new Intent().putExtra("INTENT_CAR_LENGTH", new String[]{"4.2米"}));
        assertEquals("4.2米", text(activity, R.id.carlenghtshow));

        activity.findViewById(R.id.send).performClick();
        // The publish request is asynchronous. waitFor idles the main looper for up to ten seconds
        // until the activity finishes.
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        assertEquals(before + 1, count());
        FreightServer.Source copy;
        synchronized (server) {
            // The new copy is taken as the list's last element.
            copy = server.sources.get(server.sources.size() - 1);
        }
        assertEquals("日用百货", copy.title);
        assertEquals("浙江省/杭州市/西湖区", copy.startAddress);
        assertEquals("江苏省/南京市/玄武区", copy.endAddress);
        assertEquals("4.2米", copy.vehicleLength);
        // Model, weightStart and loadingType are not asserted on screen; they still reach the copy
        // unchanged from source 1.
        assertEquals("厢式", copy.vehicleModel);
        assertEquals("5", copy.weightStart);
        assertEquals(Integer.valueOf(1), copy.loadingType);
        // The repost must create a source with a new id instead of overwriting source 1.
        assertTrue(copy.id != 1);
    }

    @Test
    public void emptyFieldStopsAndDecimalWeightPosts() {
        int before = count();
        Activity activity = repost();
        TextView zhuang = activity.findViewById(R.id.zhuang);
        TextView weight = activity.findViewById(R.id.ed_weight_start);
        // Blanks each of the two fields in turn, restoring the previous one first, so each click
        // fails on exactly one empty field.
        for (TextView blank : new TextView[]{zhuang, weight}) {
            String kept = blank.getText().toString();
            blank.setText("");
            // Cleared so that the assertion reads this click's toast and not one left from an
            // earlier click.
            ShadowToast.reset();
            activity.findViewById(R.id.send).performClick();
            assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
            // The empty-field check stops before any request, so the screen stays open.
            assertFalse(activity.isFinishing());
            blank.setText(kept);
        }
        // A decimal start weight must pass the local checks and be posted as the text 2.5,
        // unchanged.
        weight.setText("2.5");
        activity.findViewById(R.id.send).performClick();
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        assertEquals(before + 1, count());
        synchronized (server) {
            assertEquals("2.5", server.sources.get(server.sources.size() - 1).weightStart);
        }
    }

    /** RepostActivity on seeded source 1, as OneFragment's 重新发布 and DetailsActivity open it, once prefilled. */
    private static Activity repost() {
        TestSupport.login(TestSupport.PHONE);
        Activity activity = Robolectric.buildActivity(RepostActivity.class,
                new Intent().putExtra("Order_details_id", "1")).setup().get();
        // Both conditions are needed: a filled type shows the source arrived, and a stopped
        // refresh shows the prefill has finished.
        assertTrue(TestSupport.waitFor(() -> text(activity, R.id.type).length() > 0
                && !((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing()));
        return activity;
    }

    private static int count() {
        synchronized (server) {
            return server.sources.size();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
