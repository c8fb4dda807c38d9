/*
 * Draws one selectable option as a FrameLayout with two text views from
 * R.layout.layout_option_view. tv_normal_item holds the settled background, and tv_fake_item is
 * laid over it during transitions. updateBackground either swaps the background at once or fades
 * the new drawable in on tv_fake_item; finishAnimation then gives that drawable to tv_normal_item
 * and hides the overlay. Touches drive a lazily built ClickScaleAnimController. Each method first
 * asks PatchProxy and returns early, using its result where there is one, when the proxy reports
 * the call as supported.
 */
package com.edu.classroom.vote.ui.clicker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.edu.classroom.base.ui.widget.ClickScaleAnimController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ClickerOptionView(context: Context?) : FrameLayout(context) {

    /**
     * Holds the most recent background fade. Cancelling a running ValueAnimator fires its cancel
     * and end callbacks at once, so the previous drawable is committed to tv_normal_item before
     * the next fade starts.
     */
    private var animator: Animator? = null

    /**
     * Inflates into this view, so both text views exist before any findViewById below runs.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_option_view, this)
    }

    /**
     * Built on the first touch through ScaleControllerProvider, not at construction; lazy with no
     * mode argument is synchronized.
     */
    private val mScaleController by lazy(ScaleControllerProvider())

    /**
     * A function-type object, so it can be handed straight to lazy; being inner, it can pass the
     * outer view to the controller.
     */
    private inner class ScaleControllerProvider : () -> ClickScaleAnimController {
        override fun invoke(): ClickScaleAnimController = createScaleController()

        fun createScaleController(): ClickScaleAnimController {
            val result =
                PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13154)
            return if (result.isSupported) result.result as ClickScaleAnimController
            else ClickScaleAnimController(this@ClickerOptionView)
        }
    }

    /**
     * Both views get the same label, so the overlay matches tv_normal_item while it is shown over
     * it; a missing view is skipped by the safe call.
     */
    fun setText(text: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(text),
                this,
                changeQuickRedirect,
                false,
                13145
            ).isSupported
        ) {
            return
        }
        findViewById<TextView>(R.id.tv_normal_item)?.apply {
            this.text = text
        }
        findViewById<TextView>(R.id.tv_fake_item)?.apply {
            this.text = text
        }
    }

    /**
     * Reads only tv_normal_item and returns null if that view is not in the layout.
     */
    fun getText(): CharSequence? {
        val result =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 13146)
        if (result.isSupported) {
            return result.result as CharSequence?
        }
        return findViewById<TextView>(R.id.tv_normal_item)?.text
    }

    fun updateBackground(bg: Drawable, animates: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(bg, (if (animates) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                13147
            ).isSupported
        ) {
            return
        }
        // The animated path leaves tv_normal_item unchanged until the fade ends or is cancelled;
        // the direct path never touches the overlay.
        if (animates) {
            animateBackground(bg)
        } else {
            findViewById<TextView>(R.id.tv_normal_item)?.background = bg
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result =
            PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 13148)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only the press scale is driven here; super still decides the return value. If super
        // returns false for ACTION_DOWN, Android sends no later UP or CANCEL to this view, so
        // release() runs only for gestures the view consumes.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isEnabled) mScaleController.pressDown()
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (isEnabled) mScaleController.release()
            }
        }
        return super.onTouchEvent(event)
    }

    private fun animateBackground(drawable: Drawable) {
        if (PatchProxy.proxy(
                arrayOf(drawable),
                this,
                changeQuickRedirect,
                false,
                13149
            ).isSupported
        ) {
            return
        }

        animator?.cancel()

        // Animates a value from 0f to 1f over 250 ms, and each frame uses it as tv_fake_item's
        // alpha, fading the new background in over the old one.
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = OvershootInterpolator(1.34f)
            duration = 250
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(animation),
                            this,
                            changeQuickRedirect,
                            false,
                            13155
                        ).isSupported
                    ) {
                        return
                    }
                    val alpha = animation.animatedValue as Float
                    findViewById<TextView>(R.id.tv_fake_item)!!.alpha = alpha
                }
            })
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(anim: Animator?) {
                    if (PatchProxy.proxy(
                            arrayOf(anim),
                            this,
                            changeQuickRedirect,
                            false,
                            13156
                        ).isSupported
                    ) {
                        return
                    }
                    // The overlay takes the new drawable and copies this view's own visibility, so
                    // it shows only when the container is visible.
                    findViewById<TextView>(R.id.tv_fake_item)?.background = drawable
                    findViewById<TextView>(R.id.tv_fake_item)?.visibility = visibility
                }

                // End and cancel finish the same way, so tv_normal_item ends with this call's
                // drawable either way. On cancel both callbacks fire, and the second call only
                // repeats the same assignments.
                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.proxy(
                            arrayOf(animation),
                            this,
                            changeQuickRedirect,
                            false,
                            13158
                        ).isSupported
                    ) {
                        return
                    }
                    finishAnimation(
                        this@ClickerOptionView,
                        drawable
                    )
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (PatchProxy.proxy(
                            arrayOf(animation),
                            this,
                            changeQuickRedirect,
                            false,
                            13157
                        ).isSupported
                    ) {
                        return
                    }
                    finishAnimation(
                        this@ClickerOptionView,
                        drawable
                    )
                }
            })
            // Stored inside apply, before start(), so a later call can cancel this fade while it
            // is still running.
            animator = this
        }.start()
    }

    /**
     * Commits the drawable, then hides the overlay and sets its alpha back to 1f until the next
     * fade.
     */
    private fun setNormalBackground(drawable: Drawable) {
        if (PatchProxy.proxy(
                arrayOf(drawable),
                this,
                changeQuickRedirect,
                false,
                13150
            ).isSupported
        ) {
            return
        }
        findViewById<TextView>(R.id.tv_normal_item)?.background = drawable
        findViewById<TextView>(R.id.tv_fake_item)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_fake_item)?.alpha = 1f
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static, so the anonymous listeners, whose own this is the listener, pass the outer view
         * in explicitly.
         */
        @JvmStatic
        fun finishAnimation(
            option: ClickerOptionView,
            drawable: Drawable
        ) {
            if (PatchProxy.proxy(
                    arrayOf(option, drawable),
                    null,
                    changeQuickRedirect,
                    true,
                    13151
                ).isSupported
            ) {
                return
            }
            option.setNormalBackground(drawable)
        }
    }

}
