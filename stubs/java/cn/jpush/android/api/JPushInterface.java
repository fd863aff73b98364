/*
 * Stand-in for JPush (cn.jpush.android.api), which is not served from Maven Central and needs its
 * push service and native code. This one is a device that never gets registered: setDebugMode and
 * init do nothing, and the registration id stays "".
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing here; JPush's own init starts its push service.
     */
    public static void init(Context appContext) {
    }

    /** Never null: the app sends it as a form field. */
    public static String getRegistrationID(Context appContext) {
        return "";
    }
}
