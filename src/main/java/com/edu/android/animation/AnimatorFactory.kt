@file:JvmName("AnimatorFactory")

package com.edu.android.animation

/**
 * The block only configures. Nothing plays until start() is called on the result.
 */
fun create(block: AnimationSet2.() -> Unit): AnimationSet2.AnimationControl {
    val animationSet = AnimationSet2()
    animationSet.block()
    return AnimationSet2.AnimationControl( animationSet )
}
