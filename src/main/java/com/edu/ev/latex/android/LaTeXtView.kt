/*
 * Renders a string as plain text or, when it contains both "<" and ">", parses it into spans on a
 * computation thread. It precomputes text layout there and sets the result on the main thread. The
 * last input is kept in latexText and rendered again whenever width, max height, padding, typeface
 * or text size changes, because those values are baked into the spans. Each new render disposes
 * the pending one. When no movement method is set, a touch-down on a CustomImageSpan asks it to
 * retry. Errors go to the view's listener and then the global config listener.
 */
package com.edu.ev.latex.android

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import com.edu.android.daliketang.R
import com.edu.ev.latex.android.b.ImageSpanClickListener
import com.edu.ev.latex.android.span.CustomImageSpan
import com.edu.ev.latex.android.span.TeXIconSpan
import com.edu.ev.latex.android.span.TextLinkSpan
import com.edu.ev.latex.android.listener.TextTapListener
import com.edu.ev.latex.config.LaTeXtConfig
import com.edu.ev.latex.core.listener.ParseErrorListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class LaTeXtView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * Last value passed to setLaTeXText, replayed by every re-render trigger; null means there is
     * nothing to re-render.
     */
    private var latexText: CharSequence? = null
    /**
     * Pending parse; disposed at the start of each setLaTeXText so a slow older result cannot
     * replace newer text.
     */
    private var disposable: Disposable? = null

    /**
     * Width from the last onSizeChanged; it stays 0 until first layout, and non-wrap rendering
     * waits until then.
     */
    private var layoutWidth: Int = 0

    var laTeXtViewListener: LaTeXtViewListener? = null
    /**
     * Handed to LatexSpanBuilder when a render starts, so changing it only affects the next
     * render.
     */
    var customTagParseHandler: ((String, Editable, Int, HashMap<String, String>) -> Unit)? = null

    var retryIconDrawable: Drawable? = null

    var imageTapListener: ImageSpanClickListener? = null
    var textTapListener: TextTapListener? = null
    var enabledImageTap: Boolean = false
        set(enabledImageTap) {
            field = enabledImageTap
            // Both tap flags share one movement method, so setting either one to false clears it
            // whatever the other flag holds; with it set, the touch-to-retry path in
            // dispatchTouchEvent is skipped.
            setMovementMethod(if (enabledImageTap) LinkMovementMethod.getInstance() else null)
        }
    var enabledTextTap: Boolean = false
        set(enabledTextTap) {
            field = enabledTextTap
            setMovementMethod(if (enabledTextTap) LinkMovementMethod.getInstance() else null)
        }
    /**
     * Copied into the span builder's enabled flag on each parse.
     */
    var snapshotSizeMode: Boolean = false
    /**
     * When true, width comes from maxWidth instead of the measured width, so rendering can start
     * before layout.
     */
    var wrapMode: Boolean = false

    init {
        LaTeXtConfig.instance.init(context)
        if (Build.VERSION.SDK_INT >= 21) {
            if (LaTeXtConfig.instance.fontDir.isNotEmpty()) {
                setFontFeatureSettings(LaTeXtConfig.instance.fontDir)
            }
        }
        // Transparent so tapping a link or image span shows no selection colour.
        highlightColor = Color.TRANSPARENT
        retryIconDrawable = resources.getDrawable(R.drawable.latex_retry_icon)
    }

    /**
     * Parser errors take the same route as stream errors.
     */
    private val parseErrorListener = object : ParseErrorListener {
        override fun onError(throwable: Throwable) {
            handleError(throwable)
        }
    }

    interface LaTeXtViewListener {

        fun onError(e: Throwable)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Reacts only to the first touch-down, and only when no movement method handles span
        // clicks.
        if (movementMethod == null && event != null && event.action == MotionEvent.ACTION_DOWN) {
            val text = text
            if (text is Spanned) {
                val x = event.x.toInt()
                val y = event.y.toInt()

                // Turns view coordinates into layout coordinates: e.g. x=50 with totalPaddingLeft
                // 10 and scrollX 5 gives 45.
                val touchX = x - totalPaddingLeft
                val touchY = y - totalPaddingTop

                val scrollX = touchX + scrollX
                val scrollY = touchY + scrollY

                val layout = layout

                val line = layout.getLineForVertical(scrollY)
                val offset = layout.getOffsetForHorizontal(line, scrollX.toFloat())

                // An empty range at the offset returns the spans that cover that character.
                val spans = text.getSpans(offset, offset, CustomImageSpan::class.java)
                for (span in spans) {
                    span.retry()
                }
            }
        }
        // The event still reaches the normal TextView handling after any retry.
        return super.dispatchTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a width change re-renders; a height-only change keeps the current spans.
        if (layoutWidth != w) {
            layoutWidth = w
            if (latexText != null) {
                setLaTeXText(latexText!!)
            }
        }
    }

    override fun setMaxHeight(maxHeight: Int) {
        super.setMaxHeight(maxHeight)
        if (latexText != null) {
            setLaTeXText(latexText!!)
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        if (latexText != null) {
            setLaTeXText(latexText!!)
        }
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        if (latexText != null) {
            setLaTeXText(latexText!!)
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (latexText != null) {
            setLaTeXText(latexText!!)
        }
    }

    fun setLaTeXText(latex: CharSequence?) {
        if (disposable != null) {
            disposable!!.dispose()
        }
        latexText = latex

        // Both brackets are needed: "a<b" is shown as plain text.
        if (latex.isNullOrEmpty() || !latex.contains("<") || !latex.contains(">")) {
            // plain text
            setText(latex)
        } else {
            // latex
            if (!wrapMode && layoutWidth == 0) return
            // Height and width handed to the builder are content sizes without padding: e.g.
            // maxWidth 600 with 16 start and end padding gives 568.
            val maxHeight = maxHeight - paddingTop - paddingBottom
            val width: Int
            if (wrapMode) {
                width = maxWidth - paddingStart - paddingEnd
            } else {
                width = layoutWidth - paddingStart - paddingEnd
            }
            // Only the style bits of the typeface reach the builder; a null typeface counts as
            // normal.
            val style = if (typeface != null) typeface!!.style else Typeface.NORMAL
            val spanBuilder = LatexSpanBuilder(context, textSize, style, width, maxHeight, parseErrorListener, customTagParseHandler)

            // Parsing and layout precomputation both run on the computation scheduler; the result
            // and any error are delivered on the main thread.
            disposable = Single.just(latex)
                    .map { buildSpans(spanBuilder, it) }
                    .map { toTextMetrics(it) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<PrecomputedTextCompat> { setSpanText(it) }, Consumer<Throwable> {
                        handleError(it)
                    })
        }
    }

    private fun buildSpans(spanBuilder: LatexSpanBuilder, source: CharSequence): SpannableStringBuilder {
        spanBuilder.enabled = snapshotSizeMode
        return spanBuilder.parse(source)
    }

    private fun toTextMetrics(spanned: SpannableStringBuilder): PrecomputedTextCompat {
        // Precomputes line breaking with the view's current text metrics params, so setText on the
        // main thread can skip that measurement.
        return PrecomputedTextCompat.create(spanned, this.getTextMetricsParamsCompat())
    }

    /**
     * Wires retry overlay, drawable callback and tap listeners into the spans before setting the
     * text; the callback makes span drawable updates reach invalidateDrawable.
     */
    fun setSpanText(spannableStringBuilder: Spannable) {
        val spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, CustomImageSpan::class.java)
        for (span in spans) {
            span.overlay = retryIconDrawable
            span.drawable.callback = this
            span.listener = imageTapListener
        }
        val textSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, TextLinkSpan::class.java)
        for (span in textSpans) {
            span.listener = textTapListener
        }
        setText(spannableStringBuilder)
    }

    /**
     * Both listeners are called when both are set, the view's own first.
     */
    private fun handleError(e: Throwable) {
        e.printStackTrace()
        if (laTeXtViewListener != null) {
            laTeXtViewListener!!.onError(e)
        }
        val configListener = LaTeXtConfig.instance.errorListener
        if (configListener != null) {
            configListener.onError(e)
        }
    }

    override fun invalidateDrawable(drawable: Drawable) {
        // A span drawable redraws the whole view, since the span is not one of the TextView's own
        // drawables.
        if (drawable is TeXIconSpan) {
            invalidate()
        } else {
            super.invalidateDrawable(drawable)
        }
    }
}
