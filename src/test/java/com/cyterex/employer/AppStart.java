/*
 * Starts the app as a launcher would: it builds MainActivity, waits two seconds, then builds each
 * activity that the current screen started until one starts nothing. It prints the last screen's
 * visible texts depth first, then measures it at 1080×1920 and draws it into a bitmap. The bitmap
 * is written as target/start-screen.png. The NATIVE graphics mode lets draw produce real pixels.
 */
package com.cyterex.employer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyterex.employer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric is the Android host here. Starts the backend stand-in, points the app at it,
 * launches the launcher activity as Android does, follows the screen it opens, prints that screen's texts and
 * writes target/start-screen.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + TestSupport.server().baseUrl());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // The class name in the intent is loaded by reflection. asSubclass throws
            // ClassCastException if it does not name an Activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(root);
        // The screen is measured and laid out at a fixed 1080×1920 so the drawing does not depend
        // on any device size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream fails if the target
        // directory does not exist there.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Lets the main looper (and the replies of the backend) run for two seconds. */
    private static void settle() {
        long until = System.currentTimeMillis() + 2000;
        // waitFor's result is ignored. The condition only turns true after two seconds have
        // passed.
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint in brackets, so a field with hint "手机号" prints
            // "[手机号]", and a null hint prints "[null]". Any other TextView prints its text, and
            // empty results are skipped below.
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
