/*
 * Claims an order's gift through three screens in turn. OrderDetailsActivity shows "可领取" for order
 * 5. ReceiveGiftsActivity lists that order's two gifts, and tapping the first one opens
 * FillInTheAddressActivity with the gift and order ids. The filled form is then saved, and the
 * test checks the order's gift field and the gift record on the server. Another test adds an
 * account with a default address and checks that the form is filled from it. It also checks the
 * form's field checks and the server's refusal for someone else's order. A third test points the
 * app at a port where connections fail and checks that the form stays for another try.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.activity.FillInTheAddressActivity;
import com.cyterex.employer.activity.OrderDetailsActivity;
import com.cyterex.employer.activity.ReceiveGiftsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.FreightServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's 可领取 through ReceiveGiftsActivity and FillInTheAddressActivity to a claimed gift. */
@RunWith(RobolectricTestRunner.class)
public class GiftClaimTest {
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void claimsTheGiftOfADoneOrder() {
        TestSupport.login(TestSupport.PHONE);
        Activity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("INTENT_ID", 5)).setup().get();
        TextView receive = details.findViewById(R.id.tv_receive_gifts);
        // The label's text comes from the server's reply for order 5, so the test waits for it
        // before tapping.
        assertTrue(TestSupport.waitFor(() -> "可领取".contentEquals(receive.getText())));
        receive.performClick();
        Intent toGifts = shadowOf(details).getNextStartedActivity();
        assertEquals(ReceiveGiftsActivity.class.getName(), toGifts.getComponent().getClassName());

        Activity gifts = Robolectric.buildActivity(ReceiveGiftsActivity.class, toGifts).setup().get();
        RecyclerView grid = gifts.findViewById(R.id.rvl_gift);
        // Order 5 offers exactly two gifts. Their order here is also the order of the rows checked
        // below.
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2));
        assertEquals("行车记录仪", name(row(grid, 0)));
        assertEquals("加油卡100元", name(row(grid, 1)));
        row(grid, 0).performClick();
        Intent toFill = shadowOf(gifts).getNextStartedActivity();
        assertEquals(FillInTheAddressActivity.class.getName(), toFill.getComponent().getClassName());
        // Both ids are passed as String extras, even though INTENT_ID went in as an int.
        assertEquals("2", toFill.getStringExtra("GIFT_DETAILS_ID"));
        assertEquals("5", toFill.getStringExtra("ORDER_ID"));

        Activity fill = Robolectric.buildActivity(FillInTheAddressActivity.class, toFill).setup().get();
        // The form loads the chosen gift's name, which shows the ids reached the server.
        assertTrue(TestSupport.waitFor(() -> "行车记录仪".equals(name(fill.getWindow().getDecorView()))));
        fill(fill, "张三", "13800000000", "浙江省杭州市西湖区", "文三路100号");
        fill.findViewById(R.id.save).performClick();
        // The order's gift field on the server and the success toast change at different moments,
        // so each is waited on separately.
        assertTrue(TestSupport.waitFor(() -> "11".equals(server.source(5).gift)));
        assertTrue(TestSupport.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        FreightServer.MyGift claimed;
        synchronized (server) {
            // findFirst().get() throws if this account holds no gift, which would also fail the
            // test.
            claimed = server.gifts.stream().filter(g -> TestSupport.PHONE.equals(g.owner)).findFirst().get();
        }
        assertEquals("行车记录仪", claimed.prize);
        assertEquals("文三路100号", claimed.location);
        // The back-to-homepage bar appears only after a successful claim. The tests below expect
        // it to stay GONE after a refusal.
        assertEquals(View.VISIBLE, fill.findViewById(R.id.ll_back_to_homepage).getVisibility());
    }

    /** FillInTheAddressActivity: the default address fills the form; an empty field or a phone not of 11 digits is refused. */
    @Test
    public void defaultAddressPrefillAndFieldChecks() {
        // A separate account, so the address added below is its only address and its default.
        String phone = "13700000013";
        synchronized (server) {
            FreightServer.User user = new FreightServer.User();
            user.phone = phone;
            user.password = "123456";
            server.users.put(phone, user);
            FreightServer.Address home = new FreightServer.Address();
            home.id = "913";
            home.owner = phone;
            home.consignee = "李四";
            home.phone = "13711112222";
            home.region = "江苏省南京市玄武区";
            home.location = "中山路1号";
            // "1" marks the default address, the same value AddressTest expects after the switch
            // is turned on.
            home.yesNo = "1";
            server.addresses.add(home);
        }
        TestSupport.login(phone);
        Activity fill = Robolectric.buildActivity(FillInTheAddressActivity.class,
                new Intent().putExtra("GIFT_DETAILS_ID", "1").putExtra("ORDER_ID", "6")).setup().get();
        TextView name = fill.findViewById(R.id.ed_consignee_name);
        TextView address = fill.findViewById(R.id.ed_tv_address);
        assertTrue(TestSupport.waitFor(() -> "李四".contentEquals(name.getText())));
        assertEquals("13711112222", ((TextView) fill.findViewById(R.id.ed_contact_number)).getText().toString());
        assertEquals("江苏省南京市玄武区", ((TextView) fill.findViewById(R.id.ed_select_region)).getText().toString());
        assertEquals("中山路1号", address.getText().toString());

        // Emptying a field is refused on the device with "数据有误" before any request is sent.
        address.setText("");
        save(fill);
        assertEquals("数据有误", ShadowToast.getTextOfLatestToast());
        address.setText("中山路1号");
        ((TextView) fill.findViewById(R.id.ed_contact_number)).setText("1371111222");
        save(fill);
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fill.findViewById(R.id.ll_back_to_homepage).getVisibility());

        ((TextView) fill.findViewById(R.id.ed_contact_number)).setText("13711112222");
        save(fill); // order 6 is not this user's: the server refuses and the form stays
        assertTrue(TestSupport.waitFor(() -> "该订单不可领取礼品".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, fill.findViewById(R.id.ll_back_to_homepage).getVisibility());
        assertEquals(View.VISIBLE, fill.findViewById(R.id.save).getVisibility());
    }

    /** A save the network fails says so and keeps the form for another try. */
    @Test
    public void failedSaveKeepsForm() {
        TestSupport.login(TestSupport.PHONE);
        // Requests to port 1 on the loopback address fail to connect. The finally block points the
        // app back at the server so later tests are not affected.
        TestSupport.backend("http://127.0.0.1:1/");
        try {
            Activity fill = Robolectric.buildActivity(FillInTheAddressActivity.class,
                    new Intent().putExtra("GIFT_DETAILS_ID", "2").putExtra("ORDER_ID", "5")).setup().get();
            fill(fill, "张三", "13800000000", "浙江省杭州市西湖区", "文三路100号");
            fill.findViewById(R.id.save).performClick();
            // showedToast looks at every toast shown, not only the latest one.
            assertTrue(TestSupport.waitFor(() -> ShadowToast.showedToast("提交失败")));
            assertEquals(View.VISIBLE, fill.findViewById(R.id.save).getVisibility());
            assertEquals(View.GONE, fill.findViewById(R.id.ll_back_to_homepage).getVisibility());
        } finally {
            TestSupport.backend(server.baseUrl());
        }
    }

    /** Taps 保存 once the served ToastUtils (behind ToastManage) would show a toast again: 1.5 s after its last. */
    private static void save(Activity fill) {
        // The wait is 1.6 s, which leaves 0.1 s over the 1.5 s gap so the next toast is really
        // shown and the assertion can read it.
        long later = System.currentTimeMillis() + 1600;
        TestSupport.waitFor(() -> System.currentTimeMillis() > later);
        fill.findViewById(R.id.save).performClick();
    }

    private static void fill(Activity a, String consignee, String phone, String region, String location) {
        ((TextView) a.findViewById(R.id.ed_consignee_name)).setText(consignee);
        ((TextView) a.findViewById(R.id.ed_contact_number)).setText(phone);
        ((TextView) a.findViewById(R.id.ed_select_region)).setText(region);
        ((TextView) a.findViewById(R.id.ed_tv_address)).setText(location);
    }

    private static View row(RecyclerView list, int position) {
        // Without this measure and layout, findViewHolderForAdapterPosition returns null. Laying
        // out again on each call keeps the rows up to date with the adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View view) {
        // Both the gift rows and the form's root view carry a tv_gift_name view, so one helper
        // reads the name from either.
        TextView name = view.findViewById(R.id.tv_gift_name);
        return name.getText().toString();
    }
}
