/*
 * Stand-in for NiceImageView (com.shehuan.niv), which is not served from Maven Central: a plain
 * ImageView under the name the layouts use (the app sets none of its corner or border options).
 */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
