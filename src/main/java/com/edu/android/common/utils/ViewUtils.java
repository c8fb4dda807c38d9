/*
 * Gives views a touch-driven alpha dimming and a larger hit area. expandTouchArea posts to the
 * parent, widens the view's hit rectangle by the given margins, and installs a TouchDelegate on
 * the parent. The default, clear-button and adjustView helpers all use a 10dp margin, and
 * bindClearButton adds the dimming on top.
 */
package com.edu.android.common.utils;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Small view helpers: a pressed-state dimming effect and larger touch areas for small icons.
 */
public class ViewUtils {

    /** Alpha of a view while it is pressed. */
    public static final float PRESSED_ALPHA = 0.5f;

    /** Dims the view while a finger is down on it. */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyClickEffect(final View view) {
        if (view == null) {
            return;
        }
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(PRESSED_ALPHA);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the view, so clicks and long presses still
                // fire.
                return false;
            }
        });
    }

    public static void setClickEffect(View view) {
        applyClickEffect(view);
    }

    public static void addClickEffect(View view) {
        applyClickEffect(view);
    }

    /** Makes the view answer touches up to extra pixels outside its bounds on every side. */
    public static void expandTouchArea(View view, int extra) {
        expandTouchArea(view, extra, extra, extra, extra);
    }

    /** Makes the view answer touches the given number of pixels outside each side. */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        // A root view, whose parent is not a View, gets no larger area.
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Posted so it runs after layout; before layout, getHitRect would give an empty rectangle.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= left;
                rect.top -= top;
                rect.right += right;
                rect.bottom += bottom;
                // A parent keeps only one TouchDelegate, so expanding a second child of the same
                // parent replaces the first child's area.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /** The default larger touch area: 10dp on every side. */
    public static void expandDefaultTouchArea(View view) {
        // At density 3.0 this adds 30 px per side, so a 72 px icon answers touches across 132 px.
        expandTouchArea(view, AndroidUtils.dpToPx(10f));
    }

    /** A clear ("x") button: a 10dp larger touch area and the pressed effect. */
    public static void bindClearButton(View view) {
        expandTouchArea(view, AndroidUtils.dpToPx(10f));
        applyClickEffect(view);
    }

    /** Gives a small icon a 10dp larger touch area. */
    public static void adjustView(View view) {
        expandTouchArea(view, AndroidUtils.dpToPx(10f));
    }
}
