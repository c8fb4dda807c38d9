/*
 * Gives BaseItemAnimator hooks that scale each item view about its centre while fading it. The
 * animate hooks set targets on the animator they are given. Hide hooks aim for scale 0 and alpha
 * 0, and show hooks aim for scale 1 and alpha 1. The reset hooks write those same values straight
 * onto the view with no animation. Which hook runs for which change is up to BaseItemAnimator. All
 * three properties move together, so a view is never left shrunk but opaque, or full size but
 * faded.
 */
package com.edu.classroom.signin.animation

import android.graphics.PointF
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator

/**
 * Same hooks as ScaleItemAnimator plus alpha as a third value, with a duration of 250 in place
 * of 570.
 */
class FadeScaleItemAnimator: BaseItemAnimator() {

    /**
     * Intentionally empty, so added items get no staggered delay, interpolator or duration from
     * this class.
     */
    override fun animateAddWithDelay(holder: RecyclerView.ViewHolder?, animator: ViewPropertyAnimatorCompat?) {

    }

    override fun animateHide(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        val view = holder.itemView
        // The pivot is recomputed on each call from the current size. For example, a 200×100 view
        // pivots at (100, 50), so it shrinks toward its centre rather than its top-left corner.
        ViewCompat.setPivotX(view, view.width / 2.0f)
        ViewCompat.setPivotY(view, view.height / 2.0f)

        animator.scaleX(0.0f).scaleY(0.0f)
        animator.alpha(0.0f)
        // Hiding overshoots, the same as in ScaleItemAnimator. Only showing uses a different
        // curve.
        animator.setInterpolator(OvershootInterpolator(1.41f))
        animator.setDuration(250L)
    }

    override fun resetShown(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 1f)
        ViewCompat.setScaleY(holder.itemView, 1f)
        // Sets the end values directly, for when the shown state must hold without running the
        // animation.
        ViewCompat.setAlpha(holder.itemView, 1f)
    }

    override fun resetHidden(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 0f)
        ViewCompat.setScaleY(holder.itemView, 0f)
        ViewCompat.setAlpha(holder.itemView, 0f)
    }

    override fun animateShow(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        val view = holder.itemView
        ViewCompat.setPivotX(view, view.width / 2.0f)
        ViewCompat.setPivotY(view, view.height / 2.0f)
        animator.scaleX(1f).scaleY(1f)
        animator.alpha(1.0f)
        // The bezier curve is used only for showing. animateShowEnd below sets targets without any
        // curve or duration.
        animator.setInterpolator(CubicBezierInterpolator(0.32f, 0.94f, 0.60f, 1.0f))
        animator.setDuration(250L)
    }

    /**
     * After removal the view is put back to full scale and alpha, so a recycled holder is not
     * shown invisible when it is bound again.
     */
    override fun resetHiddenAfterRemove(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 1f)
        ViewCompat.setScaleY(holder.itemView, 1f)
        ViewCompat.setAlpha(holder.itemView, 1f)
    }

    /**
     * Sets no interpolator and no duration, unlike animateHide.
     */
    override fun animateHideEnd(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        val view = holder.itemView
        ViewCompat.setPivotX(view, view.width / 2.0f)
        ViewCompat.setPivotY(view, view.height / 2.0f)

        animator.scaleX(0f).scaleY(0f)
        animator.alpha(0f)
    }

    override fun resetShownAfterHide(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 1f)
        ViewCompat.setScaleY(holder.itemView, 1f)
        ViewCompat.setAlpha(holder.itemView, 1f)
    }

    override fun resetHiddenAfterShow(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 0f)
        ViewCompat.setScaleY(holder.itemView, 0f)
        ViewCompat.setAlpha(holder.itemView, 0f)
    }

    /**
     * Like animateHideEnd, this leaves the interpolator and duration to whatever the animator
     * already has.
     */
    override fun animateShowEnd(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        val view = holder.itemView
        ViewCompat.setPivotX(view, view.width / 2.0f)
        ViewCompat.setPivotY(view, view.height / 2.0f)
        animator.scaleX(1f).scaleY(1f)
        animator.alpha(1.0f)
    }

    override fun resetShownAfterShow(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 1f)
        ViewCompat.setScaleY(holder.itemView, 1f)
        ViewCompat.setAlpha(holder.itemView, 1f)
    }

}
