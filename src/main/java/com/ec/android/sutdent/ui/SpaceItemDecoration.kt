/*
 * Adds a top offset above every RecyclerView item, computed by b_2.a from the item view's context
 * and spacing.
 */
package com.ec.android.sutdent.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration( private val spacing: Int = 16): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.apply {
           top = org.jetbrains.anko.b_2.a(view.context, spacing)
        }
    }
}
