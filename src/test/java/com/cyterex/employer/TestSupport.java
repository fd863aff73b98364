package com.cyterex.employer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.FreightServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once, logs a seeded user in through the stored keys, waits on the main looper, answers the picture picker. */
public final class TestSupport {
    /**
     * The seeded account every test logs in with unless it makes its own.
     */
    public static final String PHONE = "13800000000";
    private static FreightServer server;

    /** Call from @BeforeClass: the app reads freight.baseUrl when App starts. */
    public static synchronized FreightServer server() throws Exception {
        // One server per JVM, shared by all test classes; the method is synchronized so only one
        // server is ever started.
        if (server == null) {
            // Port 0 lets the system pick a free port; baseUrl() reports the port actually taken.
            server = FreightServer.start("127.0.0.1", 0);
            System.setProperty("freight.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Points the app at another backend; App read freight.baseUrl before the test began. */
    public static void backend(String url) {
        System.setProperty("freight.baseUrl", url);
        NetWorkManager.getInstance().init();
    }

    /** A user the server holds, with password 123456, logged in. */
    public static FreightServer.User newUser(String phone, String isRealName) {
        FreightServer.User user = new FreightServer.User();
        user.phone = phone;
        user.password = "123456";
        user.isRealName = isRealName;
        user.nickName = "测试货主";
        // The server's maps are changed only under its own lock.
        synchronized (server) {
            server.users.put(phone, user);
        }
        login(phone);
        return user;
    }

    /** Stores the keys LoginActivity stores, with a token the server accepts; also drops Bugly's exiting crash handler. */
    public static FreightServer.User login(String phone) {
        // Robolectric builds a new App for each test, which can install the handler again, so it
        // is cleared on every login.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The phone must already be a server user; an unknown one fails here with a
        // NullPointerException on user.token.
        FreightServer.User user = server.user(phone);
        // An existing token is kept, so a token stored by a real login through LoginActivity stays
        // valid.
        if (user.token == null) {
            user.token = UUID.randomUUID().toString();
        }
        SPUtils.put(ApplicationProvider.getApplicationContext(), "KEY_LOGIN", true);
        SPUtils.put(ApplicationProvider.getApplicationContext(), "KEY_TOKEN", user.token);
        SPUtils.put(ApplicationProvider.getApplicationContext(), "KEY_PHONE", phone);
        return user;
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition) {
        // Cleared again because the handler can be reinstalled while activities start.
        Thread.setDefaultUncaughtExceptionHandler(null);
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread tasks posted so far, including callbacks sent over from network
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // Gives background threads real time to answer before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Taps an image slot and answers the picker it opens as PictureSelector does: one compressed, cropped image. */
    public static void pick(Activity activity, int slot, String file) {
        // 900 ms of real time clears the picker's 800 ms guard with 100 ms to spare. The guard
        // uses the clock, so idling the looper alone would not pass it.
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

    /** A PNG of one colour in the app's cache folder; returns its path. */
    public static String image(int color, String name) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Any size works, since shows() reads only the middle pixel, at (24, 15) here.
        Bitmap bitmap = Bitmap.createBitmap(48, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Whether the view shows a picture whose middle is of the colour (give or take a JPEG's error). */
    public static boolean shows(ImageView view, int color) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each channel may be off by up to 23. For a red of 200, values from 177 to 223 pass.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 24 && Math.abs(Color.green(pixel) - Color.green(color)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 24;
    }
}
