/*
 * Describes optional styling for a TextView and applies it in one pass. TextOption keeps nullable
 * text settings, passes the generic view settings to ViewStyle, and applyTo sets only the values
 * that are non-null. TextOptionBuilder gathers values in mutable fields plus the inherited
 * ViewStyleBuilder ones, and build turns them into an immutable TextOption.
 */
package com.edu.android.common.dialog.style

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.edu.android.common.click.createClickListener
import com.edu.android.config.EcConfig

class TextOption(
    private val text: CharSequence? = null,
    private val textRes: Int? = null,
    private val textColorRes: Int? = null,
    private val textColor: Int? = null,
    private val textColorStateList: ColorStateList? = null,
    private val textSize: Float? = null,
    private val typeface: Typeface? = null,

    backgroundRes: Int? = null,
    background: Drawable? = null,
    enabled: Boolean? = null,
    visibility: Int? = null,
    paddingAll: Int? = null,
    paddingLeft: Int? = null,
    paddingTop: Int? = null,
    paddingRight: Int? = null,
    paddingBottom: Int? = null,
    marginAll: Int? = null,
    marginLeft: Int? = null,
    marginTop: Int? = null,
    marginRight: Int? = null,
    marginBottom: Int? = null,
    private val leftDrawable: Drawable? = null,
    private val topDrawable: Drawable? = null,
    private val rightDrawable: Drawable? = null,
    private val bottomDrawable: Drawable? = null,
    private val drawablePadding: Int? = null,
    private val clickOnParent: Boolean = false,
    onClick: (() -> Unit)? = null

) : ViewStyle(
    backgroundRes,
    background,
    enabled,
    visibility,
    paddingAll,
    paddingLeft,
    paddingTop,
    paddingRight,
    paddingBottom,
    marginAll,
    marginLeft,
    marginTop,
    marginRight,
    marginBottom,
    onClick
) {

    /**
     * A null view does nothing. Otherwise the ViewStyle part is applied first, then the text
     * settings. When two settings target the same property the later line wins: text beats
     * textRes, and textColorStateList beats textColor, which beats textColorRes. For example, with
     * both textRes and text set, the view shows text.
     */
    fun applyTo(view: TextView?) {
        view?.let {
            super.apply(it)
            // The string comes from the context held by EcConfig, not from the view's own context.
            textRes?.let { res -> it.text = EcConfig.instance.context.resources.getString(res) }
            text?.let { charSequence -> it.text = charSequence }
            textColorRes?.let { res ->
                it.setTextColor(EcConfig.instance.context.resources.getColor(res))
            }
            textColor?.let { color ->
                it.setTextColor(color)
            }
            textColorStateList?.let { colorStateList ->
                it.setTextColor(colorStateList)
            }
            // The size is applied in raw pixels, not sp, so callers must convert scaled sizes
            // before passing them.
            textSize?.let { size ->
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            typeface?.let { typeFace ->
                it.typeface = typeFace
            }
            // This runs even when no drawable is set; with all four null it clears any compound
            // drawables already on the view.
            it.setCompoundDrawablesWithIntrinsicBounds(
                leftDrawable, topDrawable, rightDrawable, bottomDrawable
            )
            drawablePadding?.let { padding ->
                it.compoundDrawablePadding = padding
            }
            // onClick is the action passed up to ViewStyle.
            onClick?.let { clickAction ->
                if (clickOnParent) {
                    // The listener goes on the parent and the text is made non-clickable so
                    // touches reach the parent. The cast needs a parent View, so applyTo must run
                    // after the view is attached to its layout.
                    val parentView = (it.parent as View)
                    parentView.setOnClickListener(createClickListener {
                        clickAction.invoke()
                    })
                    it.isClickable = false
                } else {
                    // Each call replaces any listener set earlier on this view.
                    it.setOnClickListener(createClickListener {
                        clickAction.invoke()
                    })
                }
            }
        }
    }

    /**
     * Fields left unset stay null, so applyTo leaves those properties of the view unchanged.
     */
    class TextOptionBuilder : ViewStyleBuilder() {
        private var text: CharSequence? = null
        private var textRes: Int? = null
        private var textColorRes: Int? = null
        private var textColor: Int? = null
        private var colorStateList: ColorStateList? = null
        private var textSize: Float? = null
        private var typeface: Typeface? = null

        private var leftDrawable: Drawable? = null
        private var topDrawable: Drawable? = null
        private var rightDrawable: Drawable? = null
        private var bottomDrawable: Drawable? = null
        private var drawablePadding: Int? = null

        private var clickOnParent = false

        fun setText(text: CharSequence?) {
            this.text = text
        }

        fun setTextColor(textColor: Int?) {
            this.textColor = textColor
        }

        /**
         * Arguments are positional, so their order must match the TextOption constructor exactly.
         * Many neighbors share the type Int?, so a swap would still compile.
         */
        fun build(): TextOption {
            return TextOption(
                text,
                textRes,
                textColorRes,
                textColor,
                colorStateList,
                textSize,
                typeface,
                backgroundRes,
                background,
                enabled,
                visibility,
                paddingAll,
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom,
                marginAll,
                marginLeft,
                marginTop,
                marginRight,
                marginBottom,
                leftDrawable,
                topDrawable,
                rightDrawable,
                bottomDrawable,
                drawablePadding,
                clickOnParent,
                onClick
            )
        }
    }
}
