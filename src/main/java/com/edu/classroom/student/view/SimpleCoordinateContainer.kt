/*
 * Places child views inside a FrameLayout by fractional coordinates. Each child is registered
 * under a string id and gets top-left and bottom-right rates relative to the container. Layout
 * params are set so the child's size is the rate difference times the container's width and
 * height, and its left and top margins are the top-left rate times the same. Params are recomputed
 * whenever rates change, and once after attachment through post, when the real size is known.
 */
package com.edu.classroom.student.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

@Suppress("MagicNumber")
class SimpleCoordinateContainer : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Both rates default to zero, so a newly added child gets zero width and height at the next
     * recompute until updateRates is called.
     */
    data class ViewInfo(
        val view: View,
        var leftTopRate: PointF = PointF(0F, 0F),
        var rightBottomRate: PointF = PointF(0F, 0F)
    )

    private val childViews = hashMapOf<String, ViewInfo>()

    fun setChildView(view: View, viewId: String) {
        val info = childViews[viewId]
        // Re-registering the same view under its id does nothing. A different view detaches the
        // old one and replaces it.
        if (info?.view == view) {
            return
        }
        info?.let { removeView(it.view) }
        childViews[viewId] = ViewInfo(view)
        // 先添加一下
        addView(view)
    }

    fun removeChildView(viewId: String): Boolean {
        val res = childViews.remove(viewId)
        return if (res != null) {
            res.view.let {
                // The result reports whether the view was still attached as a child, not just
                // whether the id was registered.
                val ret = indexOfChild(it) != -1
                removeView(it)
                invalidate()
                ret
            }
        } else {
            false
        }
    }

    /**
     * Sets the child's position as fractions of the container size and lays it out again.
     */
    fun updateRates(
        viewId: String,
        leftTopRate: PointF,
        rightBottomRate: PointF
    ): Boolean {
        val info = childViews[viewId]
        return if (info != null) {
            info.leftTopRate = leftTopRate
            info.rightBottomRate = rightBottomRate
            // Before the container has been laid out, width and height are 0, so every computed
            // size and margin is 0.
            layoutChildren(width, height)
            requestLayout()
            true
        } else {
            false
        }
    }


    fun getKeyList(): List<String> {
        return childViews.keys.toList()
    }

    fun getChildView(viewId: String): View? {
        return childViews[viewId]?.view
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Deferred so the container has been measured before the children are sized from its width
        // and height.
        post {
            layoutChildren(width, height)
        }
    }

    private fun layoutChildren(width: Int, height: Int) {
        childViews.forEach { child ->
            val view = child.value.view
            val params = view.layoutParams
            // Example: in a 1000x600 container, rates (0.1,0.2) to (0.5,0.7) give width 400,
            // height 300, left margin 100 and top margin 120.
            params.width = ((child.value.rightBottomRate.x - child.value.leftTopRate.x) * width).toInt()
            params.height = ((child.value.rightBottomRate.y - child.value.leftTopRate.y) * height).toInt()
            // Only the size is applied when the params carry no margins, so such a child stays at
            // the top-left corner.
            if (params is MarginLayoutParams) {
                params.leftMargin = (width * child.value.leftTopRate.x).toInt()
                params.topMargin = (height * child.value.leftTopRate.y).toInt()
            }
            view.layoutParams = params
        }
    }
}
