/*
 * Gives the stage two tools for moving a video window. snapshot copies a TextureView's current
 * frame into a new ImageView. animate moves a view's width, height, left margin and top margin
 * from the start values to the end values in a ViewSize and ViewOffset, then runs a callback.
 */
package com.edu.classroom.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

/**
 * Moves the video windows of the stage: a still snapshot to lay over a live texture while it
 * moves, and the move itself (size and margins animated together).
 */
object ViewTransitionHelper {

    private const val DURATION_MS = 300L

    /**
     * An ImageView showing the texture's current frame at width x height (empty when there is no
     * texture or no frame yet).
     */
    @JvmStatic
    fun snapshot(texture: TextureView?, width: Int, height: Int, context: Context?): ImageView {
        // An explicit context is used first, otherwise the texture's context. With neither, an
        // IllegalArgumentException is thrown.
        val ctx = context ?: texture?.context ?: throw IllegalArgumentException("no context for the snapshot")
        val image = ImageView(ctx)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // getBitmap is only tried on an available texture with a positive size. Otherwise the
        // returned ImageView is empty.
        if (texture != null && texture.isAvailable && width > 0 && height > 0) {
            texture.getBitmap(width, height)?.let { image.setImageBitmap(it) }
        }
        return image
    }

    /**
     * Animates view from the start to the end size and margins, then calls onDone.
     */
    @JvmStatic
    fun animate(view: View, size: ViewSize, offset: ViewOffset, onDone: () -> Unit) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        // If the view's params lack margins, onDone runs at once, on the caller's thread, and
        // nothing moves.
        if (params == null) {
            onDone()
            return
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_MS
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                val f = animator.animatedValue as Float
                params.width = lerp(size.startWidth, size.endWidth, f)
                params.height = lerp(size.startHeight, size.endHeight, f)
                params.leftMargin = lerp(offset.startX, offset.endX, f)
                params.topMargin = lerp(offset.startY, offset.endY, f)
                // Assigning layoutParams again requests a new layout. Changing the fields alone
                // would not resize the view.
                view.layoutParams = params
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // This is also reached after a cancel, because ValueAnimator calls
                    // onAnimationEnd then too, so onDone runs once either way.
                    onDone()
                }
            })
            start()
        }
    }

    /**
     * The result is truncated toward zero: lerp(100, 300, 0.5f) is 200, and lerp(0, 5, 0.5f) is 2.
     */
    private fun lerp(from: Int, to: Int, fraction: Float): Int = (from + (to - from) * fraction).toInt()
}
