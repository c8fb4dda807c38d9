/*
 * Spaces grid items evenly and can paint a drawable into the gaps. getItemOffsets gives each cell
 * its share of the spacing based on its column, assuming every item takes one span. When a
 * drawable was given, onDraw paints a strip of width spacing below and to the right of each
 * attached child. spanCount must be positive because it is used as a divisor.
 */
package com.edu.classroom.quiz.ui.sheet

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GridSpacingDecoration(val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean, private val drawable: Drawable?) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas, parent, state), this, changeQuickRedirect, false, 9254).isSupported) {
            return
        }
        this.drawable?.let {
            // Horizontal strips are drawn first, so vertical strips are painted over them where
            // the two cross.
            drawHorizontalDivider(canvas, parent, it)
            drawVerticalDivider(canvas, parent, it)
        }
    }

    private fun drawHorizontalDivider(canvas: Canvas, parent: RecyclerView, drawable: Drawable) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas, parent, drawable), this, changeQuickRedirect, false, 9255).isSupported) {
            return
        }
        val childCount: Int = parent.getChildCount()
        for (i: Int in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.getLayoutParams() as RecyclerView.LayoutParams
            val left: Int = child.getLeft() - params.leftMargin
            // Extending the strip right by spacing fills the corner where it meets the vertical
            // gap to the right of the child.
            val right: Int = child.getRight() + params.rightMargin + this.spacing
            val bottom: Int = child.getBottom() + params.bottomMargin
            drawable.setBounds(left, bottom, right, this.spacing + bottom)
            drawable.draw(canvas)
        }
    }

    private fun drawVerticalDivider(canvas: Canvas, parent: RecyclerView, drawable: Drawable) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas, parent, drawable), this, changeQuickRedirect, false, 9256).isSupported) {
            return
        }
        val childCount: Int = parent.getChildCount()
        for (i: Int in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.getLayoutParams() as RecyclerView.LayoutParams
            val top: Int = child.getTop() - params.topMargin
            val bottom: Int = child.getBottom() + params.bottomMargin
            val right: Int = child.getRight() + params.rightMargin
            // This strip covers only the child's own height, leaving the corner below it to the
            // horizontal strip.
            drawable.setBounds(right, top, this.spacing + right, bottom)
            drawable.draw(canvas)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(arrayOf<Any>(outRect, view, parent, state), this, changeQuickRedirect, false, 9257).isSupported) {
            return
        }
        val position: Int = parent.getChildAdapterPosition(view)
        val spanCount: Int = this.spanCount
        val column: Int = position % spanCount
        // Split the spacing between neighbouring columns so every cell keeps the same width
        if (this.includeEdge) {
            // With spacing 12 and 3 columns, columns 0, 1 and 2 get left/right offsets of 12/4,
            // 8/8 and 4/12, so each cell loses 16 and every gap, edges included, is 12.
            outRect.left = this.spacing - ((this.spacing * column) / spanCount)
            outRect.right = ((this.spacing * (column + 1)) / spanCount)
            // Only the first row gets top spacing, and every row gets bottom spacing, so the grid
            // has a margin on all four sides.
            if (position < spanCount) {
                outRect.top = this.spacing
            }
            outRect.bottom = this.spacing
            return
        }
        // In the same example without edges, the offsets are 0/8, 4/4 and 8/0, so each cell loses
        // 8, inner gaps are 12 and outer edges are 0. Rows after the first get top spacing, and no
        // row gets bottom spacing.
        outRect.left = (this.spacing * column) / spanCount
        outRect.right = this.spacing - ((this.spacing * (column + 1)) / spanCount)
        if (position >= spanCount) {
            outRect.top = this.spacing
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
