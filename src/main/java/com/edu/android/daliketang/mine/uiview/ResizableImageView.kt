/*
 * Keeps an image's aspect ratio by deriving the view's height from its width. onMeasure lets the
 * base class measure first, then, if a drawable is set, replaces that result with the spec's width
 * and a height scaled by the drawable's intrinsic height-to-width ratio.
 */
package com.edu.android.daliketang.mine.uiview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Description:等比例重置imageview宽高
 */
class ResizableImageView : AppCompatImageView {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When a patch takes this call, its result stands and none of the measuring below runs.
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 3076).isSupported) {
            return
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val drawable = drawable
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The spec's size is used whatever the spec's mode is.
        val imageWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // Rounded up. At width 1080, a 400 by 300 drawable gives 810, and a 333 by 100 drawable
        // gives ceil(324.3...) = 325.
        val imageHeight = Math.ceil(imageWidth.toDouble() * drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat()).toInt()
        setMeasuredDimension(imageWidth, imageHeight)
    }
}
