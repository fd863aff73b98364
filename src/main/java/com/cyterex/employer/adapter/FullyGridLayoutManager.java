/*
 * Adds no behaviour to GridLayoutManager: its only constructor passes span count, orientation and
 * reverse flag to the superclass unchanged.
 */
package com.cyterex.employer.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
