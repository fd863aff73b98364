/*
 * Static wrappers over android.util.Log at debug, error and info level; only the debug level has
 * an overload that takes its own tag.
 */
package com.cyterex.employer.util;

import android.util.Log;

/**
 * Logs under AppConstant.TAG unless a tag is given.
 */
public class L {

    public static void d(String msg) {
        Log.d(AppConstant.TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(AppConstant.TAG, msg);
    }

    public static void i(String msg) {
        Log.i(AppConstant.TAG, msg);
    }
}
