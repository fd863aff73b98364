package com.cyterex.employer.util;

import android.app.Dialog;
import android.content.Context;

import com.cyterex.employer.R;

/**
 * The loading dialog: a spinner with "加载中...", in the given theme. Back closes it, an outside tap
 * does not.
 */
public class DialogUtils extends Dialog {

    public DialogUtils(Context context, int themeResId) {
        super(context, themeResId);
        // The layout is set in the constructor, so it is ready before the first show().
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
