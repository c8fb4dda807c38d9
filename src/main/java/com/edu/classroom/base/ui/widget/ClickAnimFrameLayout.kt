/*
 * Frame layout that dims itself and all of its children while touched, by feeding its own touch
 * events into a ClickAlphaAnimController that targets this layout. The controller is created
 * lazily on first use and reused afterwards. onTouchEvent only starts animations and still returns
 * whatever FrameLayout's own handling decides.
 */
package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ClickAnimFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The lazy block runs once; when the patch proxy reports support, its result is used as the
     * controller instead of a new one.
     */
    private val mAnimControllerLazy = lazy {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(), this@ClickAnimFrameLayout,
            quickRedirect, false, 5292
        )
        if (patch.isSupported) {
            return@lazy patch.result as ClickAlphaAnimController
        } else {
            return@lazy ClickAlphaAnimController(this@ClickAnimFrameLayout)
        }
    }

    private val mAnimController: ClickAlphaAnimController
        get() {
            val patch = PatchProxy.proxy(
                arrayOf<Any>(), this@ClickAnimFrameLayout,
                quickRedirect, false, 5288
            )
            if (patch.isSupported) {
                return patch.result as ClickAlphaAnimController
            } else {
                return mAnimControllerLazy.value;
            }
        }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(event), this@ClickAnimFrameLayout,
            quickRedirect, false, 5289
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }

        // A null event gives a null action, which matches no branch and goes straight to super. A
        // disabled view gets no animation in either direction.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isEnabled) {
                    mAnimController.pressDown()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isEnabled) {
                    mAnimController.release()
                }
            }
        }

        // View.onTouchEvent consumes ACTION_DOWN only when the view is clickable; without that, UP
        // and CANCEL are not delivered here and release never runs.
        return super.onTouchEvent(event)
    }
}
