/*
 * Queues RecyclerView item animations as they are reported and starts them together in
 * runPendingAnimations, leaving the look of each animation to subclass hooks. A queued holder
 * leaves its pending list when the batch starts and stays in running until its animator ends. The
 * end runs the hook that restores the view and dispatches the matching finished callback.
 * endAnimation finishes pending items at once. dispatchFinishedWhenDone reports the end of all
 * animations once running and every pending list are empty.
 */
package com.edu.classroom.signin.animation

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Item animator whose add, remove and change animations are described by subclasses through
 * hooks: a hook sets the start state of a view (reset*) or the targets of its animator
 * (animate*). Moves slide the view from its old place. Pending animations all start together in
 * runPendingAnimations.
 *
 * - add: resetHidden, then animateAddWithDelay and animateShow; at the end resetShownAfterShow.
 * - remove: animateHide; at the end resetHiddenAfterRemove (the view is reused shown).
 * - change: the old view runs animateHideEnd (end: resetShownAfterHide); the new view starts with
 *   resetHiddenAfterShow and runs animateShowEnd (end: resetShown).
 */
abstract class BaseItemAnimator : SimpleItemAnimator() {

    /**
     * fromX and fromY already include any translation the view had, so an interrupted move
     * continues from where the view is drawn.
     */
    private class Move(val holder: RecyclerView.ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)

    /**
     * newHolder is null when the change keeps the same holder; only the old view then animates.
     */
    private class Change(val oldHolder: RecyclerView.ViewHolder, val newHolder: RecyclerView.ViewHolder?)

    private val pendingAdds = ArrayList<RecyclerView.ViewHolder>()
    private val pendingRemoves = ArrayList<RecyclerView.ViewHolder>()
    private val pendingMoves = ArrayList<Move>()
    private val pendingChanges = ArrayList<Change>()

    /** Holders whose animation runs now. */
    private val running = ArrayList<RecyclerView.ViewHolder>()

    /**
     * Add animations call this before animateShow on the same animator, so a subclass can set a
     * start delay there.
     */
    open fun animateAddWithDelay(holder: RecyclerView.ViewHolder?, animator: ViewPropertyAnimatorCompat?) {}

    abstract fun animateShow(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat)

    abstract fun animateHide(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat)

    abstract fun resetShown(holder: RecyclerView.ViewHolder)

    abstract fun resetHidden(holder: RecyclerView.ViewHolder)

    open fun resetHiddenAfterRemove(holder: RecyclerView.ViewHolder) = resetShown(holder)

    open fun animateHideEnd(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) = animateHide(holder, animator)

    open fun resetShownAfterHide(holder: RecyclerView.ViewHolder) = resetShown(holder)

    open fun resetHiddenAfterShow(holder: RecyclerView.ViewHolder) = resetHidden(holder)

    open fun animateShowEnd(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) = animateShow(holder, animator)

    open fun resetShownAfterShow(holder: RecyclerView.ViewHolder) = resetShown(holder)

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        // Ends any earlier animation of this holder first, so its finished callback is dispatched
        // before the holder is queued again.
        endAnimation(holder)
        pendingRemoves.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        // The view is put in its hidden state while queued, so the later show animation starts
        // from hidden.
        resetHidden(holder)
        pendingAdds.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // Example: fromX 0 with translationX 30 gives startX 30. With toX 100 the delta is 70, and
        // the view is set to translationX -70, so it is drawn at 30 and slides to 100.
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        // The translation is read before this call, which resets a still-pending move's
        // translation to 0.
        endAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        // With no distance to cover, the move is finished at once, and false tells RecyclerView
        // nothing was queued for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        view.translationX = -deltaX.toFloat()
        view.translationY = -deltaY.toFloat()
        pendingMoves.add(Move(holder, startX, startY, toX, toY))
        return true
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?,
                               fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        endAnimation(oldHolder)
        // If both holders are the same view, it is left in its current state and only the
        // old-holder path animates it.
        if (newHolder != null && newHolder !== oldHolder) {
            endAnimation(newHolder)
            resetHiddenAfterShow(newHolder)
        }
        pendingChanges.add(Change(oldHolder, if (newHolder === oldHolder) null else newHolder))
        return true
    }

    override fun runPendingAnimations() {
        // Each list is copied and then cleared, so a later endAnimation finds these holders in
        // running rather than pending and finishes them through their listeners.
        val removes = ArrayList(pendingRemoves).also { pendingRemoves.clear() }
        val moves = ArrayList(pendingMoves).also { pendingMoves.clear() }
        val changes = ArrayList(pendingChanges).also { pendingChanges.clear() }
        val adds = ArrayList(pendingAdds).also { pendingAdds.clear() }

        for (holder in removes) {
            run(holder, { animateHide(holder, it) }) {
                resetHiddenAfterRemove(holder)
                dispatchRemoveFinished(holder)
            }
        }
        for (move in moves) {
            // Moves animate the translation set in animateMove back to 0, so the view slides into
            // its laid-out place.
            run(move.holder, { it.translationX(0f).translationY(0f) }) {
                move.holder.itemView.translationX = 0f
                move.holder.itemView.translationY = 0f
                dispatchMoveFinished(move.holder)
            }
        }
        for (change in changes) {
            val old = change.oldHolder
            run(old, { animateHideEnd(old, it) }) {
                resetShownAfterHide(old)
                dispatchChangeFinished(old, true)
            }
            change.newHolder?.let { holder ->
                run(holder, { animateShowEnd(holder, it) }) {
                    resetShown(holder)
                    dispatchChangeFinished(holder, false)
                }
            }
        }
        // Adds start in the same pass as removes, moves and changes; any stagger comes only from
        // animateAddWithDelay.
        for (holder in adds) {
            run(holder, {
                animateAddWithDelay(holder, it)
                animateShow(holder, it)
            }) {
                resetShownAfterShow(holder)
                dispatchAddFinished(holder)
            }
        }
    }

    /**
     * Starts the holder's animator after setUp has set its targets. The holder counts as running
     * until the animator's first end event.
     */
    private fun run(holder: RecyclerView.ViewHolder, setUp: (ViewPropertyAnimatorCompat) -> Unit, onEnd: () -> Unit) {
        val animator = ViewCompat.animate(holder.itemView)
        running.add(holder)
        setUp(animator)
        animator.setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {}

            override fun onAnimationEnd(view: View) {
                // A view keeps one shared animator, so the listener is cleared before a later
                // animation of the same view could fire it.
                animator.setListener(null)
                // remove returns false once the holder has left running, so a second end event
                // cannot dispatch again.
                if (running.remove(holder)) {
                    onEnd()
                    dispatchFinishedWhenDone()
                }
            }

            override fun onAnimationCancel(view: View) {
                // onAnimationEnd follows and finishes the item.
            }
        }).start()
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        // Cancelling a running animator leads to its end listener, which finishes that item;
        // pending items are finished below instead.
        ViewCompat.animate(item.itemView).cancel()
        if (pendingRemoves.remove(item)) {
            resetHiddenAfterRemove(item)
            dispatchRemoveFinished(item)
        }
        if (pendingAdds.remove(item)) {
            resetShownAfterShow(item)
            dispatchAddFinished(item)
        }
        // filter builds a separate list, so removing from pendingMoves inside forEach is allowed.
        pendingMoves.filter { it.holder === item }.forEach {
            pendingMoves.remove(it)
            item.itemView.translationX = 0f
            item.itemView.translationY = 0f
            dispatchMoveFinished(item)
        }
        // The item may be either side of a change; both sides are finished, each with its own hook
        // and callback.
        pendingChanges.filter { it.oldHolder === item || it.newHolder === item }.forEach {
            pendingChanges.remove(it)
            resetShownAfterHide(it.oldHolder)
            dispatchChangeFinished(it.oldHolder, true)
            it.newHolder?.let { holder ->
                resetShown(holder)
                dispatchChangeFinished(holder, false)
            }
        }
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        // The copy protects the loop, since each cancel removes its holder from running through
        // the end listener.
        ArrayList(running).forEach { ViewCompat.animate(it.itemView).cancel() }
        ArrayList(pendingRemoves).forEach { endAnimation(it) }
        ArrayList(pendingAdds).forEach { endAnimation(it) }
        ArrayList(pendingMoves).forEach { endAnimation(it.holder) }
        ArrayList(pendingChanges).forEach { endAnimation(it.oldHolder) }
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean {
        return running.isNotEmpty() || pendingAdds.isNotEmpty() || pendingRemoves.isNotEmpty() ||
                pendingMoves.isNotEmpty() || pendingChanges.isNotEmpty()
    }

    private fun dispatchFinishedWhenDone() {
        // False only when no holder is running and all four pending lists are empty.
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }
}
