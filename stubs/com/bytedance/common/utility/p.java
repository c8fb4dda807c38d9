/* Stand-in for ByteDance's common.utility UI helper `p` (obfuscated name, not served): dp/screen metrics, view visibility and layout, toasts through ToastManager. */
package com.bytedance.common.utility;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class p {
    /** Keeps the current value in a(View, ...) layout setters. */
    public static final int KEEP = -3;

    public static float a(Context context, float dp) {
        if (context == null) return dp;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Screen width in pixels. */
    public static int a(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int b(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Status bar height from the framework dimension, 0 when absent. */
    public static int e(Context context) {
        if (context == null) return 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void a(Context context, CharSequence text) {
        ToastManager.showToast(context, text);
    }

    public static void a(Context context, int textRes) {
        ToastManager.showToast(context, textRes);
    }

    public static void a(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    /** The color with its alpha replaced. */
    public static int a(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Sets width/height of the view's layout params; KEEP (-3) leaves a value as is. */
    public static void a(View view, int width, int height) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        if (width != KEEP) lp.width = width;
        if (height != KEEP) lp.height = height;
        view.setLayoutParams(lp);
    }

    /** Sets margins of the view's layout params; KEEP (-3) leaves a margin as is. */
    public static void a(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != KEEP) lp.leftMargin = left;
        if (top != KEEP) lp.topMargin = top;
        if (right != KEEP) lp.rightMargin = right;
        if (bottom != KEEP) lp.bottomMargin = bottom;
        view.setLayoutParams(lp);
    }

    /** Position {x, y} of the view relative to the ancestor, summing offsets up the parent chain. */
    public static int[] a(View view, View ancestor) {
        int[] pos = new int[2];
        View v = view;
        while (v != null && v != ancestor) {
            pos[0] += v.getLeft();
            pos[1] += v.getTop();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return pos;
    }
}
