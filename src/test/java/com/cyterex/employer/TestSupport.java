package com.cyterex.employer;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cyterex.employer.util.SPUtils;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.FreightServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once, logs a seeded user in through the stored keys, and waits on the main looper. */
public final class TestSupport {
    public static final String PHONE = "13800000000";
    private static FreightServer server;

    /** Call from @BeforeClass: the app reads freight.baseUrl when App starts. */
    public static synchronized FreightServer server() throws Exception {
        if (server == null) {
            server = FreightServer.start("127.0.0.1", 0);
            System.setProperty("freight.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Stores the keys LoginActivity stores, with a token the server accepts; also drops Bugly's exiting crash handler. */
    public static FreightServer.User login(String phone) {
        Thread.setDefaultUncaughtExceptionHandler(null);
        FreightServer.User user = server.user(phone);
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
        Thread.setDefaultUncaughtExceptionHandler(null);
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
