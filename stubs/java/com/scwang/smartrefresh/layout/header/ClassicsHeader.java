/*
 * Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh.layout), which is not served
 * from Maven Central: a thin 1.x-named layer over the served 2.x classes (com.scwang.smart.refresh.*).
 * The served 2.x ClassicsHeader under its 1.x name.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
