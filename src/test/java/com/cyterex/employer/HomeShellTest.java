/*
 * Robolectric tests of MainActivity as it starts behind a stored login token. With a token the
 * backend accepts, it shows its tab fragments and switches tabs on a posted HomeTabEvent. With a
 * refused token, no login or an unreachable backend, it finishes and starts LoginActivity. Each
 * test sets the login state through TestSupport before building the activity, and polls with
 * TestSupport.waitFor because the outcome arrives after setup returns. The test that points the
 * backend at an unusable address restores the shared server's URL in a finally block, so later
 * tests still reach it.
 */
package com.cyterex.employer;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.activity.LoginActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.event.HomeTabEvent;
import com.cyterex.employer.fragment.OneFragment;
import com.cyterex.employer.fragment.ThreeFragment;
import com.cyterex.employer.fragment.TwoFragment;
import com.cyterex.employer.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell behind the token check. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test. The returned server is not kept here; the unreachable-backend
        // test calls it again to read its baseUrl.
        TestSupport.server();
    }

    /** Whether exactly one tab fragment is visible and it is of the type. */
    private static boolean shown(MainActivity main, Class<?> type) {
        // Returns false as soon as a second visible fragment turns up, so two tabs shown at once
        // fail the check. With none visible, visible stays null and isInstance(null) is false.
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                if (visible != null) {
                    return false;
                }
                visible = f;
            }
        }
        return type.isInstance(visible);
    }

    @Test
    public void validTokenShowsFourTabsAndEventSelectsPublish() {
        TestSupport.login(TestSupport.PHONE);
        // setup() drives the activity through create, start and resume, and the login stored just
        // before is what it reads.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(TestSupport.waitFor(() -> shown(main, OneFragment.class)));
        RadioGroup menu = main.findViewById(R.id.menu);
        // The bar must hold exactly four buttons, and they are checked in order against the labels
        // below.
        assertEquals(4, menu.getChildCount());
        String[] labels = {"货源", "发货", "订单", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], ((RadioButton) menu.getChildAt(i)).getText().toString());
        }
        assertEquals(R.id.supply, menu.getCheckedRadioButtonId());
        assertTrue(!main.isFinishing());

        // Posting index 1 on the default EventBus must switch the shown fragment to TwoFragment
        // and move the checked button to send.
        EventBus.getDefault().post(new HomeTabEvent(1));
        assertTrue(TestSupport.waitFor(() -> shown(main, TwoFragment.class)));
        assertEquals(R.id.send, menu.getCheckedRadioButtonId());

        // recreated with the publish tab's views in place, each tab still finds its own view
        MainActivity again = controller.recreate().get();
        RadioGroup tabs = again.findViewById(R.id.menu);
        // The recreated activity comes back with the first tab checked, not the one that was
        // selected before recreation.
        assertTrue(TestSupport.waitFor(() -> tabs.getCheckedRadioButtonId() == R.id.supply));
        tabs.findViewById(R.id.send).performClick();
        assertTrue(TestSupport.waitFor(() -> shown(again, TwoFragment.class)));
        // Counts the OneFragment instances after recreation and a tab switch; exactly one means
        // the first tab's fragment was not added a second time.
        int ones = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            ones += f instanceof OneFragment ? 1 : 0;
        }
        assertEquals(1, ones);
        again.findViewById(R.id.order).performClick();
        assertTrue(TestSupport.waitFor(() -> shown(again, ThreeFragment.class)));
    }

    @Test
    public void refusedTokenReturnsToLogin() {
        TestSupport.login(TestSupport.PHONE);
        // Overwrites the token that login just stored with a value the backend does not know.
        SPUtils.put(ApplicationProvider.getApplicationContext(), "KEY_TOKEN", "no-such-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(main::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The toast text tells a refused token apart from the unreachable case, which shows a
        // different message.
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
    }

    /** Not logged in: the home screen goes to login at once, and the newer version's reply shows it no dialog. */
    @Test
    public void notLoggedInShowsNoUpdateDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a login the activity is already finishing right after setup, with no wait
        // needed.
        assertTrue(main.isFinishing());
        // waitFor serves only as a 1.5 s pause here and its result is ignored; the pause gives a
        // late reply time to open a dialog before the null check.
        long later = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > later);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A token check that cannot reach the server goes back to login with a message. */
    @Test
    public void unreachableTokenCheckReturnsToLogin() throws Exception {
        TestSupport.login(TestSupport.PHONE);
        // Port 1 on loopback, so every request made after this fails to connect.
        TestSupport.backend("http://127.0.0.1:1/");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(TestSupport.waitFor(main::isFinishing));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the shared server's address even when an assertion fails, since the backend
            // setting outlives this test.
            TestSupport.backend(TestSupport.server().baseUrl());
        }
    }
}
