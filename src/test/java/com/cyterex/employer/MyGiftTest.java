/*
 * Drives the gift screens against the shared FreightServer. Each test seeds a user and gifts
 * directly into the server's collections under its lock, logs in, and builds MyGiftActivity either
 * by tapping through MainActivity's profile tab or directly. The tests cover the row texts and the
 * extra that opens GiftDetailsActivity, paging by load-more and refresh, and a refresh refused
 * after the user's token is changed. Robolectric's main looper is idled for set durations so
 * SmartRefreshLayout's posted work runs before the item count is polled.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.activity.GiftDetailsActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.activity.MyGiftActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.FreightServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的礼品 from the profile tab lists the user's gifts; a row opens GiftDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftTest {
    /**
     * Kept so tests can change users and gifts in the running server; each change here is made
     * while synchronized on it.
     */
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void listsTheGiftsAndOpensOne() {
        // Each test uses its own phone number, so it builds its own user in the shared server map.
        String phone = "13700000015";
        String id = user(phone, 1);
        TestSupport.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.wode) != null));
        main.findViewById(R.id.wode).performClick();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.my_gift) != null));
        main.findViewById(R.id.my_gift).performClick();
        // Tapping the gift entry only records the intent. Robolectric does not start the activity,
        // so the test builds it from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGiftActivity.class.getName(), next.getComponent().getClassName());

        Activity gifts = Robolectric.buildActivity(MyGiftActivity.class, next).setup().get();
        RecyclerView list = gifts.findViewById(R.id.rvl__gift);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // A fixed 1080x1920 measure and layout makes the RecyclerView create its holders; without
        // it findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("未发货", text(row, R.id.tv_gift_product_status));
        // The order line joins the seeded gift's startAddress and endAddress with a dash after the
        // label.
        assertEquals("关联订单：江苏省/南京市/鼓楼区-上海市/上海市/闵行区", text(row, R.id.tv_associated_order_location));
        row.performClick();
        Intent toDetails = shadowOf(gifts).getNextStartedActivity();
        assertEquals(GiftDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        // The extra must hold the single gift's id, phone-0, which user returned.
        assertEquals(id, toDetails.getStringExtra("GIFT_DETAILS_ID"));

        Activity details = Robolectric.buildActivity(GiftDetailsActivity.class, toDetails).setup().get();
        // The details arrive from the server after setup, so the gift name is polled before the
        // other fields are read.
        assertTrue(TestSupport.waitFor(() -> "行车记录仪".equals(text(details.getWindow().getDecorView(), R.id.tv_gift_name))));
        assertEquals("出发地：江苏省/南京市/鼓楼区", text(details.getWindow().getDecorView(), R.id.tv_departure));
        assertEquals("订单编号：DD202505100005", text(details.getWindow().getDecorView(), R.id.tv_order_number));
    }

    /** MyGiftActivity's paging: load-more appends the next page, pull-to-refresh goes back to page 1 alone. */
    @Test
    public void loadMoreAppendsAndRefreshStartsOver() {
        String phone = "13700000115";
        // Twelve gifts: the first page holds ten, load-more adds the remaining two, and a refresh
        // drops back to the first ten alone.
        user(phone, 12);
        TestSupport.login(phone);
        Activity gifts = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        RecyclerView list = gifts.findViewById(R.id.rvl__gift);
        SmartRefreshLayout refresh = gifts.findViewById(R.id.refresh);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10));
        refresh.autoLoadMore();
        // Idles a second of main-looper time so the triggered load-more can run its posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12));
        // Idles three seconds before refreshing, giving the load-more state time to finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10));
    }

    /** A refresh the server refuses empties the list and tells the RecyclerView so. */
    @Test
    public void refusedRefreshTellsTheList() {
        String phone = "13700000215";
        user(phone, 1);
        TestSupport.login(phone);
        Activity gifts = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        RecyclerView list = gifts.findViewById(R.id.rvl__gift);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // A one-slot array lets the anonymous observer set a flag the test can read after the
        // refresh.
        boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // Changing the stored token under the server lock makes the server refuse the app's next
        // request.
        synchronized (server) {
            server.users.get(phone).token = "expired";
        }
        ((SmartRefreshLayout) gifts.findViewById(R.id.refresh)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both checks are needed: the count must reach zero and the adapter must have reported a
        // full data change to its observers.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(told[0]);
    }

    /** A fresh user holding n gifts on the server; returns the id of the newest. */
    private static String user(String phone, int n) {
        // The whole seeding runs under the server lock, so server code that also locks on it sees
        // the user and all the gifts together.
        synchronized (server) {
            FreightServer.User user = new FreightServer.User();
            user.phone = phone;
            user.password = "123456";
            server.users.put(phone, user);
            String id = null;
            for (int i = 0; i < n; i++) {
                FreightServer.MyGift gift = new FreightServer.MyGift();
                // Ids run phone-0 to phone-(n-1), and id ends up holding the last one made; with n
                // of 0 the method returns null.
                gift.id = id = phone + "-" + i;
                gift.owner = phone;
                gift.giftId = "2";
                gift.prize = "行车记录仪";
                gift.pic = "/upload/gift/recorder.png";
                gift.consignee = "王五";
                gift.startAddress = "江苏省/南京市/鼓楼区";
                gift.endAddress = "上海市/上海市/闵行区";
                gift.ordersId = "DD202505100005";
                gift.createDate = "2025-05-12 10:00:00";
                // Each gift goes to the front of the list, so the last one made comes first; for n
                // = 12 the list starts with phone-11.
                server.gifts.add(0, gift);
            }
            return id;
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
