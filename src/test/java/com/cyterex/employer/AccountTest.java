/*
 * Robolectric tests that drive the account screens against one FreightServer taken from
 * TestSupport. Helpers follow the Intent a click starts into the next screen, type into fields
 * through StartAndLoginTest.type, and poll with TestSupport.waitFor for a toast or a finishing
 * screen, because the outcome appears only once the request completes. Users come either through
 * the register screen or straight into server.users. The tests then read server state back to
 * check stored passwords and sent codes. Random phone numbers keep tests that share the server
 * from reusing one account.
 */
package com.cyterex.employer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.activity.ForgetActivity;
import com.cyterex.employer.activity.LoginActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.activity.ModificationActivity;
import com.cyterex.employer.activity.RegisterActivity;
import com.cyterex.employer.activity.SettingActivity;
import com.cyterex.employer.util.DeviceDataUtils;
import com.cyterex.employer.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import backend.FreightServer;

import static com.cyterex.employer.StartAndLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, the forgotten password and the settings (change password, logout). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static FreightServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; every test shares this server and its users.
        server = TestSupport.server();
    }

    static String newPhone() {
        // "136" plus eight zero-padded digits gives 11 digits; for example, a random value of 42
        // gives 13600000042.
        return String.format("136%08d", new Random().nextInt(100000000));
    }

    /** A user the server holds already, as another client would have registered it. */
    private static String newUser(String password) {
        FreightServer.User user = new FreightServer.User();
        user.phone = newPhone();
        user.password = password;
        // The put is synchronized on the server object, so it is ordered with any other code that
        // locks the same server.
        synchronized (server) {
            server.users.put(user.phone, user);
        }
        return user.phone;
    }

    private static <T extends Activity> T follow(Activity from, int clickId, Class<T> screen) {
        from.findViewById(clickId).performClick();
        // getNextStartedActivity takes the Intent off the recorded list. If the click started
        // nothing it returns null, and the test fails at getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the recorded Intent hands its extras to the new screen, and setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Logs in through the login screen; returns whether MainActivity was started. */
    private static boolean logsIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tel, phone);
        type(login, R.id.password, password);
        // Cleared so that the wait below cannot be satisfied by a toast left over from an earlier
        // step.
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        // Either outcome ends the wait: success finishes the login screen, and failure shows a
        // toast.
        assertTrue(TestSupport.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        // A failed login starts nothing or a screen other than MainActivity, so the result is
        // false.
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    /** Sends a code from the screen and types what the server sent. */
    private static void code(Activity a, String phone) {
        type(a, R.id.tel, phone);
        a.findViewById(R.id.send).performClick();
        // The code is read from the server only after the toast confirms the send, so by then the
        // server holds it.
        assertTrue(TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        type(a, R.id.verification, server.codeFor(phone));
    }

    @Test
    public void registerThenLogin() {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = follow(login, R.id.register, RegisterActivity.class);
        code(register, phone);
        type(register, R.id.password, "abc12345");
        register.findViewById(R.id.commit).performClick();
        assertTrue(TestSupport.waitFor(register::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The stored password is checked on the server itself, not only through the toast.
        assertEquals("abc12345", server.user(phone).password);
        assertTrue(logsIn(phone, "abc12345"));
    }

    /** The register call hashes the IMEI of the first SIM slot, slot 0, on a single-SIM phone. */
    @Test
    public void registerReadsTheFirstSimSlot() {
        // Granted before the screen is built, so reading phone state is allowed throughout the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Only slot 0 gets an IMEI, so slot 1 is expected to give null.
        shadowOf((TelephonyManager) register.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "860000000000001");
        String[] imeis = new DeviceDataUtils().getEncryptIMEISForMD5(register);
        assertEquals("40bab137c0b007a222fa3fa1782c5ea7", imeis[0]);
        assertNull(imeis[1]);
    }

    @Test
    public void forgottenPasswordIsReset() {
        String phone = newUser("oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetActivity forget = follow(login, R.id.forget, ForgetActivity.class);
        code(forget, phone);
        type(forget, R.id.password, "newpass1");
        forget.findViewById(R.id.commit).performClick();
        assertTrue(TestSupport.waitFor(forget::isFinishing));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // The old password has to fail, and the toast check shows that a failure reply arrived
        // rather than no reply at all.
        assertTrue(!logsIn(phone, "oldpass1"));
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn(phone, "newpass1"));
    }

    @Test
    public void settingsChangePasswordAndLogout() {
        String phone = newUser("oldpass1");
        // TestSupport.login logs the user in directly, so the test can start at MainActivity
        // without the login screen.
        TestSupport.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioButton mine = main.findViewById(R.id.wode);
        // Waits until the supply tab is checked before switching to the mine tab.
        assertTrue(TestSupport.waitFor(() -> ((RadioButton) main.findViewById(R.id.supply)).isChecked()));
        mine.performClick();
        // The setting view belongs to the mine tab and is clicked only once it is shown.
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.setting) != null && main.findViewById(R.id.setting).isShown()));
        SettingActivity setting = follow(main, R.id.setting, SettingActivity.class);

        // setting stays alive while change is open, so the logout step below can still click on
        // it.
        ModificationActivity change = follow(setting, R.id.modification, ModificationActivity.class);
        assertEquals(phone, ((TextView) change.findViewById(R.id.tel)).getText().toString());
        type(change, R.id.old_password, "oldpass1");
        type(change, R.id.new_password, "newpass2");
        change.findViewById(R.id.commit).performClick();
        assertTrue(TestSupport.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("newpass2", server.user(phone).password);

        setting.findViewById(R.id.logout).performClick();
        // Logout first asks for confirmation; tv_confirm is the confirm button of that dialog.
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // A default of true means false can only come from a value that logout stored.
        assertEquals(false, SPUtils.get(ApplicationProvider.getApplicationContext(), "KEY_LOGIN", true));
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK empties the task, so Back from the login screen does not lead
        // back into the app.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
