/*
 * Exercises the send form of MainActivity against the in-process FreightServer. Addresses are set
 * through the city picker dialog, and vehicle length and model through label screens whose results
 * are handed back to the host by hand. The send button's validation and the saved record are then
 * checked. sendTab prepares a logged-in main screen on the send tab, pick drives the open picker
 * dialog by label, and choose plays a label screen from start to result. Each test tags its cargo
 * with a unique title, so source() finds exactly its own record among everything the shared server
 * holds. A rejected form is checked for its toast, a refresh spinner that stays off and, where
 * asserted, no stored record.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyterex.employer.activity.CarLengthActivity;
import com.cyterex.employer.activity.CarModelActivity;
import com.cyterex.employer.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.FreightServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing through the 发货 tab, and the city picker's levels with 全国/全部. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Its sources list is read by source() under the server's lock.
     */
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void publishSourceFromSendTab() {
        MainActivity main = sendTab();
        main.findViewById(R.id.start_address).performClick();
        pick("浙江省", "杭州市", "西湖区");
        // The shown text keeps only city and district, separated by two spaces, while the stored
        // address below holds all three levels joined by slashes.
        assertEquals("杭州市  西湖区", text(main, R.id.start_show));
        main.findViewById(R.id.end_address).performClick();
        pick("江苏省", "南京市", "玄武区");
        assertEquals("南京市  玄武区", text(main, R.id.end_show));
        // nanoTime makes the title unique, so a record stored by an earlier test cannot match.
        String title = "钢材" + System.nanoTime();
        ((EditText) main.findViewById(R.id.type)).setText(title);
        // Grid positions 4 and 7 give, per the next assertion, 4.2米 and 6.8米, joined by a comma
        // and a space.
        choose(main, R.id.carlenght, CarLengthActivity.class, 4, 7);
        assertEquals("4.2米, 6.8米", text(main, R.id.carlenghtshow));
        choose(main, R.id.carmodel, CarModelActivity.class, 3);
        assertEquals("厢式", text(main, R.id.carmodelshow));
        ((EditText) main.findViewById(R.id.ed_weight_start)).setText("10");
        ((EditText) main.findViewById(R.id.ed_weight_end)).setText("10");
        ((EditText) main.findViewById(R.id.zhuang)).setText("1");
        ((EditText) main.findViewById(R.id.xie)).setText("2");

        main.findViewById(R.id.send).performClick();
        // Weights 10 to 10 are rejected: the toast shows, the spinner stays off and nothing is
        // stored.
        assertEquals("请输入正确货物重量范围！", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertNull(source(title));

        ((EditText) main.findViewById(R.id.ed_weight_end)).setText("20");
        // With an end weight of 20 the same form is accepted, and the record arrives
        // asynchronously.
        main.findViewById(R.id.send).performClick();
        assertTrue(TestSupport.waitFor(() -> source(title) != null));
        FreightServer.Source s = source(title);
        assertEquals("浙江省/杭州市/西湖区", s.startAddress);
        assertEquals("江苏省/南京市/玄武区", s.endAddress);
        assertEquals("4.2米, 6.8米", s.vehicleLength);
        assertEquals("厢式", s.vehicleModel);
        assertEquals("10", s.weightStart);
        assertEquals("20", s.weightEnd);
        assertEquals(TestSupport.PHONE, s.owner);
        // showedToast searches every toast shown, not just the latest.
        assertTrue(ShadowToast.showedToast("发布成功"));
    }

    /** Start: 全部 district keeps province/city; end: 全国 sends "" and shows 全国, 全部 city shows the province; a form without weight or loading points is not sent. */
    @Test
    public void cityPickerLevels() {
        MainActivity main = sendTab();
        main.findViewById(R.id.start_address).performClick();
        // 全部 in the district column shows province and city, and the stored start address becomes
        // 浙江省/杭州市, as checked at the end.
        NumberPicker[] columns = pick("浙江省", "杭州市", "全部");
        assertEquals("浙江省  杭州市", text(main, R.id.start_show));
        main.findViewById(R.id.end_address).performClick();
        // The null entries leave the city and district columns untouched.
        columns = pick("全国", null, null);
        // choosing 全国 leaves only 全部 in the lower columns
        assertEquals(Arrays.asList("全部"), Arrays.asList(columns[1].getDisplayedValues()));
        assertEquals(Arrays.asList("全部"), Arrays.asList(columns[2].getDisplayedValues()));
        assertEquals("全国", text(main, R.id.end_show));
        main.findViewById(R.id.end_address).performClick();
        // A 全部 city shows only the province.
        pick("广东省", "全部", null);
        assertEquals("广东省", text(main, R.id.end_show));
        main.findViewById(R.id.end_address).performClick();
        pick("广东省", "深圳市", "全部");
        assertEquals("广东省  深圳市", text(main, R.id.end_show));
        main.findViewById(R.id.end_address).performClick();
        // The end is set back to 全国, so the record sent below has an empty end address.
        pick("全国", null, null);

        String title = "全国" + System.nanoTime();
        ((EditText) main.findViewById(R.id.type)).setText(title);
        // Position 0 is the label that shows in the form but is sent as an empty string, as
        // asserted at the end.
        choose(main, R.id.carlenght, CarLengthActivity.class, 0);
        choose(main, R.id.carmodel, CarModelActivity.class, 0);
        // weight and loading points are still empty: nothing is sent
        main.findViewById(R.id.send).performClick();
        // Empty weight and loading fields give 内容不能为空, and the spinner shows that no request
        // started.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        ((EditText) main.findViewById(R.id.ed_weight_start)).setText("5");
        ((EditText) main.findViewById(R.id.zhuang)).setText("1");
        ((EditText) main.findViewById(R.id.xie)).setText("1");
        // Only a start weight is filled in here, and the assertion below shows the form is still
        // accepted.
        main.findViewById(R.id.send).performClick();
        assertTrue(TestSupport.waitFor(() -> source(title) != null));
        assertEquals("浙江省/杭州市", source(title).startAddress);
        assertEquals("", source(title).endAddress);
        // 不限 is shown but sent empty
        assertEquals("", source(title).vehicleLength);
        assertEquals("", source(title).vehicleModel);
    }

    /** MainActivity as the launcher opens it, logged in, switched to the 发货 tab once the user record is loaded. */
    private static MainActivity sendTab() {
        TestSupport.login(TestSupport.PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.send);
        // The oneFragment tag shows that the first tab has been added before the send tab is
        // clicked.
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("oneFragment") != null));
        tab.performClick();
        // The form counts as ready once its address field exists and the refresh spinner has
        // stopped.
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.start_address) != null
                && !((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing()));
        return main;
    }

    /** Turns the open picker's columns to the named items (null keeps a column) and taps 确定. */
    private static NumberPicker[] pick(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = all(dialog.getWindow().getDecorView());
        // The loop below uses the first three pickers in tree order as the province, city and
        // district columns.
        NumberPicker[] columns = views.stream().filter(v -> v instanceof NumberPicker).toArray(NumberPicker[]::new);
        for (int i = 0; i < 3; i++) {
            if (names[i] != null) {
                // Matching by displayed label keeps the test independent of list positions; a
                // missing label fails with its own name.
                int index = Arrays.asList(columns[i].getDisplayedValues()).indexOf(names[i]);
                assertTrue(names[i], index >= 0);
                columns[i].setValue(index);
            }
        }
        // 确定 is found by its exact text among all views of the dialog; get() throws if it is
        // absent.
        views.stream().filter(v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText()))
                .findFirst().get().performClick();
        return columns;
    }

    /** Opens a label screen as the fragment does, taps the labels and 确定, and hands its result back to the host. */
    private static void choose(MainActivity main, int button, Class<? extends Activity> screen, int... labels) {
        main.findViewById(button).performClick();
        // The fragment starts the label screen for a result; the recorded request is used both to
        // build the screen and to route the answer back.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity label = Robolectric.buildActivity(screen, started.intent).setup().get();
        GridView grid = label.findViewById(R.id.grid_view);
        for (int position : labels) {
            // performItemClick with a null view calls the grid's item listener for that position,
            // as a tap would.
            grid.performItemClick(null, position, 0);
        }
        label.findViewById(R.id.commit).performClick();
        // The result is read from the label screen's shadow, since no real caller receives it.
        Intent data = shadowOf(label).getResultIntent();
        assertNotNull(data);
        // receiveResult delivers the code and data to the host as onActivityResult would, matched
        // by the original request intent.
        shadowOf(main).receiveResult(started.intent, shadowOf(label).getResultCode(), data);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<View> all(View view) {
        // The walk is depth-first with each parent before its children, so views appear in layout
        // order.
        List<View> list = new java.util.ArrayList<>();
        list.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    private static FreightServer.Source source(String title) {
        // The list is read under the server's lock, guarding against additions made while requests
        // are handled as the test polls.
        synchronized (server) {
            return server.sources.stream().filter(s -> title.equals(s.title)).findFirst().orElse(null);
        }
    }
}
