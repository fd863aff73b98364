/*
 * Robolectric tests of the app's entry screens against the shared FreightServer. A launch with no
 * stored login goes to LoginActivity. A logged-in launch shows the update dialog carrying the
 * server's version text. A valid login stores KEY_LOGIN and the server's token. The local checks
 * of LoginActivity, RegisterActivity and ForgetActivity toast before any request, leaving the
 * server without a code or a user for the phone.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.activity.ForgetActivity;
import com.cyterex.employer.activity.LoginActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.activity.RegisterActivity;
import com.cyterex.employer.util.CustomDialog;
import com.cyterex.employer.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.FreightServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (update dialog), login, and the login screen's own checks. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private static FreightServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Run before any activity is built, so that freight.baseUrl is set when the app starts.
        server = TestSupport.server();
    }

    /**
     * Sets an EditText by id; the tests rely on this to fill the form fields before each click.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void freshStartOpensLoginAndNewerVersionShowsUpdateDialog() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // No keys have been stored in this test, so MainActivity starts LoginActivity and finishes
        // itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fresh.isFinishing());

        TestSupport.login(TestSupport.PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The dialog appears only after the version request answers, so the test polls the main
        // looper until then.
        assertTrue(TestSupport.waitFor(() -> updateDialog(main) != null));
        Dialog dialog = updateDialog(main);
        assertEquals("发现新版本(2.1.0)", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The dialog's message must be exactly the server's version content.
        assertEquals(server.version.content, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel closes the dialog without leaving the activity.
        assertTrue(!dialog.isShowing());
    }

    private static Dialog updateDialog(Activity owner) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ShadowDialog lists every dialog shown, so the match is narrowed to a showing
            // CustomDialog whose wrapped base context is this owner.
            if (d instanceof CustomDialog && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == owner) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void seededAccountLogsInAndTenDigitPhoneOnlyToasts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits fail the phone check locally: a toast appears and no activity starts.
        type(login, R.id.tel, "1380000000");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.tel, TestSupport.PHONE);
        login.findViewById(R.id.login).performClick();
        // The login request is asynchronous; the activity finishes only after the server accepts
        // it.
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, SPUtils.get(ApplicationProvider.getApplicationContext(), "KEY_LOGIN", false));
        // The stored token must equal the one the server holds for the seeded user.
        assertEquals(server.user(TestSupport.PHONE).token, SPUtils.get(ApplicationProvider.getApplicationContext(), "KEY_TOKEN", ""));
    }

    /** The local checks of login, register and forget each stop before any request; an unknown phone leads to register. */
    @Test
    public void inputChecksStopBeforeTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tel, TestSupport.PHONE);
        // (the field holds at most 16 characters, so only a short password can be typed)
        type(login, R.id.password, "12345");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入正确密码！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A phone with no account on the server, as the null user check at the end confirms.
        String phone = AccountTest.newPhone();
        type(login, R.id.tel, phone);
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        // The server refuses the unknown phone. The refusal toasts, starts RegisterActivity and
        // leaves the login screen open.
        assertTrue(TestSupport.waitFor(() -> "登陆失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!login.isFinishing());

        // Both screens share the field and button ids, so one loop checks each.
        for (Class<? extends Activity> screen : new Class[]{RegisterActivity.class, ForgetActivity.class}) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            // Dropping the first digit leaves ten digits, an invalid phone number.
            type(a, R.id.tel, phone.substring(1));
            a.findViewById(R.id.send).performClick();
            assertEquals("请先输入手机号！", ShadowToast.getTextOfLatestToast());
            a.findViewById(R.id.commit).performClick();
            assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
            type(a, R.id.tel, phone);
            // A five-digit code is refused. Six digits pass, and the five-character password is
            // refused next.
            type(a, R.id.verification, "12345");
            type(a, R.id.password, "123456");
            a.findViewById(R.id.commit).performClick();
            assertEquals("请输入正确验证码！", ShadowToast.getTextOfLatestToast());
            type(a, R.id.verification, "123456");
            type(a, R.id.password, "12345");
            a.findViewById(R.id.commit).performClick();
            assertEquals("请输入正确密码！", ShadowToast.getTextOfLatestToast());
            // None of the failed submits reached the server: no code was requested and no user was
            // created.
            assertNull(server.codeFor(phone));
            assertNull(server.user(phone));
            assertTrue(!a.isFinishing());
        }
    }
}
