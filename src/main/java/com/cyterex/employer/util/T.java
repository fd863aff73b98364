/*
 * Shows a short Toast with the given text from any Context.
 */
package com.cyterex.employer.util;

import android.content.Context;
import android.widget.Toast;

public class T {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
