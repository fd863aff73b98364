/*
 * Robolectric tests of the wallet flow against the shared FreightServer. Each test seeds its own
 * user with a balance of 300.00 and logs that user in. Withdrawals go through DepositActivity. The
 * server refuses an amount above the balance, as well as zero or negative amounts, by toasting its
 * message. An accepted withdrawal lowers user.money on the server's own User object.
 * RecordActivity then lists the withdrawal as an expense. Empty fields are refused on the form
 * without any request.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.activity.DepositActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.activity.MoneyActivity;
import com.cyterex.employer.activity.RecordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.FreightServer;

import static com.cyterex.employer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (MoneyActivity), a withdrawal (DepositActivity) and its record (RecordActivity). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Must run before any activity is built, so that the app reads this server's base URL.
        server = TestSupport.server();
    }

    @Test
    public void walletShowsBalanceWithdrawsAndListsRecord() throws Exception {
        // A fresh phone for each test keeps balances apart on the shared server.
        FreightServer.User user = user("15500000211");
        Activity wallet = open(profileTab(), R.id.money);
        assertTrue(wallet instanceof MoneyActivity);
        assertEquals("300.00", text(wallet, R.id.money));
        Activity deposit = open(wallet, R.id.deposit);
        assertEquals("可用余额300.00元", text(deposit, R.id.balance));
        // 1000 exceeds the 300.00 balance. The server refuses the request and the balance stays
        // the same.
        withdraw(deposit, "1000");
        assertTrue(waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("300.00", user.money);
        withdraw(deposit, "100");
        assertTrue(waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast())));
        // 300.00 − 100 leaves 200.00 on the server's User object, which the test holds directly.
        assertEquals("200.00", user.money);

        // The wallet activity is still open, so its record row can be tapped next.
        Activity record = open(wallet, R.id.write);
        assertTrue(record instanceof RecordActivity);
        RecyclerView list = record.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        // The RecyclerView creates no row views until it is measured and laid out.
        View row = layoutFirstRow(list);
        assertEquals("支出", text(row, R.id.type));
        assertEquals("-100.00", text(row, R.id.money));
    }

    /** Amounts the server refuses (zero, negative) only toast its message; the balance stays. */
    @Test
    public void invalidAmountsAreRefused() {
        FreightServer.User user = user("15500000212");
        Activity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        for (String amount : new String[]{"0", "-5"}) {
            ShadowToast.reset();
            withdraw(deposit, amount);
            // The amount is passed as the assertion message, so a failure names which value was
            // accepted.
            assertTrue(amount, waitFor(() -> "提现金额有误".equals(ShadowToast.getTextOfLatestToast())));
        }
        // Neither refused amount changed the balance.
        assertEquals("300.00", user.money);
    }

    /** An empty amount or holder name is refused on the form; only the full form is sent. */
    @Test
    public void emptyFieldsAreRefusedOnTheForm() {
        FreightServer.User user = user("15500000213");
        Activity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        // An empty amount is refused synchronously with no waitFor, showing that no request was
        // made.
        withdraw(deposit, "");
        assertEquals("请填写正确信息", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((TextView) deposit.findViewById(R.id.name)).setText("");
        ((TextView) deposit.findViewById(R.id.money)).setText("100");
        // Even with a valid amount, a blank holder name is still refused on the form.
        deposit.findViewById(R.id.commit).performClick();
        assertEquals("请填写正确信息", ShadowToast.getTextOfLatestToast());
        // withdraw refills the name, so this submit is the first one to reach the server.
        withdraw(deposit, "100");
        assertTrue(waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("200.00", user.money);
    }

    /** MainActivity logged in with the tab 我的 selected, once the tab has shown the user. */
    private static MainActivity profileTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 货源 tab being checked shows that MainActivity has started past login handling.
        assertTrue(waitFor(() -> main.findViewById(R.id.supply) != null && ((RadioButton) main.findViewById(R.id.supply)).isChecked()));
        main.findViewById(R.id.wode).performClick();
        // Waits until the profile tab has loaded the user's nickname from the server, so its rows
        // are ready to tap.
        assertTrue(waitFor(() -> main.findViewById(R.id.nickName) != null && ((TextView) main.findViewById(R.id.nickName)).length() > 0));
        return main;
    }

    /** Taps a row of the host and builds the activity it starts. */
    private static Activity open(Activity host, int row) throws Exception {
        host.findViewById(row).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Builds whichever activity the tap started, passing it the started intent so that any
        // extras reach it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Seeds the server with a user holding 300.00 under the server lock, then stores that user's
     * login keys.
     */
    private static FreightServer.User user(String phone) {
        FreightServer.User user = new FreightServer.User();
        user.phone = phone;
        user.password = "123456";
        user.money = "300.00";
        synchronized (server) {
            server.users.put(phone, user);
        }
        TestSupport.login(phone);
        return user;
    }

    private static void withdraw(Activity deposit, String amount) {
        ((TextView) deposit.findViewById(R.id.name)).setText("王五");
        ((TextView) deposit.findViewById(R.id.bankname)).setText("中国银行");
        ((TextView) deposit.findViewById(R.id.number)).setText("6216600000000000");
        ((TextView) deposit.findViewById(R.id.money)).setText(amount);
        deposit.findViewById(R.id.commit).performClick();
    }

    private static View layoutFirstRow(RecyclerView list) {
        // A fixed 1080×1920 measure and layout make the list create its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(Activity activity, int id) {
        // Reads from the decor view, so the View overload serves both activities and rows.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
