/*
 * Covers the real-name flow against the in-process FreightServer: opening the card form from the
 * profile edit screen, uploading two picked card images, and showing the stored record with its
 * images. It also covers recovering from a failed commit and how the edit screen behaves when the
 * backend cannot be reached. Picks go through TestSupport.pick and the previews are polled for. A
 * fixed two-second wait follows, because the upload encoding loads beside each preview. Results
 * are checked on the server's user record and on its files map of stored uploads.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterex.employer.activity.IdentityInformationActivity;
import com.cyterex.employer.activity.IdentitycardActivity;
import com.cyterex.employer.activity.ModificationPhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.FreightServer;

import static com.cyterex.employer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name submission (IdentitycardActivity) and the real-name record (IdentityInformationActivity). */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * Its files map, keyed by upload path, lets tests compare the stored image bytes.
     */
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void twoPickedCardImagesAreUploadedAndUserIsUnderReview() throws Exception {
        FreightServer.User user = TestSupport.newUser("15500000191", "-2");
        Activity edit = Robolectric.buildActivity(ModificationPhotoActivity.class).setup().get();
        assertTrue(waitFor(() -> ((TextView) edit.findViewById(R.id.name)).getText().toString().equals("未认证")));
        edit.findViewById(R.id.identitycard).performClick();
        // The card form is built from the intent the identity row recorded, so any extras it
        // passes reach it.
        Intent intent = shadowOf(edit).getNextStartedActivity();
        IdentitycardActivity card = Robolectric.buildActivity(IdentitycardActivity.class, intent).setup().get();
        TestSupport.pick(card, R.id.uploading, TestSupport.image(Color.RED, "front.png"));
        TestSupport.pick(card, R.id.uploading1, TestSupport.image(Color.BLUE, "back.png"));
        ImageView front = card.findViewById(R.id.uploading), back = card.findViewById(R.id.uploading1);
        assertTrue(waitFor(() -> front.getDrawable() instanceof BitmapDrawable && back.getDrawable() instanceof BitmapDrawable));
        long later = System.currentTimeMillis() + 2000; // the encodings for upload load beside the previews
        // The result is ignored; the call only serves to let two seconds pass.
        waitFor(() -> System.currentTimeMillis() > later);
        card.findViewById(R.id.commit).performClick();
        assertTrue(waitFor(card::isFinishing));
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        // A successful commit moves the user to 0, the state the status line shows as 审核中.
        assertEquals("0", user.isRealName);
        // Two different paths under upload/realname/ show that the two sides were stored
        // separately.
        assertTrue(user.cardJustUrl.startsWith("upload/realname/") && !user.cardJustUrl.equals(user.cardBackUrl));
        for (byte[] jpeg : new byte[][]{server.files.get(user.cardJustUrl), server.files.get(user.cardBackUrl)}) {
            // Each stored file starts with 0xFF 0xD8, the JPEG start marker, although the picks
            // were PNG files.
            assertTrue((jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        }
    }

    /** The record shows the seeded card pictures the backend serves: front blue, back purple. */
    @Test
    public void recordShowsNameNumberAndCardImages() {
        FreightServer.User user = server.user(TestSupport.PHONE);
        TestSupport.login(TestSupport.PHONE);
        Activity record = Robolectric.buildActivity(IdentityInformationActivity.class).setup().get();
        // The name matching the stored card name shows that the record has loaded; the number is
        // then checked at once.
        assertTrue(waitFor(() -> ((TextView) record.findViewById(R.id.name)).getText().toString().equals(user.cardName)));
        assertEquals(user.cardNumber, ((TextView) record.findViewById(R.id.number)).getText().toString());
        // The colours are those of the seeded card pictures the backend serves for this user.
        assertTrue(waitFor(() -> TestSupport.shows(record.findViewById(R.id.frist), 0x4A90D9)
                && TestSupport.shows(record.findViewById(R.id.second), 0x9B59B6)));
    }

    /** A commit without the back image fails its second upload and says so; the next commit saves the pair it uploads. */
    @Test
    public void failedCommitIsReportedAndNextCommitSavesItsOwnPair() throws Exception {
        FreightServer.User user = TestSupport.newUser("15500000192", "-2");
        IdentitycardActivity card = Robolectric.buildActivity(IdentitycardActivity.class).setup().get();
        TestSupport.pick(card, R.id.uploading, TestSupport.image(Color.RED, "front.png"));
        // Only the front is picked, so the commit that follows has no back image to send.
        encoded(card.findViewById(R.id.uploading));
        card.findViewById(R.id.commit).performClick();
        // A failed commit must both toast 上传失败 and dismiss its progress dialog.
        assertTrue(waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing()));
        TestSupport.pick(card, R.id.uploading1, TestSupport.image(Color.BLUE, "back.png"));
        encoded(card.findViewById(R.id.uploading1));
        card.findViewById(R.id.commit).performClick();
        assertTrue(waitFor(card::isFinishing));
        // Different bytes for front and back show that the second commit uploaded its own new
        // pair.
        assertFalse(Arrays.equals(server.files.get(user.cardJustUrl), server.files.get(user.cardBackUrl)));
    }

    /** The profile screen saves with the address it loaded; with the backend gone a save or avatar upload says so, and the identity row does nothing. */
    @Test
    public void profileEditSavesLoadedAddressAndReportsFailures() throws Exception {
        FreightServer.User user = TestSupport.newUser("15500000193", "-2");
        user.companyAddress = "广东省/广州市/天河区";
        Activity edit = Robolectric.buildActivity(ModificationPhotoActivity.class).setup().get();
        // Waiting for the loaded address lets the save below send it without the picker being
        // touched.
        assertTrue(waitFor(() -> ((TextView) edit.findViewById(R.id.companyAddress1)).getText().toString().equals(user.companyAddress)));
        ((TextView) edit.findViewById(R.id.company_name1)).setText("顺风商贸");
        edit.findViewById(R.id.commit).performClick();
        assertTrue(waitFor(() -> "顺风商贸".equals(user.companyName)));
        assertEquals("广东省/广州市/天河区", user.companyAddress);
        // Points the app at a backend it cannot reach, so each request that follows fails.
        TestSupport.backend("http://127.0.0.1:1/");
        try {
            edit.findViewById(R.id.commit).performClick();
            assertTrue(waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing()));
            TestSupport.pick(edit, R.id.img, TestSupport.image(Color.GREEN, "avatar.png"));
            // An avatar upload while the backend is unreachable fails the same way, with 上传失败 and
            // no dialog left open.
            assertTrue(waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing()));
            Activity failed = Robolectric.buildActivity(ModificationPhotoActivity.class).setup().get();
            // A screen built while the backend is unreachable toasts 获取失败 when its load fails.
            assertTrue(waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast())));
            failed.findViewById(R.id.identitycard).performClick();
            // With no user loaded, tapping the identity row starts nothing.
            assertNull(shadowOf(failed).getNextStartedActivity());
        } finally {
            // Restoring the address in finally keeps the later tests on the test server even when
            // an assertion fails.
            TestSupport.backend(server.baseUrl());
        }
    }

    /** Waits for the preview, then as long again as the first case for the encoding beside it. */
    private static void encoded(ImageView preview) {
        assertTrue(waitFor(() -> preview.getDrawable() instanceof BitmapDrawable));
        // Two seconds matches the wait used in the first test.
        long later = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > later);
    }
}
