/*
 * Checks under Robolectric, with the shared test backend running, that the picture viewer shows
 * the image from its picurl extra and closes on back, and that the user agreement, privacy and
 * rule pages open from the screens that link to them. For each page, page() clicks the link on a
 * live caller and takes the intent Robolectric recorded, since nothing is really launched. It then
 * builds the target from that intent and compares the title bar, the URL loaded into the WebView
 * and the heading inside the bundled asset. Login is set only before the campaign details screen
 * is built, after the two login-screen pages are checked.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.activity.ActivityDetailsActivity;
import com.cyterex.employer.activity.LoginActivity;
import com.cyterex.employer.activity.PictureActivity;
import com.cyterex.employer.activity.PrivacyActivity;
import com.cyterex.employer.activity.RuleActivity;
import com.cyterex.employer.activity.UserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture viewer and the three web pages, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Brings up the test backend once for the whole class, before any activity is built.
        TestSupport.server();
    }

    @Test
    public void pictureViewerLoadsItsPicurl() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PictureActivity.class);
        // The picture is a resource URI of the app's own launcher icon, so loading it needs no
        // network.
        intent.putExtra("picurl", "android.resource://com.cyterex.employer/" + R.mipmap.ic_launcher);
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        ImageView full = picture.findViewById(R.id.full);
        // Loading is asynchronous, so the test polls until the ImageView has a drawable instead of
        // checking at once.
        assertTrue(TestSupport.waitFor(() -> full.getDrawable() != null));
        picture.findViewById(R.id.back).performClick();
        // Back only has to finish the activity; isFinishing reports that without it being
        // destroyed.
        assertTrue(picture.isFinishing());
    }

    @Test
    public void agreementPrivacyAndRulePagesShowTheirContent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page(login, R.id.textbox, UserActivity.class, "用户协议", "user.html");
        page(login, R.id.textbox1, PrivacyActivity.class, "隐私协议", "privacy.html");
        // Logs in as the seeded phone before the campaign details screen is built.
        TestSupport.login(TestSupport.PHONE);
        ActivityDetailsActivity campaign = Robolectric.buildActivity(ActivityDetailsActivity.class).setup().get();
        page(campaign, R.id.tv_rule, RuleActivity.class, "活动规则", "rule.html");
    }

    private static void page(Activity caller, int clickId, Class<? extends Activity> screen, String title, String asset) throws Exception {
        caller.findViewById(clickId).performClick();
        // getNextStartedActivity pops the intent the click recorded; the page is then built from
        // that exact intent so its extras reach it.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(screen, next).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The WebView shadow only records the URL, which must point at the bundled asset of that
        // name.
        assertEquals("file:///android_asset/" + asset, url);
        try (InputStream in = page.getAssets().open(asset)) {
            // The \A delimiter makes the Scanner return the whole stream as a single token.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The asset heading must match the title bar text, e.g. title 隐私协议 requires
            // <h2>隐私协议</h2>; the html is used as the failure message.
            assertTrue(html, html.contains("<h2>" + title + "</h2>"));
        }
    }
}
