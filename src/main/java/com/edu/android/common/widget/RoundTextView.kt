/*
 * Text view with a rounded, state-dependent background and an optional rounded outline. Attributes
 * are read once at construction into fields. applyStyle turns them into the stroke paint and a
 * state drawable from DrawableUtils. onDraw paints the outline over the text whenever strokeWidth
 * is positive. The setters update the fields, then either invalidate or rebuild the background.
 */
package com.edu.android.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.edu.android.common.utils.DrawableUtils
import com.edu.android.daliketang.R

class RoundTextView : AppCompatTextView {
  companion object {
    /**
     * The outline is inset by half the stroke width because a stroke is centred on its path;
     * without the inset, half the line would be clipped at the view edges.
     */
    private const val STROKE_OUTER_ARC_WDITH_RATIO = 0.5f
  }
  private var normalBgColor = 0
  private var pressedBgColor = 0
  private var disableBgColor = 0
  private var cornerRadius = 0
  private val strokePaint = Paint()
  private var strokeWidth = 0f
  private var strokeColor = 0
  private val strokeRect = RectF()

  constructor(context: Context?) : super(context!!, null) {
    readAttributes(null)
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs, 0) {
    readAttributes(attrs)
  }

  constructor(
      context: Context,
      attrs: AttributeSet?,
      defStyle: Int
  ) : super(context, attrs, defStyle) {
    readAttributes(attrs)
  }

  /**
   * The background colours default to white and the stroke colour to transparent, so an unstyled
   * view has a white background and no visible outline.
   */
  private fun readAttributes(attrs: AttributeSet?) {
    val a =
        context.obtainStyledAttributes(attrs, R.styleable.RoundTextView)
    normalBgColor = a.getColor(
        R.styleable.RoundTextView_normalBgColor,
        Color.WHITE
    )
    pressedBgColor = a.getColor(
        R.styleable.RoundTextView_pressedBgColor,
        Color.WHITE
    )
    disableBgColor = a.getColor(
        R.styleable.RoundTextView_disableBgColor,
        Color.WHITE
    )
    strokeWidth = a.getDimensionPixelSize(
        R.styleable.RoundTextView_strokeWidth, 0
    ).toFloat()
    strokeColor =
        a.getColor(R.styleable.RoundTextView_strokeColor, Color.TRANSPARENT)
    cornerRadius =
        a.getDimensionPixelSize(R.styleable.RoundTextView_cornerRadius, 0)
    // The typed array must be recycled only after every attribute has been read from it.
    a.recycle()
    applyStyle()
  }

  private fun applyStyle() {
    strokePaint.style = Paint.Style.STROKE
    strokePaint.isAntiAlias = true
    strokePaint.strokeWidth = strokeWidth
    background = DrawableUtils.createStateDrawable(disableBgColor, normalBgColor, pressedBgColor, cornerRadius)
  }

  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    strokePaint.color = strokeColor
    if (strokeWidth > 0) {
      // Example: a stroke width of 4 px on a 100x40 view gives a rect from (2,2) to (98,38).
      strokeRect.top = STROKE_OUTER_ARC_WDITH_RATIO * strokeWidth
      strokeRect.left = strokeRect.top
      strokeRect.right = measuredWidth - STROKE_OUTER_ARC_WDITH_RATIO * strokeWidth
      strokeRect.bottom =
          measuredHeight - STROKE_OUTER_ARC_WDITH_RATIO * strokeWidth
      canvas.drawRoundRect(
          strokeRect,
          cornerRadius.toFloat(),
          cornerRadius.toFloat(),
          strokePaint
      )
    }
  }

  fun setStrokeWidth(strokeWidth: Int) {

    try {
      this.strokeWidth = strokeWidth.toFloat()
      strokePaint.strokeWidth = this.strokeWidth
      invalidate()
    } catch (e: Exception) {
    }
  }

  /**
   * Takes a colour resource id, not a colour value; if the lookup fails, the exception is
   * swallowed and the old stroke colour stays.
   */
  fun setStrokeColor(color: Int) {

    try {
      this.strokeColor = ContextCompat.getColor(context, color)
      invalidate()
    } catch (e: Exception) {
    }
  }

  /**
   * This passes the normal colour for the pressed state as well, so after this call the background
   * no longer changes when pressed.
   */
  fun setContentColorResource(resId: Int) {

    try {
      this.normalBgColor = ContextCompat.getColor(context, resId)
      background = DrawableUtils.createStateDrawable(disableBgColor, normalBgColor, normalBgColor, cornerRadius)
    } catch (e: Exception) {
    }
  }
}
