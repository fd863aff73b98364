package com.cyterex.employer.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts the time left of an activity down on its "立即参与" button, once a second.
 */
public class CountdownTimeUtil {

    /**
     * Shows "立即参与（剩余…）" with the seconds left, as "d天 HH:mm:ss" when showDay is true and as
     * "HH:mm:ss" with all the hours otherwise, and "活动已结束" once it reaches 0. The count stops
     * when the TextView leaves its window.
     */
    public static void startCountdown(final boolean showDay, long seconds, final TextView textView) {
        // A count of 0 or less goes straight to onFinish.
        final CountDownTimer timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 1500 ms left shows as 2 seconds, and 1 ms as 1.
                textView.setText("立即参与（剩余" + format(showDay, (millisUntilFinished + 999) / 1000) + "）");
            }

            @Override
            public void onFinish() {
                textView.setText("活动已结束");
            }
        };
        // Without this the timer keeps ticking and holding the view after it leaves the screen.
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                timer.cancel();
            }
        });
        timer.start();
    }

    private static String format(boolean showDay, long seconds) {
        // Example: 90061 s gives 25 hours, shown as 1天 01:01:01 or as 25:01:01.
        long hours = seconds / 3600;
        String time = String.format(Locale.CHINA, "%02d:%02d", seconds % 3600 / 60, seconds % 60);
        if (showDay) {
            return hours / 24 + "天 " + String.format(Locale.CHINA, "%02d:", hours % 24) + time;
        }
        return String.format(Locale.CHINA, "%02d:", hours) + time;
    }
}
