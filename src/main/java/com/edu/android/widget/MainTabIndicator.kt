/*
 * An indicator layout that finds its icon, title, dot, number and core image children once
 * inflation finishes, then animates them on touch. A press hides the core image and squeezes the
 * icon to 80% width. A release scales the icon back while the core image grows from zero width,
 * showing emptyIconID while the animation runs and iconID at its end. The owner sets both resource
 * ids as plain fields beforehand, and the release animation reads them when it runs.
 */
package com.edu.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.edu.android.animation.AnimatorFactory
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MainTabIndicator : RelativeLayout {

    /**
     * These lateinit views are assigned in onFinishInflate, so reading them before then throws.
     */
    lateinit var icon: ImageView
    lateinit var title: TextView
    lateinit var dot: View
    lateinit var number: TextView
    lateinit var coreImageView: ImageView
    /**
     * Ten density-independent pixels in pixels: on a screen with density 3 this is 30f.
     */
    var yOffset: Float

    var iconID = 0

    /**
     * This stays 0 until it is set. The release start action puts this image on the icon.
     */
    var emptyIconID = 0

    /**
     * The only constructor requires attributes and passes a default style of 0.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0)

    init {
        yOffset = 10 * resources.displayMetrics.density
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                patchRedirect,
                false,
                4042
            ).isSupported
        ) {
            return
        }
        super.onFinishInflate()
        // The non-null casts throw if an id is missing from the inflated layout.
        icon =
            findViewById<View>(R.id.indicator_icon) as ImageView
        title =
            findViewById<View>(R.id.indicator_title) as TextView
        dot = findViewById<View>(R.id.indicator_dot) as View
        number =
            findViewById<View>(R.id.indicator_number) as TextView
        coreImageView =
            findViewById<View>(R.id.indicator_core) as ImageView
    }

    fun setCoreIconResource(resId: Int) {
        if (PatchProxy.proxy(
                arrayOf(resId),
                this,
                patchRedirect,
                false,
                4043
            ).isSupported
        ) {
            return
        }
        // A resId of 0 or below is ignored, and the current core image is kept.
        if (resId > 0) {
            coreImageView.setImageResource(resId)
        }
    }

    fun setEmptyIconResourceId(id: Int) {
        emptyIconID = id
    }

    fun setIconId(id: Int) {
        iconID = id
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        var result = PatchProxy.proxy(
            arrayOf<Any?>(event),
            this,
            patchRedirect,
            false,
            4044
        )
        // A patched result becomes the dispatch result directly, and no animation runs.
        if (result.isSupported) return result.result as Boolean
        // A null event and any action other than DOWN or UP start no animation. The event then
        // always goes on to the superclass, so normal click handling still runs.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> animatePress()
            MotionEvent.ACTION_UP -> animateRelease()
        }
        return super.dispatchTouchEvent(event)
    }

    // Hides the core image and shrinks the icon while the tab is pressed
    private fun animatePress() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4045).isSupported) return
        coreImageView.visibility = View.GONE
        AnimatorFactory.create {
            addAnimationSet {
                addAnimation {
                    targets = listOf(icon)
                    // Only scaleX changes, so the icon narrows without getting shorter.
                    animateScaleX(floatArrayOf( 1f,0.8f))
                    interpolator = ElasticOutInterpolator(0.7f)
                    duration = 400L
                }
            }
        }.start()
    }

    // Restores the icon and pops in the core image, showing the empty icon until the animation ends
    private fun animateRelease() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4046).isSupported) return
        // The icon is held in a local so the start and end lambdas swap images on the same view.
        val iconView = icon
        AnimatorFactory.create {
            addAnimationSet {
                addAnimation {
                    targets = listOf(icon)
                    animateScaleX(floatArrayOf( 0.8f,1f))
                    interpolator = ElasticOutInterpolator(0.7f)
                    duration = 400L
                }
                addAnimation {
                    coreImageView.visibility = View.VISIBLE
                    targets = listOf(coreImageView)
                    animateScaleX(floatArrayOf( 0f,1f))
                    // With a longer duration and a different elastic factor, the core image pops
                    // in more slowly than the icon recovers.
                    interpolator = ElasticOutInterpolator(1.18f)
                    duration = 650L
                }
                setStartAction {
                    iconView.setImageResource(emptyIconID)
                }
                // The end action hides the core image again, clears any vertical offset and
                // restores the normal icon.
                setEndAction{
                    coreImageView.visibility = View.GONE
                    coreImageView.translationY = 0f
                    iconView.setImageResource(iconID)
                }
            }
        }.start()
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
