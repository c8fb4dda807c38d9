/*
 * Sees every touch before the views do and finishes the activity on a rightward swipe that began
 * near the left screen edge. ACTION_DOWN arms tracking, ACTION_UP measures the travel between the
 * two points, and ACTION_CANCEL disarms; moves in between are not looked at. Every event still
 * reaches super except a finishing ACTION_UP, which is consumed.
 */
package com.edu.android.common.activity;

import android.view.MotionEvent;

/**
 * An activity the user can leave with a swipe from its left edge to the right (when slideable,
 * the default): a swipe that starts within the edge band and travels a third of the width
 * finishes it.
 */
public abstract class SlideActivity extends BaseActivity {

    private static final float EDGE_DP = 24f;

    private boolean slideable = true;
    private boolean tracking;
    private float downX;
    private float downY;

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
        // Clearing tracking keeps a swipe that began before disabling from finishing the screen
        // afterwards.
        if (!slideable) {
            tracking = false;
        }
    }

    public boolean isSlideable() {
        return slideable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideable) {
            // The band is 24dp in pixels: at density 3 it is 72px, so a press with raw x up to 72
            // arms the swipe.
            float edge = EDGE_DP * getResources().getDisplayMetrics().density;
            int width = getWindow().getDecorView().getWidth();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    // Raw coordinates are screen-based, so the band is measured from the screen's
                    // left edge.
                    tracking = downX <= edge;
                    break;
                case MotionEvent.ACTION_UP:
                    if (tracking && width > 0) {
                        float dx = ev.getRawX() - downX;
                        float dy = Math.abs(ev.getRawY() - downY);
                        tracking = false;
                        // With a width of 1080 the swipe needs dx above 360 and more horizontal
                        // than vertical travel: dx 400, dy 100 finishes; dx 400, dy 450 does not.
                        if (dx > width / 3f && dx > dy) {
                            finish();
                            // Returning true keeps the finishing ACTION_UP from reaching the
                            // views.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
