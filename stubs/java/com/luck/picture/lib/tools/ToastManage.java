/*
 * Stand-in for PictureSelector 2.2.x's ToastManage, which the served PictureSelector
 * (io.github.lucksiege v2.7.3-rc05) no longer has; it hands on to that version's ToastUtils.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ToastManage {

    private ToastManage() {
    }

    public static void s(Context context, String text) {
        ToastUtils.s(context, text);
    }
}
