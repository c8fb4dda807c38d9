/*
 * Of the RefreshHeader callbacks, only onMoving and onStateChanged are overridden, and both
 * forward to the same listener. From a move, only isDragging and the pixel offset are passed on;
 * percent, height and maxDragHeight are dropped. The refresh layout argument of a state change is
 * dropped as well. Events that come before a listener is set are lost.
 */
package com.edu.android.daliketang.mine.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The mine tab's pull-down header: it draws nothing itself (the tab's profile header stretches
 * instead) and hands every move and state change of the pull to its listener.
 */
public class MineRefreshHeaderView extends FrameLayout implements RefreshHeader {

    public interface HeaderMovingListener {
        void onMoving(boolean isDragging, int offset);

        void onStateChanged(RefreshState oldState, RefreshState newState);
    }

    private HeaderMovingListener movingListener;

    public MineRefreshHeaderView(Context context) {
        this(context, null);
    }

    public MineRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 60dp minimum gives the empty header a real height, e.g. 180 px at density 3.0; the
        // int cast drops any fraction.
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
    }

    public void setMovingListener(HeaderMovingListener listener) {
        movingListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (movingListener != null) {
            movingListener.onMoving(isDragging, offset);
        }
    }

    /**
     * Passes the old and new state unchanged, so the listener can react to transitions of the
     * pull, such as a release or the end of a refresh.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // With no listener set, the change is ignored.
        if (movingListener != null) {
            movingListener.onStateChanged(oldState, newState);
        }
    }
}
