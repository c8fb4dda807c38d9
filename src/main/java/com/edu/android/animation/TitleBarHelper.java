/*
 * Static helpers for the title bar's views: swapping one view for another in the same parent slot,
 * and changing padding per side while keeping the sides passed as KEEP.
 */
package com.edu.android.animation;

import android.view.View;
import android.view.ViewGroup;

/**
 * View operations of the common title bar.
 */
public class TitleBarHelper {

    /** A padding argument of this value keeps the view's current padding on that side. */
    public static final int KEEP = -3;

    /**
     * Puts replacement where old stands in its parent, with old's id and layout parameters, and
     * returns replacement. Without a parent old is returned unchanged.
     */
    public static View replaceView(View old, View replacement) {
        if (old == null || replacement == null) {
            return old;
        }
        ViewGroup parent = (ViewGroup) old.getParent();
        if (parent == null) {
            return old;
        }
        // The index and layout parameters are read before the removal, because once old is
        // detached its slot is gone.
        int index = parent.indexOfChild(old);
        ViewGroup.LayoutParams params = old.getLayoutParams();
        parent.removeViewAt(index);
        // When old has no id, replacement keeps its own id.
        if (old.getId() != View.NO_ID) {
            replacement.setId(old.getId());
        }
        // The replacement must not already have a parent, or addView throws IllegalStateException;
        // without params the parent makes default ones.
        if (params != null) {
            parent.addView(replacement, index, params);
        } else {
            parent.addView(replacement, index);
        }
        return replacement;
    }

    /** Sets the padding; a side given as {@link #KEEP} keeps its current value. */
    public static void updatePadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        // Since -3 means KEEP, a padding of -3 can't be set through this method; for example
        // updatePadding(v, KEEP, 10, KEEP, KEEP) changes only the top.
        view.setPadding(left == KEEP ? view.getPaddingLeft() : left,
                top == KEEP ? view.getPaddingTop() : top,
                right == KEEP ? view.getPaddingRight() : right,
                bottom == KEEP ? view.getPaddingBottom() : bottom);
    }
}
