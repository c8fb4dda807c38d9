/*
 * Holds optional view settings and applies only the non-null ones in apply(). Padding starts from
 * the view's current values and margins are written into its existing MarginLayoutParams, so unset
 * sides keep what they had, and a per-side value overrides the all-sides one. Clicks go through
 * createClickListener, so they are debounced and dropped while the app is not active.
 */
package com.edu.android.common.dialog.style

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.edu.android.common.click.createClickListener

/**
 * View 样式配置类
 * @param backgroundRes 背景资源，为 null 表示不设置背景
 * @param background 背景图片，为 null 表示不设置背景
 * @param enabled 是否启用，为 null 表示不设置
 * @param visibility 可见性，为 null 表示不设置
 */
open class ViewStyle(

    private val backgroundRes: Int?,
    private val background: Drawable?,
    private val enabled: Boolean?,
    private val visibility: Int?,
    private val paddingAll: Int?,
    private val paddingLeft: Int?,
    private val paddingTop: Int?,
    private val paddingRight: Int?,
    private val paddingBottom: Int?,
    private val marginAll: Int?,
    private val marginLeft: Int?,
    private val marginTop: Int?,
    private val marginRight: Int?,
    private val marginBottom: Int?,
    val onClick: (() -> Unit)?,
) {
    /**
     * 应用样式到指定的 View
     * @param view 需要应用样式的 View
     */
    fun apply(view: View?) {
        view?.apply {
            backgroundRes?.let { setBackgroundResource(it) }
            // Qualified with this@ViewStyle because inside view?.apply the bare name would resolve
            // to the View's own property; visibility below needs the same.
            this@ViewStyle.background?.let { backgroundDrawable(it) }
            enabled?.let { setEnabled(it) }
            this@ViewStyle.visibility?.let { setVisibility(it) }
            // ✅ 应用 Padding
            if (paddingAll != null || this@ViewStyle.paddingLeft != null || this@ViewStyle.paddingTop != null || this@ViewStyle.paddingRight != null || this@ViewStyle.paddingBottom != null) {
                applyPadding(this)
            }
            // ✅ 应用 Margin（必须在 LayoutParams 上）
            val layoutParams = layoutParams
            // A view with null or plain LayoutParams gets no margins and no error.
            if (layoutParams is ViewGroup.MarginLayoutParams &&
                (marginAll != null || marginLeft != null || marginTop != null || marginRight != null || marginBottom != null)
            ) {
                applyMargins(layoutParams)
                // Reassigning the params makes the view lay out again with the new margins.
                setLayoutParams(layoutParams)
            }

            // ✅ 应用点击事件
            onClick?.let {
                // Each apply() call installs a new listener with a fresh 500 ms lockout, replacing
                // any earlier one.
                setOnClickListener(
                    createClickListener {
                        onClick?.invoke()
                    }
                )
            }
        }
    }

    private fun applyMargins(params: ViewGroup.MarginLayoutParams) {
        marginAll?.let {
            params.leftMargin = it
            params.topMargin = it
            params.rightMargin = it
            params.bottomMargin = it
        }
        marginLeft?.let { params.leftMargin = it }
        marginTop?.let { params.topMargin = it }
        marginRight?.let { params.rightMargin = it }
        marginBottom?.let { params.bottomMargin = it }
    }

    private fun applyPadding(view: View) {
        // Starting from the current padding leaves sides with no value set unchanged.
        var left = view.paddingLeft
        var top = view.paddingTop
        var right = view.paddingRight
        var bottom = view.paddingBottom

        paddingAll?.let {
            left = it
            top = it
            right = it
            bottom = it
        }
        // Example: paddingAll = 8 and paddingTop = 16 give left 8, top 16, right 8, bottom 8.
        paddingLeft?.let { left = it }
        paddingTop?.let { top = it }
        paddingRight?.let { right = it }
        paddingBottom?.let { bottom = it }

        view.setPadding(left, top, right, bottom)
    }
}
