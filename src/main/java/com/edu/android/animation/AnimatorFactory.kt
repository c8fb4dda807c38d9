/*
 * Builds an AnimationSet2 from the block and wraps it in a control, without starting it.
 */
package com.edu.android.animation

object AnimatorFactory {
@JvmStatic
fun create(block: AnimationSet2.() -> Unit): AnimationSet2.AnimationControl {
    val animationSet = AnimationSet2()
    animationSet.block()
    return AnimationSet2.AnimationControl( animationSet )
}
}
