/*
 * Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh.layout), which is not served
 * from Maven Central: a thin 1.x-named layer over the served 2.x classes (com.scwang.smart.refresh.*).
 * The served 2.x ClassicsFooter under its 1.x name.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
