package com.cyterex.employer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.activity.IdentityInformationActivity;
import com.cyterex.employer.activity.IdentitycardActivity;
import com.cyterex.employer.activity.ModificationPhotoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.FreightServer;

import static com.cyterex.employer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 and 20: real-name submission (IdentitycardActivity) and the real-name record (IdentityInformationActivity). */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private static FreightServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void twoPickedCardImagesAreUploadedAndUserIsUnderReview() throws Exception {
        FreightServer.User user = new FreightServer.User();
        user.phone = "15500000191";
        user.password = "123456";
        synchronized (server) {
            server.users.put(user.phone, user);
        }
        TestSupport.login(user.phone);
        Activity edit = Robolectric.buildActivity(ModificationPhotoActivity.class).setup().get();
        assertTrue(waitFor(() -> ((TextView) edit.findViewById(R.id.name)).getText().toString().equals("未认证")));
        edit.findViewById(R.id.identitycard).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        IdentitycardActivity card = Robolectric.buildActivity(IdentitycardActivity.class, intent).setup().get();
        pick(card, R.id.uploading, image(Color.RED, "front.png"));
        pick(card, R.id.uploading1, image(Color.BLUE, "back.png"));
        ImageView front = card.findViewById(R.id.uploading), back = card.findViewById(R.id.uploading1);
        assertTrue(waitFor(() -> front.getDrawable() instanceof BitmapDrawable && back.getDrawable() instanceof BitmapDrawable));
        long later = System.currentTimeMillis() + 2000; // the encodings for upload load beside the previews
        waitFor(() -> System.currentTimeMillis() > later);
        card.findViewById(R.id.commit).performClick();
        assertTrue(waitFor(card::isFinishing));
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("0", user.isRealName);
        assertTrue(user.cardJustUrl.startsWith("upload/realname/") && !user.cardJustUrl.equals(user.cardBackUrl));
        for (byte[] jpeg : new byte[][]{server.files.get(user.cardJustUrl), server.files.get(user.cardBackUrl)}) {
            assertTrue((jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        }
    }

    @Test
    public void recordShowsNameAndNumber() {
        FreightServer.User user = server.user(TestSupport.PHONE);
        TestSupport.login(TestSupport.PHONE);
        Activity record = Robolectric.buildActivity(IdentityInformationActivity.class).setup().get();
        assertTrue(waitFor(() -> ((TextView) record.findViewById(R.id.name)).getText().toString().equals(user.cardName)));
        assertEquals(user.cardNumber, ((TextView) record.findViewById(R.id.number)).getText().toString());
    }

    /** Taps an image slot and answers the picker it opens as PictureSelector does: one compressed, cropped image. */
    private static void pick(Activity activity, int slot, String file) {
        long later = System.currentTimeMillis() + 900; // the picker ignores a second tap within 0.8 s
        waitFor(() -> System.currentTimeMillis() > later);
        activity.findViewById(slot).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(file);
        media.setCutPath(file);
        media.setCut(true);
        media.setCompressPath(file);
        media.setCompressed(true);
        media.setMimeType("image/png");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    private static String image(int color, String name) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Bitmap bitmap = Bitmap.createBitmap(48, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
