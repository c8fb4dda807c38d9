/*
 * Shows one quiz answer option: a key label with divider, a content area that renders plain text
 * or LaTeX, a selectable card and a right/wrong result icon. For LaTeX, bindLatexOption parses the
 * content into spans and precomputes text metrics on a computation thread. Back on the main thread
 * it measures the laid-out height, reports it through OptionListener, then shows the text. The one
 * pending render is kept in renderDisposable and cancelled on every rebind and on detach, so a
 * late result never lands on a reused row. Selection and result icons are set separately, after
 * binding.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.core.text.PrecomputedTextCompat
import com.edu.android.daliketang.R
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.ui.DensityUtils
import com.edu.ev.latex.core.listener.ParseErrorListener
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.LatexSpanBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class LatexOptionView constructor(context: Context?) : LinearLayout(context) {
    private var keyView: TextView? = null
    private var contentView: LaTeXtView? = null
    private var cardView: CardView? = null
    private var dividerView: View? = null
    private var resultIconView: ImageView? = null

    /**
     * Holds the LaTeX render started by the latest bindLatexOption; cancelRender disposes it.
     */
    private var renderDisposable: Disposable? = null

    var optionListener: OptionListener? = null
    /**
     * Passed back on click; the render error log records it as status optionIndex - 1.
     */
    private var optionIndex: Int = 0

    var key: String = ""
        private set

    /**
     * Backs the isSelected override below; View's own selected state is not changed by
     * setOptionSelected.
     */
    private var selected = false

    /**
     * questionId and quizId only feed the error log; bindTextOption leaves them at their previous
     * values.
     */
    private var questionId = ""

    private var quizId = ""

    init {
        initViews()
    }

    private fun initViews() {
        // Inflates with this view as parent, so the findViewById lookups below find the inflated
        // children.
        View.inflate(context, R.layout.courseware_view_latex_option, this)

        gravity = Gravity.CENTER_VERTICAL  // 垂直居中
        orientation = HORIZONTAL  // 水平方向

        keyView = findViewById(R.id.quiz_option_key)
        contentView = findViewById(R.id.quiz_option_content)

        // The listener is set once but reads the fields when an error occurs, so each log carries
        // the ids of the most recent bind.
        contentView?.laTeXtViewListener = (object : LaTeXtView.LaTeXtViewListener {
            override fun onError(e: Throwable) {
                QuizLogger.error(
                        "quiz_page_show_error", e, bundleOf(
                        "quiz_id" to quizId,
                        "question_id" to questionId,
                        "question_total_page_cnt" to 1,
                        "question_index" to 0,
                        "status" to (optionIndex - 1)
                ))
            }

        })
        cardView = findViewById(R.id.quiz_option_card_view)
        dividerView = findViewById(R.id.quiz_option_divider)
        resultIconView = findViewById(R.id.quiz_option_icon_result)

        // Reports the stored index and key; with no listener set, a click does nothing.
        setOnClickListener {
            optionListener?.onOptionClick(optionIndex, key)
        }
    }

    companion object {

        /**
         * Lays the text out at maxWidth with the view's own text metrics params, the same ones
         * used to precompute it, so the height matches what is drawn. Empty text gives 0. API 23+
         * applies break strategy, hyphenation and direction; older versions use spacing multiplier
         * 1, extra 0 and no font padding.
         */
        fun measureHeight(textView: LaTeXtView, text: CharSequence, maxWidth: Int): Int {
            if (TextUtils.isEmpty(text)) {
                return 0
            }
            val params = textView.textMetricsParamsCompat
            val layout: StaticLayout
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                layout = StaticLayout.Builder.obtain(text, 0, text.length, params.textPaint, maxWidth)
                        .setBreakStrategy(params.breakStrategy)
                        .setHyphenationFrequency(params.hyphenationFrequency)
                        .setTextDirection(params.textDirection!!)
                        .setLineSpacing(0f, 1f)
                        .setIncludePad(false)
                        .build()
            } else {
                layout = StaticLayout(text, params.textPaint, maxWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        1f, 0f, false)
            }
            return layout.height

        }
    }

    fun bindLatexOption(questionId: String, quizId: String,
                        optionIndex: Int, showKey: Boolean,
                        key: String, content: String,
                        paddingRight: Int) {
        // Cancels any earlier render first, so a slow result cannot overwrite this content or
        // report a height under the old key.
        cancelRender()

        this.optionIndex = optionIndex
        this.questionId = questionId
        this.quizId = quizId
        this.key = key
        if (showKey) {
            keyView?.text = key
            keyView?.visibility = View.VISIBLE
            dividerView?.visibility = View.VISIBLE

        } else {
            keyView?.visibility = View.GONE
            dividerView?.visibility = View.GONE
        }
        resultIconView?.visibility = View.GONE
        contentView?.let {
            // In wrap mode the width comes from the view's maxWidth; otherwise the paddingRight
            // argument is taken as the available width. Both subtract the view's horizontal
            // padding and 30dp, e.g. 600 - 20 - 20 - 90 (30dp at density 3) = 470px.
            val maxWidth = if (it.wrapMode)
                it.maxWidth - it.paddingLeft - it.paddingRight - DensityUtils.dpToPx(context, 30f)
            else {
                paddingRight - it.paddingLeft - it.paddingRight - DensityUtils.dpToPx(context, 30f)
            }
            val builder = LatexSpanBuilder(context, it.textSize, it.typeface.style, maxWidth, 0, LatexErrorHandler())
            // Parsing and precomputing run off the main thread; the result is consumed on the main
            // thread because it sets text and calls the listener.
            renderDisposable = Single.just(content)
                    .map(LatexRenderFunction(builder, it))
                    .map(MetricsFunction(it))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpannedTextConsumer(it, maxWidth, this, paddingRight, content, key), Consumer<Throwable> {
                        // Failure reports height 0 with render = true; a successful render uses
                        // the default false.
                        optionListener?.onLatexHeightObtain(key, 0, true)
                    })


        }


    }

    /**
     * Sets the text synchronously, with no height callback and no LaTeX span building.
     */
    fun bindTextOption(optionIndex: Int, showKey: Boolean,
                       key: String, content: String) {
        cancelRender()

        this.optionIndex = optionIndex
        this.key = key
        if (showKey) {
            keyView?.text = key
            keyView?.visibility = View.VISIBLE
            dividerView?.visibility = View.VISIBLE
        } else {
            keyView?.visibility = View.GONE
            dividerView?.visibility = View.GONE
        }
        resultIconView?.visibility = View.GONE
        contentView?.let { it.setLaTeXText(content) }
    }


    /**
     * Disposing on detach stops a pending render from touching this view afterwards.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelRender()
    }

    interface OptionListener {
        fun onOptionClick(index: Int, key: String)
        fun onLatexHeightObtain(key: String, height: Int, render: Boolean = false)
    }

    fun setOptionSelected(selected: Boolean) {
        this.selected = selected
        keyView?.isSelected = selected
        cardView?.isSelected = selected
    }

    override fun isSelected(): Boolean {
        return selected
    }

    /**
     * A key found in both sets shows the right icon, because correctOptions is checked first; a
     * null set counts as not containing the key.
     */
    fun updateResultIcon(wrongOptions: Set<String>?, correctOptions: Set<String>?) {
        if (correctOptions != null && correctOptions.contains(key)) {
            resultIconView?.let {
                it.visibility = View.VISIBLE
                it.setImageResource(R.drawable.courseware_option_result_right)
            }
        } else if (wrongOptions != null && wrongOptions.contains(key)) {
            resultIconView?.let {
                it.visibility = View.VISIBLE
                it.setImageResource(R.drawable.courseware_option_result_false)
            }
        } else {
            resultIconView?.visibility = View.GONE
        }
    }

    /**
     * Does nothing when no render has been started.
     */
    fun cancelRender() {
        renderDisposable?.dispose()
    }

    private class LatexRenderFunction(private val builder: LatexSpanBuilder, private val view: LaTeXtView) : Function<String, SpannableStringBuilder> {

        override fun apply(t: String): SpannableStringBuilder {
            // Reads snapshotSizeMode when the render runs, on the computation thread, not when the
            // builder was created.
            builder.enabled = view.snapshotSizeMode
            return builder.parse(t)
        }
    }


    private class MetricsFunction(private val view: LaTeXtView) : Function<SpannableStringBuilder, PrecomputedTextCompat> {

        override fun apply(t: SpannableStringBuilder): PrecomputedTextCompat {
            // Uses the same params as measureHeight and the displayed view, so the stored
            // measurements stay valid when shown.
            return PrecomputedTextCompat.create(t, view.textMetricsParamsCompat)
        }
    }

    private class SpannedTextConsumer(private val view: LaTeXtView, private val width: Int,
                                      private val owner: LatexOptionView,
                                      private val limit: Int, private val content: String, private val key: String) : Consumer<PrecomputedTextCompat> {

        /**
         * The height goes to the listener before the text is set, so callers can size the row
         * first.
         */
        override fun accept(t: PrecomputedTextCompat) {
            val measureHeight = LatexOptionView.measureHeight(view, t, width)
            owner.optionListener?.onLatexHeightObtain(key, measureHeight)
            view.setSpanText(t)
        }

    }

    /**
     * Parse errors handed to this handler are neither logged nor reported; only exceptions thrown
     * out of the chain reach the error consumer in bindLatexOption.
     */
    private class LatexErrorHandler : ParseErrorListener {

        override fun onError(err: Throwable) {
            // Parse errors are ignored here.
        }
    }
}
