/*
 * Drives the profile tab of MainActivity and the profile edit screen against the in-process
 * FreightServer. It checks what the screens show from the stored user and what they write back to
 * it. Each test creates or looks up a user on the server, logs in through TestSupport, builds the
 * screen and polls with waitFor, because replies arrive asynchronously. Tests set up a state by
 * changing the FreightServer.User object in place, and read the same object afterwards to see what
 * the app saved. Tests that change a user create it under their own phone number, so their edits
 * do not reach the other tests.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.activity.IdentityInformationActivity;
import com.cyterex.employer.activity.IdentitycardActivity;
import com.cyterex.employer.activity.MainActivity;
import com.cyterex.employer.activity.ModificationPhotoActivity;
import com.cyterex.employer.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.FreightServer;

import static com.cyterex.employer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab (FourFragment) and the profile edit screen (ModificationPhotoActivity). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Shared by all tests of the class; they read and change its user records directly.
     */
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    /** MainActivity logged in as phone with the tab 我的 selected, once the tab has shown the user. */
    private static MainActivity profileTab(String phone) {
        TestSupport.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The supply tab being checked marks the main screen as ready before the profile tab is
        // selected.
        assertTrue(waitFor(() -> main.findViewById(R.id.supply) != null && ((RadioButton) main.findViewById(R.id.supply)).isChecked()));
        main.findViewById(R.id.wode).performClick();
        // The nickname is filled from the user reply, so a non-empty name means the profile tab
        // has loaded.
        assertTrue(waitFor(() -> main.findViewById(R.id.nickName) != null && ((TextView) main.findViewById(R.id.nickName)).length() > 0));
        return main;
    }

    /** Taps a row of the host and builds the activity it starts. */
    private static Activity open(Activity host, int row) throws Exception {
        host.findViewById(row).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The target class comes from the recorded intent, so the caller does not have to know
        // which screen the row opens.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void profileTabShowsNicknameBadgeAndStoresBalance() {
        FreightServer.User user = server.user(TestSupport.PHONE);
        MainActivity main = profileTab(TestSupport.PHONE);
        assertEquals(user.nickName, ((TextView) main.findViewById(R.id.nickName)).getText().toString());
        TextView badge = main.findViewById(R.id.yirenzheng);
        assertTrue(waitFor(() -> badge.getText().toString().equals("已认证") && badge.getVisibility() == View.VISIBLE));
        // The balance is cached in SharedPreferences under KEY_MONEY with the server's value; the
        // empty default makes a missing entry fail the comparison.
        assertEquals(user.money, SPUtils.get(ApplicationProvider.getApplicationContext(), "KEY_MONEY", ""));
    }

    /** A user never verified sees the placeholder name and the badge 未认证. */
    @Test
    public void profileTabForUnverifiedUser() {
        // The second argument sets isRealName: -2 for a user never verified, and null in the next
        // test for a reply without the flag.
        TestSupport.newUser("15500000171", "-2");
        MainActivity main = profileTab("15500000171");
        assertEquals("速达货主用户", ((TextView) main.findViewById(R.id.nickName)).getText().toString());
        TextView badge = main.findViewById(R.id.yirenzheng);
        assertTrue(waitFor(() -> badge.getText().toString().equals("未认证") && badge.getVisibility() == View.VISIBLE));
    }

    /** A reply without the real-name flag shows the placeholder name. */
    @Test
    public void profileTabWithoutRealNameFlag() {
        TestSupport.newUser("15500000172", null);
        MainActivity main = profileTab("15500000172");
        assertEquals("速达货主用户", ((TextView) main.findViewById(R.id.nickName)).getText().toString());
    }

    @Test
    public void profileEditSavesCompanyOnServer() throws Exception {
        FreightServer.User user = TestSupport.newUser("15500000181", "-2");
        Activity edit = open(profileTab(user.phone), R.id.modification);
        assertTrue(edit instanceof ModificationPhotoActivity);
        // Waiting for the status text makes sure the user record has loaded before any field is
        // edited.
        assertTrue(waitFor(() -> text(edit, R.id.name).equals("未认证")));
        ((TextView) edit.findViewById(R.id.company_name1)).setText("顺风商贸");
        ((TextView) edit.findViewById(R.id.id_editor_detail)).setText("冷链配送");
        edit.findViewById(R.id.companyAddress1).performClick();
        // The address picker is a dialog; its NumberPicker columns are found by walking its view
        // tree.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker[] columns = new NumberPicker[3];
        // n is a one-element counter shared through the recursion, so each picker found goes into
        // the next slot.
        collect(picker, columns, new int[1]);
        // These are indexes, not labels: 19, 1 and 4 select, per the assertion below, 广东省/广州市/天河区.
        columns[0].setValue(19);
        columns[1].setValue(1);
        columns[2].setValue(4);
        click(picker, "确定");
        assertEquals("广东省/广州市/天河区", text(edit, R.id.companyAddress1));
        edit.findViewById(R.id.commit).performClick();
        // The toast appears once the save reply returns; the server's user object is then read to
        // confirm that all three fields arrived.
        assertTrue(waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("顺风商贸", user.companyName);
        assertEquals("广东省/广州市/天河区", user.companyAddress);
        assertEquals("冷链配送", user.companyDescribe);
    }

    /** A picked avatar is uploaded and saved; the edit screen and the profile tab then show it from the backend. */
    @Test
    public void uploadedAvatarShowsOnEditScreenAndProfileTab() throws Exception {
        FreightServer.User user = TestSupport.newUser("15500000183", "-2");
        Activity edit = Robolectric.buildActivity(ModificationPhotoActivity.class).setup().get();
        assertTrue(waitFor(() -> text(edit, R.id.name).equals("未认证")));
        TestSupport.pick(edit, R.id.img, TestSupport.image(Color.GREEN, "avatar.png"));
        // Once the picked image is uploaded, the user's url holds a path under upload/photo/.
        assertTrue(waitFor(() -> user.url.startsWith("upload/photo/")));
        // A freshly built edit screen proves the avatar comes from the backend, not from the
        // screen that picked it.
        Activity again = Robolectric.buildActivity(ModificationPhotoActivity.class).setup().get();
        assertTrue(waitFor(() -> TestSupport.shows(again.findViewById(R.id.img), Color.GREEN)));
        MainActivity main = profileTab(user.phone);
        // The profile tab's fragment is looked up by its tag, so its own avatar view is checked.
        View tab = main.getSupportFragmentManager().findFragmentByTag("fourFragment").getView();
        assertTrue(waitFor(() -> TestSupport.shows(tab.findViewById(R.id.img), Color.GREEN)));
    }

    /** The status line and the identity row for each isRealName: -2 and -1 open the form, 0 only toasts, 1 the record. */
    @Test
    public void statusLineAndIdentityRowPerRealNameState() {
        FreightServer.User user = TestSupport.newUser("15500000182", "-2");
        user.messages = "身份证照片不清晰";
        // Each row holds isRealName, the expected status text, the expected toast after tapping
        // the identity row and the expected started class, with null for none; e.g. 0 shows 审核中,
        // toasts 正在审核中！ and starts nothing.
        String[][] cases = {
                {"-2", "未认证", null, IdentitycardActivity.class.getName()},
                {"-1", "未通过", "身份证照片不清晰", IdentitycardActivity.class.getName()},
                {"0", "审核中", "正在审核中！", null},
                {"1", "已认证", null, IdentityInformationActivity.class.getName()}};
        for (String[] c : cases) {
            // The user is changed in place, so each newly built screen loads the row's state.
            user.isRealName = c[0];
            // Resetting toasts keeps one row's toast from satisfying the next row's null
            // expectation.
            ShadowToast.reset();
            Activity edit = Robolectric.buildActivity(ModificationPhotoActivity.class).setup().get();
            assertTrue(c[0], waitFor(() -> text(edit, R.id.name).equals(c[1])));
            edit.findViewById(R.id.identitycard).performClick();
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(edit).getNextStartedActivity();
            // A missing intent maps to null, so the 0 row can assert that nothing was launched.
            assertEquals(c[0], c[3], next == null ? null : next.getComponent().getClassName());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, NumberPicker[] columns, int[] n) {
        if (view instanceof NumberPicker) {
            // Pickers are stored in the order the depth-first walk meets them.
            columns[n[0]++] = (NumberPicker) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), columns, n);
            }
        }
    }

    private static void click(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches the visible label; the first match is clicked, and get(0)
        // throws if nothing matches.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
