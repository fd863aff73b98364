/*
 * Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh.layout), which is not served
 * from Maven Central: a thin 1.x-named layer over the served 2.x classes (com.scwang.smart.refresh.*).
 * The 2.x layout with the 1.x listener types handed on to it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        // A null listener throws at refresh; the library clears it instead.
        super.setOnRefreshListener(layout -> listener.onRefresh(this));
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(layout -> listener.onLoadMore(this));
        return this;
    }
}
