/*
 * Shows a popup window that wraps a BoardSettingsView and exposes its chosen color, stroke width
 * and change flags to the caller. The constructor inflates the layout, moves the arrow to line up
 * with anchorOffset and computes the pivot for the scale animation. showAnchored plays a
 * fade-and-stretch entrance while showing the window as a drop-down. dismiss plays the reverse and
 * closes the window only when that animation ends. Callers read the change flags and reset them
 * with clearColorChange and clearStrokeChange once handled.
 */
package com.edu.classroom.board

import android.graphics.Color
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.animation2.SequenceAnimator
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator

class BoardSettingsPopup(private val context: Context, private val anchorOffset: Float) :
    PopupWindow() {
    private var pivotX: Float = 0f
    private var pivotY: Float = 0f
    /**
     * Exit animation handle, built on the first dismiss and reused for every later one.
     */
    private var animator: SequenceAnimator.SequenceHandle? = null

    /**
     * Found in the inflated layout; the getters and setters below read or write it directly, so
     * the popup holds no copy of the selections.
     */
    private val settingsView: BoardSettingsView

    val selectedColor: String
        get() = settingsView.mSelectedColor

    val selectedStroke: Float
        get() = settingsView.mSelectedStroke

    val isColorChanged: Boolean
        get() = settingsView.mColorChange

    val isStrokeChanged: Boolean
        get() = settingsView.mStrokeChange

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.board_setting_view_layout, null)
        settingsView = contentView.findViewById(R.id.board_setting_view)!!
        val arrow = contentView.findViewById<ImageView>(R.id.board_setting_arrow)!!
        val params = arrow.layoutParams as LinearLayout.LayoutParams
        // Right margin is anchorOffset minus 8 dp; with density 2 and anchorOffset 100 px it is
        // 100 - 16 = 84 px.
        params.rightMargin = anchorOffset.toInt() - dpToPx(8f).toInt()
        arrow.layoutParams = params
        pivotX = getPopupHeight() - anchorOffset
        pivotY = arrow.right.toFloat()

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focusable and outside-touchable, so a touch outside the window calls dismiss, which runs
        // the animated exit below.
        isFocusable = true
        isOutsideTouchable = true
        isTouchable = true
    }

    fun clearColorChange() {
        settingsView.mColorChange = false
    }

    fun clearStrokeChange() {
        settingsView.mStrokeChange = false
    }

    fun reset() {
        settingsView.resetStroke()
    }

    fun setSelectedColor(s: String?) {
        settingsView.selectColor(s)
    }

    fun getPopupHeight(): Int {
        // A fixed 252 dp converted to pixels; the view itself is not measured.
        return dpToPx(252f).toInt()
    }

    private fun dpToPx(f: Float): Float {
        return f * context.resources.displayMetrics.density
    }

    fun showAnchored(anchor: View, xcenterOffset: Int, yoff: Int, gravity: Int) {
        SequenceAnimators.createSequence {
            addSequence {
                addAnimation {
                    setTargets(listOf<View>(contentView))
                    animateAlpha(0f, 1f)
                    interpolator = LinearInterpolator()
                    duration = 120
                }
                addAnimation {
                    setTargets(listOf<View>(contentView))
                    animateScaleX(0.5f, 1f)
                    setPivot(pivotX, pivotY)
                    interpolator = OvershootInterpolator(1.857f)
                    duration = 389
                }
            }
        }.start()
        // Animation and showing start together; the fade ends after 120 ms and the overshooting
        // horizontal stretch after 389 ms.
        showAsDropDown(anchor, xcenterOffset, yoff, gravity)
    }

    // Plays the exit animation first; the window is really dismissed when it ends.
    override fun dismiss() {
        if (animator == null) {
            animator = SequenceAnimators.createSequence {
                addSequence {
                    addAnimation {
                        setTargets(listOf<View>(contentView))
                        animateAlpha(1f, 0f)
                        interpolator = LinearInterpolator()
                        duration = 120
                    }
                    addAnimation {
                        setTargets(listOf<View>(contentView))
                        animateScaleX(1f, 0.5f)
                        setPivot(pivotX, pivotY)
                        interpolator = OvershootInterpolator(1.857f)
                        duration = 389
                    }
                    setOnEnd { super.dismiss() }
                }
            }
        }
        val anim = animator
        anim?.let {
            // A second dismiss while the exit animation runs is ignored, so super.dismiss is
            // reached once per run.
            if (it.isRunning()) return
            it.start()
        }

    }
}
