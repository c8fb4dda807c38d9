/*
 * Shows a remotely loaded image inline in text by drawing into a fixed-size placeholder bitmap.
 * Construction starts the load through the configured provider. On success the image is scaled
 * into the placeholder; on failure the failed flag is set. The separate clickSpan either retries a
 * failed load or reports the tap to the listener. getSize and draw share one vertical offset, so
 * the line space reserved and the drawn position agree; after a failure, draw also paints the
 * overlay into the placeholder bitmap.
 */
package com.edu.ev.latex.android.span

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ClickableSpan
import android.text.style.ReplacementSpan
import android.view.View
import com.edu.ev.latex.android.ImageType
import com.edu.ev.latex.android.image.ImageLoadCallback
import com.edu.ev.latex.android.b.ImageSpanClickListener
import com.edu.ev.latex.config.LaTeXtConfig
import kotlin.math.min

class CustomImageSpan(
    val drawable: PlaceholderDrawable,
    private val imageUrl: String,
    private val backupUrls: List<String>,
    private val imageType: ImageType,
    private val alignment: Int = ALIGNMENT_CENTER
) : ReplacementSpan() {

    @Retention(AnnotationRetention.SOURCE)
    annotation class ImageSpanAlignment

    /**
     * Set only by the load failure callback and cleared by retry. It decides whether a click
     * retries and whether the overlay is painted.
     */
    var failed = false
    /**
     * Painted centred into the placeholder, shrunk to fit its size, only while failed is true.
     */
    var overlay: Drawable? = null
    private val width = drawable.width
    private val height = drawable.height
    var listener: ImageSpanClickListener? = null

    companion object {
        private const val ALIGNMENT_BASELINE = 1
        private const val ALIGNMENT_CENTER = 2
    }

    /**
     * The load starts during construction, so a listener or overlay assigned afterwards is not in
     * place when it begins.
     */
    init {
        loadImage()
    }

    val clickSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            if (failed) {
                retry()
            } else {
                listener?.onImageSpanClick(this@CustomImageSpan, imageUrl)
            }
        }
    }

    /**
     * Does nothing unless the last load failed. The flag and the placeholder are cleared before
     * loading again, so a tap during the new load goes to the listener rather than retrying.
     */
    fun retry() {
        if (!failed) {
            return
        }
        failed = false
        drawable.clear()
        drawable.invalidateSelf()
        loadImage()
    }

    /**
     * 加载图片资源
     */
    private fun loadImage() {
        val fontProvider = LaTeXtConfig.fontProvider
        // With no font provider configured, nothing loads and failed stays false.
        fontProvider?.load(imageUrl, backupUrls, object : ImageLoadCallback {
            override fun onSuccess(bitmap: Bitmap?) {
                try {
                    // A null bitmap becomes an exception that is caught and logged below. failed
                    // is not set, so the placeholder keeps its current pixels.
                    if (bitmap == null) {
                        throw NullPointerException()
                    }
                    val drawableBitmap = drawable.bitmap
                    drawableBitmap.eraseColor(Color.TRANSPARENT)
                    val canvas = Canvas(drawableBitmap)
                    canvas.drawFilter = PaintFlagsDrawFilter(
                        0,
                        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                    )
                    // The loaded image is stretched to the full placeholder size, whatever its
                    // aspect ratio.
                    canvas.drawBitmap(bitmap, null, Rect(0, 0, canvas.width, canvas.height), null)
                    drawable.invalidateSelf()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(cause: Throwable?) {
                failed = true
                drawable.invalidateSelf()
                cause?.printStackTrace()
            }
        })
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // With no metrics to fill in, only the width is reported.
        if (fm == null) {
            return drawable.width
        }
        val fontMetricsInt = paint.fontMetricsInt
        val i = getVerticalOffset(fontMetricsInt)
        // Line metrics are replaced so the line reserves exactly the drawable's height, starting
        // at the vertical offset. Example: ascent -20, descent 5 and height 15 give an offset of
        // -20 + (25 - 15) / 2 = -15, so ascent becomes -15 and descent 0.
        fm.ascent = i
        fm.top = i
        fm.descent = i + drawable.height
        fm.bottom = fm.descent
        return drawable.width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val fontMetricsInt = paint.fontMetricsInt
        val i = y + getVerticalOffset(fontMetricsInt)
        val bounds = drawable.bounds
        // Only the position changes. The width and height come from the current bounds, which the
        // placeholder set to its own size.
        drawable.setBounds(x.toInt(), i, x.toInt() + bounds.width(), i + bounds.height())
        drawable.draw(canvas)
        // The overlay is written into the bitmap after this frame's draw and the drawable is
        // invalidated, so the overlay appears on the next draw.
        drawOverlay()
    }

    /**
     * 计算垂直偏移量
     */
    private fun getVerticalOffset(fontMetricsInt: Paint.FontMetricsInt): Int {
        // Any alignment other than baseline centres the image on the font's ascent-to-descent
        // span. Baseline alignment places the image's bottom depth pixels below the baseline.
        return (if (alignment != ALIGNMENT_BASELINE) {
            fontMetricsInt.ascent + (fontMetricsInt.descent - fontMetricsInt.ascent - drawable.height) / 2
        } else {
            -drawable.height + drawable.depth
        })
    }

    private fun drawOverlay() {
        val overlay = overlay
        if (overlay != null && failed) {
            try {
                // The overlay is clamped to the placeholder size, then centred. Example: a 48×48
                // overlay in a 100×30 placeholder becomes 48×30 at (26, 0).
                val overlayWidth = min(overlay.intrinsicWidth, drawable.width)
                val overlayHeight = min(overlay.intrinsicHeight, drawable.height)
                overlay.setBounds(0, 0, overlayWidth, overlayHeight)
                overlay.bounds.offsetTo((drawable.width - overlayWidth) / 2, (drawable.height - overlayHeight) / 2)
                val canvas = Canvas(drawable.bitmap)
                val setDrawFilter = PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                )
                canvas.drawFilter = setDrawFilter
                // The bitmap is reset to the default background before the overlay is painted, so
                // earlier content does not show around it.
                drawable.bitmap.eraseColor(LaTeXtConfig.defaultBackground)
                overlay.draw(canvas)
                drawable.invalidateSelf()
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
