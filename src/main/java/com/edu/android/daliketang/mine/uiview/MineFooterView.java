/*
 * Of the RefreshFooter callbacks only onMoving is overridden. Of its arguments, only isDragging
 * and the pixel offset reach the listener; percent, height and maxDragHeight are dropped. The
 * listener can be set or replaced at any time, and moves that come before one is set are lost.
 */
package com.edu.android.daliketang.mine.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The mine tab's pull-up footer: it draws nothing itself (the tab's content slides up instead)
 * and hands every move of the pull to its listener.
 */
public class MineFooterView extends FrameLayout implements RefreshFooter {

    public interface FooterMovingListener {
        void onMoving(boolean isDragging, int offset);
    }

    private FooterMovingListener movingListener;

    public MineFooterView(Context context) {
        this(context, null);
    }

    public MineFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 60dp minimum gives the empty footer a real height, e.g. 180 px at density 3.0; the
        // int cast drops any fraction.
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
    }

    public void setMovingListener(FooterMovingListener listener) {
        movingListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // With no listener set, the move is ignored.
        if (movingListener != null) {
            movingListener.onMoving(isDragging, offset);
        }
    }
}
