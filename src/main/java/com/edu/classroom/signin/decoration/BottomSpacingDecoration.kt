/*
 * Gives each item of a vertical RecyclerView a bottom gap of 12dp in pixels. Horizontal lists get
 * no offset.
 */
package com.edu.classroom.signin.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Decorator for add spacings between items in the RecyclerView
 */
class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
    //这个方法已经在onDraw之前调用
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast throws if the list uses a layout manager that is not a LinearLayoutManager.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        when {
            // Adding 0.5 before toInt rounds to the nearest pixel. For example, density 2.625
            // gives 31.5 + 0.5 = 32 px.
            layoutManager.orientation == LinearLayoutManager.VERTICAL -> outRect.bottom = (parent.context.resources.displayMetrics.density * 12 + 0.5f).toInt()
        }
    }
}
