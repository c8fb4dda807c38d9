/* Stand-in for SmartRefreshLayout 1.x's RefreshInternal (not served): what the layout tells a header or footer. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    /** The header or footer moved: offset in px of height, percent = offset / height. */
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    default void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    /** Refresh or load finished; returns how long (ms) the finish state stays before the rebound. */
    default int onFinish(RefreshLayout refreshLayout, boolean success) {
        // This stub gives every header or footer a finish time of 0 ms, while the library declares
        // onFinish without a body, so each implementation returns its own duration.
        return 0;
    }
}
