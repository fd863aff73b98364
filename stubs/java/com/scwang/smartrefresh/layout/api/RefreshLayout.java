/*
 * Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh.layout), which is not served
 * from Maven Central: a thin 1.x-named layer over the served 2.x classes (com.scwang.smart.refresh.*).
 * The 1.x name of the 2.x RefreshLayout interface.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
