/*
 * Draws solid-colour dividers between a RecyclerView's items and reserves room for them.
 * getItemOffsets gives each item dividerSize of space after it along the axis, and onDraw paints a
 * divider into the gap after every attached child except the last. With orientation 0, upright
 * bars separate side-by-side items; any other value draws flat bars between stacked items. Both
 * overrides run the patch hook first and skip their body when the hook reports support.
 */
package com.edu.classroom.quiz.ui.sheet;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分割线
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect redirect;

    private final Drawable dividerDrawable;
    private final int dividerSize;
    private final int orientation;

    public DividerDecoration(Resources resources, @ColorRes int colorId, int dividerSize, int orientation) {
        // The colour is resolved once here, so every divider is painted as the same solid block of
        // that colour.
        this.dividerDrawable = new ColorDrawable(resources.getColor(colorId));
        this.dividerSize = dividerSize;
        this.orientation = orientation;
    }

    // 绘制分割线
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, redirect, false, 9258).isSupported) {
            return;
        }
        int childCount;
        // 0: 横向排列，分割线画在每个子View右侧
        if (orientation == 0) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            childCount = parent.getChildCount();
            // Only children currently laid out are visited, and the loop stops one short, so zero
            // or one attached child draws nothing.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts past the child's right margin: right 200, margin 8 and
                // dividerSize 2 give a bar from x 208 to 210, running from the top padding down to
                // the height minus the bottom padding.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerSize;
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        } else {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerSize;
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, redirect, false, 9259).isSupported) {
            return;
        }
        if (orientation == 0) {
            // Every item reserves dividerSize after itself. When parent.getChildAdapterPosition(view) returns 0, the
            // item also gets the same space before it.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = dividerSize;
            }
            outRect.right = dividerSize;
        } else {
            // Same rule on the vertical axis: the first adapter item gets dividerSize above it,
            // and every item gets dividerSize below it.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = dividerSize;
            }
            outRect.bottom = dividerSize;
        }
    }
}
