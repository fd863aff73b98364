/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served from Maven Central and reads
 * a device identifier from the phone maker's provider. This one is a device with no OAID provider.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public final class MdidSdkHelper {

    /** Returned by InitSdk: the device has no OAID provider. */
    private static final int DEVICE_NOT_SUPPORTED = 1;

    private MdidSdkHelper() {
    }

    /** Reports OnSupport(false, null) and returns a non-zero (failure) code. */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return DEVICE_NOT_SUPPORTED;
    }
}
