/*
 * Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh.layout), which is not served
 * from Maven Central: a thin 1.x-named layer over the served 2.x classes (com.scwang.smart.refresh.*).
 * The 1.x refresh listener; SmartRefreshLayout hands it on to the 2.x one.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
