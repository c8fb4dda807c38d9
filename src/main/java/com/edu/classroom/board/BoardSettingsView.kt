/*
 * Draws a board settings panel on a canvas: a title, two rows of color swatches, a divider line,
 * and four stroke-width items with text labels. It turns taps on these into a selected color and
 * stroke scale. onMeasure passes the measured size to measureLayout, which fills colorPoints and
 * the four stroke rects; onDraw, onTouchEvent and the hit tests then read that geometry, so
 * drawing and touches rely on a measure pass having run first. Taps go through setColor and
 * setStroke, which update the selection, raise change flags when the value differs, and invalidate
 * so onDraw repaints. Nearly every method first hands its arguments to PatchProxy.proxy with the
 * shared changeQuickRedirect and returns early when that call reports isSupported.
 */
package com.edu.classroom.board

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.edu.android.daliketang.R
import com.edu.classroom.base.device.ColorParser
import com.edu.classroom.board.point.ColorPoint
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BoardSettingsView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * State sets passed to setState in drawStrokes: unselected stroke items get the enabled state
     * and the chosen item gets the selected state.
     */
    val KEY_STATE_NORMAL = intArrayOf(android.R.attr.state_enabled)
    val KEY_STATE_SELECTED = intArrayOf(android.R.attr.state_selected)

    /**
     * Raised by setColor when a tap picks a color other than the current one; nothing in this
     * class clears it, so reading and resetting it is up to the caller.
     */
    var mColorChange: Boolean = false

    /**
     * Works like mColorChange, but is raised by setStroke when a different stroke scale is tapped.
     */
    var mStrokeChange: Boolean = false

    /**
     * Swatch colors as hex strings without a leading '#'. Their order fixes each swatch's position
     * in the grid, and index 10 is the one drawColorCircle outlines.
     */
    val COLOR_ARRAY = arrayOf(
        "FD3042", "0E0E0E", "167EFB", "FED52B",
        "5EFFBC", "9117AF", "FD8630", "155A3E",
        "67251C", "838383", "FFFFFF", "FF8585"
    )

    /**
     * Holds a COLOR_ARRAY entry. drawColors matches it by exact string equality, so a value in
     * another letter case or with a '#' highlights no swatch. Empty means unset, and onDraw then
     * picks the first entry. When PatchProxy reports the call as supported, the assignment is
     * skipped.
     */
    var mSelectedColor: String = ""
        set(h) {
            if (PatchProxy.proxy(arrayOf<Any>(h), this, changeQuickRedirect, false, 5713).isSupported) {
                return
            }
            field = h
        }

    /**
     * Must equal one of the STROKE_SCALES values exactly, because drawStrokes and setStroke
     * compare floats with ==.
     */
    var mSelectedStroke: Float = STROKE_SCALES[0]

    /**
     * The radii, spacings and sizes below are in dp and go through dpToPx before use.
     */
    private val unselectedRadius = 7f
    private val selectedRadius = 10f
    private val spacingBase = 40f
    private val lineLength = 192f
    private val lineStartOffset = 20f
    private val lineWidth = 0.5f
    private val topMarginDp = 35f
    private val colorColumns = 6
    private val whiteColor = "#FFFFFF"
    private val textSizeDp = 12f
    private val strokeItemWidth = 44f
    private val dotSizeDp = 20f

    private val paint = Paint()
    /**
     * Pixels per dp. The dp fields below are converted once at construction, while the layout
     * values are recomputed on every measure.
     */
    private val density = resources.displayMetrics.density
    private val lineY = dpToPx(142f)
    private val lineStartX = dpToPx(lineStartOffset)
    private val topMargin = dpToPx(topMarginDp)

    private val titleRect = RectF()
    private val colorBounds = RectF()
    /**
     * Width of one color column in px; also the side of the square used as each swatch's touch
     * area.
     */
    private var itemWidth = 0f
    /**
     * Negative when a column is wider than spacingBase; added to itemWidth so the two swatch rows
     * sit spacingBase apart.
     */
    private var rowOffset = 0
    /**
     * Swatch centers, indexed like COLOR_ARRAY. Entries are null until the first layoutColors
     * call, and null entries are skipped when drawing and hit testing.
     */
    private val colorPoints = arrayOfNulls<ColorPoint>(COLOR_ARRAY.size)
    private var textSizePx = dpToPx(textSizeDp)
    private var textColor = ColorParser.parseColor("#70727B")
    private var textBaseline = 0f
    private var firstColorCenterX = 0
    private var lastColorCenterX = 0
    private var strokeItemCenterY = 0
    private var strokeItemSize = 0
    private var strokeDotSize = 0
    private var strokeItemGap = 0
    private var strokeSelectBg: Drawable? = null
    private var strokeItem1Bg: Drawable? = null
    private var strokeItem2Bg: Drawable? = null
    private var strokeItem3Bg: Drawable? = null
    private var strokeItem4Bg: Drawable? = null
    /**
     * Bounds of the four stroke items, assigned only in layoutStrokeItems. Because they are
     * lateinit, a measure pass must set them before onDraw or onTouchEvent reads them.
     */
    private lateinit var mStrokeItemBgRect1: Rect
    private lateinit var mStrokeItemBgRect2: Rect
    private lateinit var mStrokeItemBgRect3: Rect
    private lateinit var mStrokeItemBgRect4: Rect
    /**
     * Left x of each stroke label, chosen so the text is centered on its item.
     */
    private var textX1 = 0f
    private var textX2 = 0f
    private var textX3 = 0f
    private var textX4 = 0f

    init {
        paint.setAntiAlias(true)
    }

    /**
     * Recomputes the swatch grid and then the stroke items. The order matters because
     * layoutStrokeItems reads colorBounds and itemWidth, which layoutColors sets.
     */
    fun measureLayout(width: Int, height: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(width), Integer.valueOf(height)), this, changeQuickRedirect, false, 5714).isSupported) {
            return
        }
        layoutColors(width, height)
        layoutStrokeItems()
    }

    private fun layoutColors(width: Int, height: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(width), Integer.valueOf(height)), this, changeQuickRedirect, false, 5715).isSupported) {
            return
        }
        // Example at density 3 and width 1080: margin 63, itemWidth (1080 - 126) / 6 = 159,
        // rowOffset 120 - 159 = -39, top 105 + 60 = 165. Swatch 0 is centered at (142.5, 244.5)
        // and swatch 7 at (301.5, 364.5), so the rows are 120 px, that is 40 dp, apart.
        val horizontalMargin = dpToPx(21f)
        colorBounds.left = horizontalMargin
        colorBounds.top = topMargin + dpToPx(20f)
        colorBounds.right = width - horizontalMargin
        colorBounds.bottom = colorBounds.top + dpToPx(72f)
        itemWidth = (width - horizontalMargin * 2) / colorColumns
        rowOffset = (dpToPx(spacingBase) - this.itemWidth).toInt()
        // Swatches are laid out in rows of colorColumns; the second row starts at index colorColumns
        for ((index, _) in COLOR_ARRAY.withIndex()) {
            val centerX: Float
            val centerY: Float
            // The index 0 and index colorColumns branches give the same centers as the general
            // formulas with a column of zero.
            if (index == 0) {
                centerX = colorBounds.left + itemWidth / 2
                centerY = colorBounds.top + itemWidth / 2
            } else if (index == colorColumns) {
                centerX = colorBounds.left + itemWidth / 2
                centerY = colorBounds.top + itemWidth + rowOffset + itemWidth / 2
            } else if (index < colorColumns) {
                centerX = colorBounds.left + (index.toFloat() * itemWidth) + itemWidth / 2
                centerY = colorBounds.top + itemWidth / 2
            } else {
                centerX = colorBounds.left + ((index - colorColumns).toFloat() * itemWidth) + itemWidth / 2
                centerY = colorBounds.top + itemWidth + rowOffset + itemWidth / 2
            }
            colorPoints[index] = ColorPoint(centerX, centerY)
        }
    }

    /**
     * Spans the stroke items between the centers of the first and last swatch columns, loads the
     * item drawables, and derives the item, dot and label positions. The drawables are reloaded on
     * every measure pass.
     */
    private fun layoutStrokeItems() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5716).isSupported) {
            return
        }
        firstColorCenterX = (colorBounds.left + itemWidth / 2).toInt()
        lastColorCenterX = (colorBounds.right - itemWidth / 2).toInt()
        strokeItemCenterY = dpToPx(174f).toInt()
        strokeSelectBg = ContextCompat.getDrawable(context, R.drawable.board_stroke_select_bg)
        strokeItem1Bg = ContextCompat.getDrawable(context, R.drawable.board_stroke_item1_bg)
        strokeItem2Bg = ContextCompat.getDrawable(context, R.drawable.board_stroke_item2_bg)
        strokeItem3Bg = ContextCompat.getDrawable(context, R.drawable.board_stroke_item3_bg)
        strokeItem4Bg = ContextCompat.getDrawable(context, R.drawable.board_stroke_item4_bg)
        strokeItemSize = dpToPx(strokeItemWidth).toInt()
        // Example at density 3 and width 1080: first and last centers 142 and 937, item size 132,
        // gap (937 - 142 - 396) / 3 = 133. This gives rects at x 76..208, 341..473, 606..738 and
        // 871..1003, all spanning y 456..588 around center 522.
        strokeItemGap = (lastColorCenterX - firstColorCenterX - strokeItemSize * 3) / 3
        val halfSize = strokeItemSize / 2
        val top = strokeItemCenterY - halfSize
        val bottom = strokeItemCenterY + halfSize
        val left1 = firstColorCenterX - halfSize
        val right1 = firstColorCenterX + halfSize
        mStrokeItemBgRect1 = Rect(left1, top, right1, bottom)
        val left2 = mStrokeItemBgRect1.right + strokeItemGap
        val right2 = mStrokeItemBgRect1.right + strokeItemGap + strokeItemSize
        mStrokeItemBgRect2 = Rect(left2, top, right2, bottom)
        val left3 = mStrokeItemBgRect2.right + strokeItemGap
        val right3 = mStrokeItemBgRect2.right + strokeItemGap + strokeItemSize
        mStrokeItemBgRect3 = Rect(left3, top, right3, bottom)
        val left4 = mStrokeItemBgRect3.right + strokeItemGap
        val right4 = mStrokeItemBgRect3.right + strokeItemGap + strokeItemSize
        mStrokeItemBgRect4 = Rect(left4, top, right4, bottom)
        // Each item drawable is a strokeDotSize square inside its item rect, centered horizontally
        // and 4 dp below the rect top; at density 3 the first spans x 112..172 and y 468..528.
        strokeDotSize = dpToPx(dotSizeDp).toInt()
        val dotOffsetY = dpToPx(4f).toInt()
        val dotOffsetX = (strokeItemSize - strokeDotSize) / 2
        val dotTop = top + dotOffsetY
        val dotBottom = dotTop + strokeDotSize
        val rectD1 = Rect(
            mStrokeItemBgRect1.left + dotOffsetX,
            dotTop,
            mStrokeItemBgRect1.right - dotOffsetX,
            dotBottom
        )
        val rectD2 = Rect(
            mStrokeItemBgRect2.left + dotOffsetX,
            dotTop,
            mStrokeItemBgRect2.right - dotOffsetX,
            dotBottom
        )
        val rectD3 = Rect(
            mStrokeItemBgRect3.left + dotOffsetX,
            dotTop,
            mStrokeItemBgRect3.right - dotOffsetX,
            dotBottom
        )
        val rectD4 = Rect(
            mStrokeItemBgRect4.left + dotOffsetX,
            dotTop,
            mStrokeItemBgRect4.right - dotOffsetX,
            dotBottom
        )
        strokeItem1Bg?.setBounds(rectD1)
        strokeItem2Bg?.setBounds(rectD2)
        strokeItem3Bg?.setBounds(rectD3)
        strokeItem4Bg?.setBounds(rectD4)
        // Labels share a baseline 4 dp above the item bottom, which is 576 at density 3, below the
        // dot in the example above.
        textBaseline = bottom - dpToPx(4f)
        paint.setTextSize(textSizePx)
        // The first three labels are one character each, so one measured width centers all three;
        // the fourth is two characters and is measured on its own.
        var textLength = paint.measureText("细")
        textX1 = mStrokeItemBgRect1.centerX().toFloat() - textLength / 2
        textX2 = mStrokeItemBgRect2.centerX().toFloat() - textLength / 2
        textX3 = mStrokeItemBgRect3.centerX().toFloat() - textLength / 2
        textLength = paint.measureText("特粗")
        textX4 = mStrokeItemBgRect4.centerX().toFloat() - textLength / 2
    }

    /**
     * Runs the layout on every measure with the measured size, so the geometry follows the view's
     * final dimensions.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)), this, changeQuickRedirect, false, 5717).isSupported) {
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureLayout(getMeasuredWidth(), getMeasuredHeight())
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 5718).isSupported) {
            return
        }
        super.onDraw(canvas)
        // An unset color defaults to the first swatch; this assignment goes through the
        // mSelectedColor setter.
        if (TextUtils.isEmpty(mSelectedColor)) {
            mSelectedColor = COLOR_ARRAY[0]
        }
        // All helpers share one Paint, so each one sets the color and text size it needs before
        // drawing.
        drawTitle(canvas)
        drawColors(canvas)
        drawDivider(canvas)
        drawStrokes(canvas)
    }

    private fun drawColors(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 5719).isSupported) {
            return
        }
        // Every swatch is drawn unselected except the one whose hex string equals mSelectedColor.
        for ((index, color) in COLOR_ARRAY.withIndex()) {
            val point = colorPoints[index]
            if (point != null) {
                drawColorCircle(
                    canvas,
                    color,
                    whiteColor,
                    point.x,
                    point.y,
                    dpToPx(unselectedRadius),
                    dpToPx(selectedRadius),
                    color == this.mSelectedColor
                )
            }
        }
    }

    /**
     * Paints in layers: the optional selection ring at largeRadius, then a dark outline 1 dp
     * larger than smallRadius for COLOR_ARRAY[10], then the fill at smallRadius on top. With the
     * default radii at density 3, the ring shows as a 9 px band (30 - 21).
     */
    private fun drawColorCircle(canvas: Canvas, color: String, stroke: String, x: Float, y: Float, smallRadius: Float, largeRadius: Float, isSelect: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas, color, stroke, java.lang.Float.valueOf(x), java.lang.Float.valueOf(y), java.lang.Float.valueOf(smallRadius), java.lang.Float.valueOf(largeRadius), java.lang.Byte.valueOf(if (isSelect) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 5720).isSupported) {
            return
        }
        canvas ?: return
        if (isSelect) {
            paint.setColor(ColorParser.parseColor(stroke))
            canvas.drawCircle(x, y, largeRadius, paint)
        }
        // The white swatch gets a dark outline so it stays visible
        if (color == COLOR_ARRAY[10]) {
            paint.setColor(ColorParser.parseColor("#FF2E3039"))
            canvas.drawCircle(x, y, smallRadius + dpToPx(1f), paint)
        }
        paint.setColor(ColorParser.parseColor(color))
        canvas.drawCircle(x, y, smallRadius, paint)
    }

    /**
     * Multiplies by the display density; for example, 40 dp at density 3 gives 120 px.
     */
    private fun dpToPx(dp: Float): Float {
        return dp * density
    }

    /**
     * Draws the title in white (-1 is opaque white as an ARGB int), centered horizontally from its
     * measured width, with its baseline at topMargin.
     */
    private fun drawTitle(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 5721).isSupported) {
            return
        }
        paint.setTextSize(textSizePx)
        paint.setColor(-1)
        val titleWidth = paint.measureText(context.getString(R.string.board_setting_title))
        val x = (getMeasuredWidth() - titleWidth) / 2
        canvas?.drawText(context.getString(R.string.board_setting_title), x, topMargin, paint)
    }

    /**
     * Draws from lineStartX for lineLength dp at height lineY; the end point's y is lineWidth dp
     * lower than the start.
     */
    private fun drawDivider(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 5722).isSupported) {
            return
        }
        paint.setColor(ContextCompat.getColor(context, R.color.board_setting_line))
        canvas?.drawLine(lineStartX, lineY, lineStartX + dpToPx(lineLength), lineY + dpToPx(lineWidth), paint)
    }

    /**
     * Marks the item whose scale equals mSelectedStroke as selected and the rest as enabled, draws
     * the selection background behind it, then draws all four items and their labels on top. If
     * mSelectedStroke matches no scale, no branch runs: the item states stay as last set and no
     * selection background appears.
     */
    private fun drawStrokes(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 5723).isSupported) {
            return
        }
        when (mSelectedStroke) {
            STROKE_SCALES[0] -> {
                strokeItem1Bg?.setState(KEY_STATE_SELECTED)
                strokeItem2Bg?.setState(KEY_STATE_NORMAL)
                strokeItem3Bg?.setState(KEY_STATE_NORMAL)
                strokeItem4Bg?.setState(KEY_STATE_NORMAL)
                strokeSelectBg?.setBounds(mStrokeItemBgRect1)
                strokeSelectBg?.draw(canvas)
            }
            STROKE_SCALES[1] -> {
                strokeItem1Bg?.setState(KEY_STATE_NORMAL)
                strokeItem2Bg?.setState(KEY_STATE_SELECTED)
                strokeItem3Bg?.setState(KEY_STATE_NORMAL)
                strokeItem4Bg?.setState(KEY_STATE_NORMAL)
                strokeSelectBg?.setBounds(mStrokeItemBgRect2)
                strokeSelectBg?.draw(canvas)
            }
            STROKE_SCALES[2] -> {
                strokeItem1Bg?.setState(KEY_STATE_NORMAL)
                strokeItem2Bg?.setState(KEY_STATE_NORMAL)
                strokeItem3Bg?.setState(KEY_STATE_SELECTED)
                strokeItem4Bg?.setState(KEY_STATE_NORMAL)
                strokeSelectBg?.setBounds(mStrokeItemBgRect3)
                strokeSelectBg?.draw(canvas)
            }
            STROKE_SCALES[3] -> {
                strokeItem1Bg?.setState(KEY_STATE_NORMAL)
                strokeItem2Bg?.setState(KEY_STATE_NORMAL)
                strokeItem3Bg?.setState(KEY_STATE_NORMAL)
                strokeItem4Bg?.setState(KEY_STATE_SELECTED)
                strokeSelectBg?.setBounds(mStrokeItemBgRect4)
                strokeSelectBg?.draw(canvas)
            }
        }
        strokeItem1Bg?.draw(canvas)
        strokeItem2Bg?.draw(canvas)
        strokeItem3Bg?.draw(canvas)
        strokeItem4Bg?.draw(canvas)
        // Labels use their own gray, so the paint color is set after the drawables are drawn and
        // before the text.
        paint.setTextSize(textSizePx)
        paint.setColor(textColor)
        canvas?.drawText("细", textX1, textBaseline, paint)
        canvas?.drawText("中", textX2, textBaseline, paint)
        canvas?.drawText("粗", textX3, textBaseline, paint)
        canvas?.drawText("特粗", textX4, textBaseline, paint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 5724)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // Only press and release are handled here; every other action, and a null event, goes to
        // the LinearLayout default.
        if (event == null || (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_DOWN)) {
            return super.onTouchEvent(event)
        }
        val pointX = event.x
        val pointY = event.y
        // Stroke items take effect on both press and release. They are tested before the swatches,
        // so a point inside a stroke rect never reaches the color loop.
        if (isInsideRect(pointX, pointY, mStrokeItemBgRect1)) {
            setStroke(STROKE_SCALES[0])
            invalidate()
            return true
        }
        if (isInsideRect(pointX, pointY, mStrokeItemBgRect2)) {
            setStroke(STROKE_SCALES[1])
            invalidate()
            return true
        }
        if (isInsideRect(pointX, pointY, mStrokeItemBgRect3)) {
            setStroke(STROKE_SCALES[2])
            invalidate()
            return true
        }
        if (isInsideRect(pointX, pointY, mStrokeItemBgRect4)) {
            setStroke(STROKE_SCALES[3])
            invalidate()
            return true
        }
        // Each swatch's hit area is a square of side itemWidth around its center, larger than the
        // drawn circle; the first matching swatch in index order wins.
        for ((index, point) in colorPoints.withIndex()) {
            if (point != null && isInsideCircle(pointX, pointY, point, itemWidth / 2)) {
                // The color is only applied on release; the press is consumed to receive it
                if (event.action == MotionEvent.ACTION_UP) {
                    setColor(COLOR_ARRAY[index])
                }
                invalidate()
                return true
            }
        }
        // Returning false for a press outside every target means the rest of that gesture is not
        // delivered to this view.
        return false
    }

    /**
     * All comparisons are strict, so points on the rect's edges count as outside.
     */
    private fun isInsideRect(pointX: Float, pointY: Float, rect: Rect): Boolean {
        return pointX > rect.left && pointX < rect.right && pointY > rect.top && pointY < rect.bottom
    }

    /**
     * Tests the axis-aligned square of half-side radius around center, not the circle itself;
     * points on the edges count as outside.
     */
    private fun isInsideCircle(pointX: Float, pointY: Float, center: ColorPoint, radius: Float): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(java.lang.Float.valueOf(pointX), java.lang.Float.valueOf(pointY), center, java.lang.Float.valueOf(radius)), this, changeQuickRedirect, false, 5725)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return pointX > center.x - radius && pointX < center.x + radius && pointY > center.y - radius && pointY < center.y + radius
    }

    /**
     * Raises mColorChange only when the tapped color differs from the current one, so re-tapping
     * the selected swatch leaves the flag as it was.
     */
    private fun setColor(h: String) {
        if (PatchProxy.proxy(arrayOf<Any>(h), this, changeQuickRedirect, false, 5726).isSupported) {
            return
        }
        if (mSelectedColor != h) {
            mColorChange = true
        }
        mSelectedColor = h
    }

    /**
     * Follows the same rule as setColor, for mStrokeChange.
     */
    private fun setStroke(stroke: Float) {
        if (mSelectedStroke != stroke) {
            mStrokeChange = true
        }
        mSelectedStroke = stroke
    }

    /**
     * Restores the first stroke scale without raising mStrokeChange or invalidating, so the change
     * shows only on the next redraw.
     */
    fun resetStroke() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5727).isSupported) {
            return
        }
        mSelectedStroke = STROKE_SCALES[0]
    }

    /**
     * Null or empty input is ignored. Otherwise the color is applied and redrawn without raising
     * mColorChange, unlike a tap.
     */
    fun selectColor(h: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(h), this, changeQuickRedirect, false, 5728).isSupported) {
            return
        }
        if (!TextUtils.isEmpty(h)) {
            mSelectedColor = h!!
            invalidate()
        }
    }

    companion object {

        /**
         * Shared by all instances and passed to every PatchProxy.proxy call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The four scales in item order: drawStrokes, setStroke and onTouchEvent map item n to
         * index n - 1.
         */
        private val STROKE_SCALES = arrayOf(1f, 2f, 2.8f, 3.6f)

        /**
         * Unless PatchProxy supplies a result, returns the same array instance the view compares
         * against, not a copy.
         */
        val strokeScales: Array<Float>
            get() {
                val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5731)
                return if (patchProxyResult.isSupported) {
                    patchProxyResult.result as Array<Float>
                } else {
                    STROKE_SCALES
                }
            }
    }
}
