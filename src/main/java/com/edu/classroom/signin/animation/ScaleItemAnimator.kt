/*
 * Gives BaseItemAnimator hooks that scale item views about their centre, without touching alpha.
 * Show and hide run for 570 ms with OvershootInterpolator(1.41f). Added items get that same curve
 * and duration, plus a start delay that depends on their position. Reset hooks write scale 1 or
 * scale 0 straight onto the view. The End hooks only set targets, leaving timing to the caller.
 */
package com.edu.classroom.signin.animation

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator

class ScaleItemAnimator : BaseItemAnimator() {

    /**
     * A null holder counts as position 0, so there is no delay. At 20 ms per position, position 5
     * starts after 100 ms and position 50 after 1000 ms. A null animator makes every call here do
     * nothing.
     */
    override fun animateAddWithDelay(holder: RecyclerView.ViewHolder?, animator: ViewPropertyAnimatorCompat?) {
        // stagger the start by the item's position
        animator?.setStartDelay(((holder?.layoutPosition ?: 0) * 20).toLong())
        animator?.setInterpolator(OvershootInterpolator(1.41f))
        animator?.setDuration(570L)
    }

    override fun animateHide(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        val view = holder.itemView
        // For example, a 300×120 view pivots at (150, 60), so it shrinks and grows from its
        // centre.
        ViewCompat.setPivotX(view, view.width / 2.0f)
        ViewCompat.setPivotY(view, view.height / 2.0f)

        animator.scaleX(0f).scaleY(0f)
        // The same curve and 570 ms as showing, so hiding and showing take equal time.
        animator.setInterpolator(OvershootInterpolator(1.41f))
        animator.setDuration(570L)
    }

    override fun resetShown(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 1f)
        ViewCompat.setScaleY(holder.itemView, 1f)
    }

    /**
     * Scale 0 makes the view invisible while keeping its layout size, because alpha is left
     * untouched.
     */
    override fun resetHidden(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 0f)
        ViewCompat.setScaleY(holder.itemView, 0f)
    }

    override fun animateShow(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        val view = holder.itemView
        ViewCompat.setPivotX(view, view.width / 2.0f)
        ViewCompat.setPivotY(view, view.height / 2.0f)

        animator.scaleX(1f).scaleY(1f)
        animator.setInterpolator(OvershootInterpolator(1.41f))
        animator.setDuration(570L)
    }

    /**
     * After removal the scale goes back to 1, so a reused holder is not bound while still
     * collapsed.
     */
    override fun resetHiddenAfterRemove(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 1f)
        ViewCompat.setScaleY(holder.itemView, 1f)
    }

    /**
     * Unlike animateHide, this sets no interpolator and no duration.
     */
    override fun animateHideEnd(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        val view = holder.itemView
        ViewCompat.setPivotX(view, view.width / 2.0f)
        ViewCompat.setPivotY(view, view.height / 2.0f)

        animator.scaleX(0f).scaleY(0f)
    }

    override fun resetShownAfterHide(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 1f)
        ViewCompat.setScaleY(holder.itemView, 1f)
    }

    /**
     * Leaves the view collapsed when a show ends in the hidden state.
     */
    override fun resetHiddenAfterShow(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 0f)
        ViewCompat.setScaleY(holder.itemView, 0f)
    }

    /**
     * Same targets as animateShow but without an interpolator or duration.
     */
    override fun animateShowEnd(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        val view = holder.itemView
        ViewCompat.setPivotX(view, view.width / 2.0f)
        ViewCompat.setPivotY(view, view.height / 2.0f)

        animator.scaleX(1f).scaleY(1f)
    }

    /**
     * Leaves the view at full size, matching the target that animateShow and animateShowEnd set.
     */
    override fun resetShownAfterShow(holder: RecyclerView.ViewHolder) {
        ViewCompat.setScaleX(holder.itemView, 1f)
        ViewCompat.setScaleY(holder.itemView, 1f)
    }
}
