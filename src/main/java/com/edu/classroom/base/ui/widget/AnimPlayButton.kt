/*
 * Shows a play or pause icon using two stacked image views from the inflated layout: the real
 * button holds the current icon, and the fake button is shown only during a transition.
 * setPlayStatus either swaps the real icon at once or builds a SequenceAnimator. That animator
 * fades and rotates the fake button in with the new icon while fading and rotating the real one
 * out. On end it copies the new icon to the real button, and resetViews restores rotation, alpha
 * and visibility. The animator field keeps the last handle so the next animated call can cancel it
 * first.
 */
package com.edu.classroom.base.ui.widget

import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.animation2.SequenceAnimator
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import kotlin.math.PI
import kotlin.math.sin

/**
 * 带动画的播放按钮，播放状态改变时切换按钮图标，可选择是否播放旋转动画
 */
class AnimPlayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Handle of the last animated transition; cancelled at the start of every animated call so an
     * older transition stops before a new one touches the same two views.
     */
    private var animator: SequenceAnimator.SequenceHandle? = null

    /**
     * One shared easing instance, assigned to every animation of both directions.
     */
    private val interpolator = SinEaseInterpolator.instance

    init {
        initView()
    }

    private fun initView() {
        // The layout must provide iv_fake_btn and iv_real_btn; every lookup below skips its work
        // when either is absent.
        LayoutInflater.from(context).inflate(R.layout.anim_play_btn_layout, this)
    }

    /**
     * animated defaults to true; pass false to set the icon immediately, with no transition.
     */
    fun setPlayStatus(isPlaying: Boolean, animated: Boolean = true) {
        if (animated) {
            setPlayStatusWithAnim(isPlaying)
        } else {
            setPlayStatusWithoutAnim(isPlaying)
        }
    }

    private fun setPlayStatusWithAnim(isPlaying: Boolean) {
        // Cancels before the view lookups, so the old transition is cancelled even if the method
        // returns early below.
        animator?.cancel()
        // Either view missing means no new transition is built or started.
        val fakeBtn: AppCompatImageView = findViewById(R.id.iv_fake_btn) ?: return
        val realBtn: AppCompatImageView = findViewById(R.id.iv_real_btn) ?: return
        // Going to playing, the fake pause icon turns from 90° to 0° while the real button turns
        // from 0° to −90°; the else branch mirrors these angles.
        animator = if (isPlaying) {
            SequenceAnimators.createSequence {
                // The fake button shows the target icon before any animation runs.
                setOnStart {
                    fakeBtn.visibility = View.VISIBLE
                    fakeBtn.setImageResource(R.drawable.icon_pause)
                }
                addSequence {
                    addAnimation {
                        setTargets(listOf(fakeBtn))
                        animateAlpha(0f, 1f)
                        interpolator = this@AnimPlayButton.interpolator
                        duration = 60L
                    }
                    addAnimation {
                        setTargets(listOf(fakeBtn))
                        animateRotation(90f, 0f)
                        interpolator = this@AnimPlayButton.interpolator
                        duration = 180L
                    }
                    addAnimation {
                        setTargets(listOf(realBtn))
                        animateAlpha(1f, 0f)
                        interpolator = this@AnimPlayButton.interpolator
                        duration = 60L
                    }
                    addAnimation {
                        setTargets(listOf(realBtn))
                        animateRotation(0f, -90f)
                        interpolator = this@AnimPlayButton.interpolator
                        duration = 180L
                    }
                }
                // The real button takes the new icon only at the end; resetViews then leaves the
                // same view state as setPlayStatusWithoutAnim.
                setOnEnd {
                    realBtn.setImageResource(R.drawable.icon_pause)
                    resetViews()
                }
            }
        } else {
            SequenceAnimators.createSequence {
                setOnStart {
                    fakeBtn.visibility = View.VISIBLE
                    fakeBtn.setImageResource(R.drawable.icon_play)
                }
                addSequence {
                    addAnimation {
                        setTargets(listOf(fakeBtn))
                        animateAlpha(0f, 1f)
                        interpolator = this@AnimPlayButton.interpolator
                        duration = 60L
                    }
                    addAnimation {
                        setTargets(listOf(fakeBtn))
                        animateRotation(-90f, 0f)
                        interpolator = this@AnimPlayButton.interpolator
                        duration = 180L
                    }
                    addAnimation {
                        setTargets(listOf(realBtn))
                        animateAlpha(1f, 0f)
                        interpolator = this@AnimPlayButton.interpolator
                        duration = 60L
                    }
                    addAnimation {
                        setTargets(listOf(realBtn))
                        animateRotation(0f, 90f)
                        interpolator = this@AnimPlayButton.interpolator
                        duration = 180L
                    }
                }
                setOnEnd {
                    realBtn.setImageResource(R.drawable.icon_play)
                    resetViews()
                }
            }
        }
        animator?.start()
    }

    private fun setPlayStatusWithoutAnim(isPlaying: Boolean) {
        // Sets the icon directly and shows the real button while hiding the fake one.
        findViewById<AppCompatImageView>(R.id.iv_real_btn)?.setImageResource(if (isPlaying) R.drawable.icon_pause else R.drawable.icon_play)
        findViewById<AppCompatImageView>(R.id.iv_real_btn)?.visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_fake_btn)?.visibility = View.GONE
    }

    /**
     * Returns both views to upright and fully opaque, hides the fake button and shows the real
     * one.
     */
    private fun resetViews() {
        findViewById<AppCompatImageView>(R.id.iv_real_btn)?.rotation = 0f
        findViewById<AppCompatImageView>(R.id.iv_fake_btn)?.rotation = 0f

        findViewById<AppCompatImageView>(R.id.iv_real_btn)?.alpha = 1f
        findViewById<AppCompatImageView>(R.id.iv_fake_btn)?.alpha = 1f

        findViewById<AppCompatImageView>(R.id.iv_fake_btn)?.visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.iv_real_btn)?.visibility = View.VISIBLE
    }

    private class SinEaseInterpolator private constructor() : TimeInterpolator {
        companion object {
            val instance = SinEaseInterpolator()
        }

        override fun getInterpolation(input: Float): Float {
            // Maps 0→0, 0.5→about 0.707 and 1→1, so motion is fast at first and slows toward the
            // end.
            return sin(input * PI / 2).toFloat()
        }
    }
}
