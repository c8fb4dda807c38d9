/*
 * Spaces grid items by adapter position. The first row gets half the top gap and later rows get
 * the full gap, and each item is shifted left by its column index.
 */
package com.example.homework.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.b_2

class GridSpacingItemDecoration(
    private val topSpacing: Int = 16,
    private val columnSpacing: Int = 10,
    private val spanCount: Int = 3
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val line = position / spanCount
        if (line > 0) {
            outRect.top = b_2.a(view.context, topSpacing)
        } else {
            outRect.top = b_2.a(view.context, topSpacing / 2)
        }
        val column = position % spanCount // 当前item所在列，从0开始计数
        outRect.left = columnSpacing * column
    }
}
