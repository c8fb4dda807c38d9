/*
 * Runs a configuration block on a new SequenceAnimator and returns a handle to it; nothing plays
 * until the handle's start is called.
 */
package com.edu.classroom.base.ui.animation2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object SequenceAnimators {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun createSequence(init: (SequenceAnimator.() -> Unit)) : SequenceAnimator.SequenceHandle {
        val result = PatchProxy.proxy(arrayOf<Any?>(init), null, quickRedirect, true, 5150)
        if (result.isSupported) {
            return (result.result as SequenceAnimator.SequenceHandle)
        }

        // Each call builds its own sequence, so two handles never share an AnimatorSet.
        val sequenceAnimator = SequenceAnimator()
        init.invoke(sequenceAnimator)
        return SequenceAnimator.SequenceHandle(sequenceAnimator)
    }
}

/** Top-level form of SequenceAnimators.createSequence. */
fun createSequence(init: (SequenceAnimator.() -> Unit)): SequenceAnimator.SequenceHandle =
    SequenceAnimators.createSequence(init)
