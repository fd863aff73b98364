/*
 * Covers two screens reached from the profile tab. The feedback test first commits an empty form
 * and gets refused. It then picks a label, types text and answers the image picker with a
 * generated PNG through PictureSelector.putIntentResult. A commit before the upload answers is
 * refused. The test counts finished uploads from the app's "上传成功" log lines and picks a second
 * image in place of the first. It then checks that one new feedback holds the label, the text and
 * one stored file path. The help test matches the list against server.help, opens the tapped page
 * and fetches the WebView's URL to find that page's text.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.activity.HelpCenterActivity;
import com.cyterex.employer.activity.HelpCenterListActivity;
import com.cyterex.employer.activity.IdeaFeedbackActivity;
import com.cyterex.employer.activity.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import backend.FreightServer;

import static com.cyterex.employer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (IdeaFeedbackActivity) and the help centre (HelpCenterListActivity, HelpCenterActivity). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndHelpTest {
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void feedbackNeedsTextThenStoresLabelTextAndImage() throws Exception {
        Activity idea = open(profileTab(TestSupport.PHONE), R.id.idea);
        assertTrue(idea instanceof IdeaFeedbackActivity);
        // The count before is taken so the test expects exactly one more feedback for this owner,
        // whatever earlier runs stored.
        int before = count();
        idea.findViewById(R.id.commit).performClick();
        assertEquals("请检查选择内容！", ShadowToast.getTextOfLatestToast());

        GridView labels = idea.findViewById(R.id.grid_view);
        labels.performItemClick(null, 2, 0);
        ((TextView) idea.findViewById(R.id.id_editor_detail)).setText("希望增加夜间配送");
        // The counter shows the typed length over a limit of 300. The eight characters of the text
        // give "8/300".
        assertEquals("8/300", ((TextView) idea.findViewById(R.id.id_editor_detail_font_count)).getText().toString());
        pick(idea, 0);
        idea.findViewById(R.id.commit).performClick(); // the upload has not answered yet
        assertEquals("图片上传中，请稍候", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> uploads() == 1));
        long later = System.currentTimeMillis() + 900; // the picker ignores a second tap within 0.8 s
        waitFor(() -> System.currentTimeMillis() > later);
        pick(idea, 1); // a new pick replaces the first image
        assertTrue(waitFor(() -> uploads() == 2));
        idea.findViewById(R.id.commit).performClick();
        assertTrue(waitFor(idea::isFinishing));
        assertEquals(before + 1, count());
        // The newest feedback is expected at the end of server.feedback.
        FreightServer.Feedback stored = server.feedback.get(server.feedback.size() - 1);
        assertEquals("新功能建议", stored.opinionType);
        assertEquals("希望增加夜间配送", stored.text);
        // urls must be one path in upload/backimg with a .jpg name followed by a single '|'. For
        // example, "upload/backimg/123.jpg|" passes, and "upload/backimg/123.jpg" must be a key of
        // server.files. A second path would fail the pattern, which is how the replaced first
        // image is checked. The message argument prints urls when the check fails.
        assertTrue(stored.urls, stored.urls.matches("upload/backimg/\\d+\\.jpg\\|") && server.files.containsKey(stored.urls.replace("|", "")));
    }

    @Test
    public void helpCentreListsEntriesAndOpensTheTappedPage() throws Exception {
        Activity list = open(profileTab(TestSupport.PHONE), R.id.help_center);
        assertTrue(list instanceof HelpCenterListActivity);
        RecyclerView rows = list.findViewById(R.id.recyclerView2);
        // The list fills from the server's reply, so the test waits until the row count matches
        // server.help.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == server.help.size()));
        View second = row(rows, 1);
        assertEquals(server.help.get(1).title, ((TextView) second.findViewById(R.id.tv_help_center_list)).getText().toString());
        second.findViewById(R.id.rl_title).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.help.get(1).id, intent.getStringExtra("Help_CENTER_ID"));
        Activity page = Robolectric.buildActivity(HelpCenterActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The page URL is the base URL plus webpage/api/helpCenter.html, a '?', and the entry's
        // id.
        assertEquals(server.baseUrl() + "webpage/api/helpCenter.html?" + server.help.get(1).id, shadowOf(web).getLastLoadedUrl());
        // The URL is fetched over HTTP from the server, not from the WebView, to show the served
        // page holds the entry's text.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(server.help.get(1).text));
        }
    }

    private static MainActivity profileTab(String phone) {
        TestSupport.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The checked supply tab marks MainActivity's first tab as ready before the profile tab is
        // tapped.
        assertTrue(waitFor(() -> main.findViewById(R.id.supply) != null && ((RadioButton) main.findViewById(R.id.supply)).isChecked()));
        main.findViewById(R.id.wode).performClick();
        // A non-empty nickname shows that the profile data has arrived, so the rows below it can
        // be clicked.
        assertTrue(waitFor(() -> main.findViewById(R.id.nickName) != null && ((TextView) main.findViewById(R.id.nickName)).length() > 0));
        return main;
    }

    private static Activity open(Activity host, int row) throws Exception {
        host.findViewById(row).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The clicked row's intent names the screen to build. forName and asSubclass fail for a
        // class that is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // The height is AT_MOST 1920 and the layout uses the measured height, so the list is laid
        // out only as tall as its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the image grid's add slot and answers the picker with one image. */
    private static void pick(Activity idea, int slot) throws Exception {
        // slot is the adapter position of the image grid's add cell. It is 0 while the grid is
        // empty and 1 after one image has been picked.
        row(idea.findViewById(R.id.recycler), slot).performClick();
        Intent picker = shadowOf(idea).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(image());
        media.setCompressPath(media.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        // The result intent carries a single compressed PNG, as PictureSelector packs it, so the
        // app takes it like a real pick.
        shadowOf(idea).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** Upload replies the app has logged. */
    private static long uploads() {
        // Counts every matching line that ShadowLog holds.
        return ShadowLog.getLogs().stream().filter(log -> "上传成功".equals(log.msg)).count();
    }

    private static int count() {
        synchronized (server) {
            return (int) server.feedback.stream().filter(f -> f.owner.equals(TestSupport.PHONE)).count();
        }
    }

    private static String image() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A blank 40×40 PNG is enough for an upload. Each call writes the same cache file again.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        File file = new File(context.getCacheDir(), "idea.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
