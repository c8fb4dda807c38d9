package com.edu.classroom.signin.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shifts every item of a horizontal list except the first 4dp to the left, so neighbours overlap
 */
class LeftEdgeDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Throws if the list uses a different layout manager.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        when {
            layoutManager.orientation == LinearLayoutManager.HORIZONTAL -> {
                val pos = parent.getChildAdapterPosition(view)
                when (pos) {
                    // The first item keeps a zero offset. At density 2, the others get -8 + 0.5 =
                    // -7.5, truncated to -7px.
                    0 -> outRect.left = 0
                    else -> outRect.left = (parent.context.resources.displayMetrics.density * -4 + 0.5f).toInt()
                }
            }
        }
    }
}
