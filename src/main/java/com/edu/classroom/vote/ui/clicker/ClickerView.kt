/*
 * A voting panel for a classroom clicker that lays out answer options, tracks a state for each one
 * and reveals right and wrong marks on submission. Each option view's index in the container is
 * the same as its index in optionStates. Taps and setters change that list, and applyStates then
 * repaints the options and re-evaluates the submit button. submitAnswers compares the selection
 * with the indices given to setAnswer and stores the outcome in allCorrect, which locks further
 * taps until reset. Show, hide and collapse are animated, and the presenter built by createHolder
 * drives the panel through its press, release, clear and cancel events.
 */
package com.edu.classroom.vote.ui.clicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.airbnb.lottie.LottieAnimationView
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.animation2.SequenceAnimator.SequenceHandle as SequenceAnimator
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import org.jetbrains.anko.dip
import java.util.ArrayList

class ClickerView : RelativeLayout {
    /**
     * Maps each option state to a colour string. A null or empty entry makes applyOptionState fall
     * back to that state's drawable resource.
     */
    private val statusColors = mutableMapOf(
        OptionState.DEFAULT to "",
        OptionState.FALSE to "",
        OptionState.RIGHT to "",
        OptionState.SELECTED to ""
    )
    /**
     * Holds one entry per option view and is kept in step by setOptions and createOptionView.
     */
    private val optionStates = mutableListOf<OptionState>()
    private val correctOptions = arrayListOf<Int>()

    private val mainView: View
    private val optionContainer: ViewGroup
    private val lottieView: LottieAnimationView
    private val submitButton: Button
    private val collapseButton: ImageView

    private var onSubmit: (() -> Unit)? = null
    private lateinit var selection: List<Int>
    private var collapsed = false
    /**
     * Stays null until submitAnswers runs and then holds its outcome. A non-null value blocks
     * option taps and makes later submitAnswers calls return this cached value.
     */
    private var allCorrect: Boolean? = null
    private var resultOnly = false

    private var selectionMode = SelectionMode.SINGLE
    private var showAnimator: SequenceAnimator? = null
    private var hideAnimator: SequenceAnimator? = null
    private var questionId: String? = null
    private var logger: ((String, Bundle?) -> Unit)? = null

    private var viewCache: HashMap<Int, View>? = null

    enum class OptionState {
        DEFAULT, SELECTED, FALSE, RIGHT
    }

    enum class SelectionMode {
        SINGLE, MULTI
    }

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The layout is inflated without being attached so the lookups below can run before
        // addView adds it as the only child.
        mainView = LayoutInflater.from(context)
            .inflate(R.layout.clicker, this, false) as ViewGroup
        optionContainer = mainView.findViewById(R.id.option_container)!!
        lottieView = mainView.findViewById(R.id.lottie)!!
        lottieView.visibility = View.GONE
        submitButton = mainView.findViewById(R.id.clicker_submit_btn)!!
        submitButton.setOnClickListener {
            onSubmit?.invoke()
        }
        collapseButton = mainView.findViewById(R.id.collapse_btn)!!
        collapseButton.setOnClickListener {
            if (collapsed) {
                openAnimate()
            } else {
                closeAnimate()
            }

            rotateCollapseButton()
        }

        addView(mainView)
        // Starts the panel with four option views.
        setOptions(arrayListOf("", "", "", ""))
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Clears answers and result flags so a new question can begin, which means setAnswer must be
     * called again afterwards. Only the states are set back to DEFAULT here; the views are
     * repainted by the next applyStates call, such as the one at the end of hidePanel.
     */
    fun reset() {
        submitButton.text = ""
        findCachedView<LinearLayout>(R.id.collapse_part)?.alpha = 1.0f
        ClickerVisibility.show(submitButton)
        ClickerVisibility.hide(lottieView)
        correctOptions.clear()
        allCorrect = null
        resultOnly = false
        setChildrenEnabled(true)

        for (i in optionStates.indices) {
            optionStates[i] = OptionState.DEFAULT
        }
    }

    /**
     * optionStates is emptied before the loop because createOptionView adds one state per view,
     * which keeps both lists the same length.
     */
    fun setOptions(options: ArrayList<String>) {
        optionContainer.removeAllViews()
        optionStates.clear()
        for (text in options) {
            optionContainer.addView(createOptionView(text))
        }
    }

    fun setSelectionMode(mode: SelectionMode) {
        selectionMode = mode
    }

    private fun createOptionView(text: String): ClickerOptionView {
        return ClickerOptionView(context).apply {
            setText(text)
            optionStates.add(OptionState.DEFAULT)

            setOnClickListener {
                // The index is looked up at click time, so it stays correct if the container's
                // children change.
                val childIndex = optionContainer.indexOfChild(this)
                // A tap counts only while no result exists. Taps on RIGHT or FALSE options fall
                // through to a repaint without any change.
                if (childIndex != -1 && allCorrect == null) {
                    if (optionStates[childIndex] == OptionState.DEFAULT) {
                        // In SINGLE mode the other options are cleared first, so selecting option
                        // 2 while option 0 is selected leaves only option 2 selected.
                        if (selectionMode == SelectionMode.SINGLE) {
                            for (i in optionStates.indices) {
                                optionStates[i] = OptionState.DEFAULT
                            }
                        }

                        optionStates[optionContainer.indexOfChild(this)] = OptionState.SELECTED
                    } else if (optionStates[childIndex] == OptionState.SELECTED) {
                        optionStates[optionContainer.indexOfChild(this)] = OptionState.DEFAULT
                    }

                    applyStates(animated = true)
                }
            }
        }
    }

    /**
     * A non-null states list overwrites optionStates from index 0. A list longer than optionStates
     * throws IndexOutOfBoundsException.
     */
    private fun applyStates(states: List<OptionState>? = null, animated: Boolean = false) {
        if (states != null) {
            for (index in states.indices) {
                optionStates[index] = states[index]
            }
        }

        for ((index, state) in optionStates.withIndex()) {
            applyOptionState(optionContainer[index], state, animated)
        }
    }

    /**
     * Builds the background from the state's colour string when one is present, drawn as a rounded
     * rectangle whose corner radius is half of vote_btn_bg_size.
     */
    private fun applyOptionState(view: View?, state: OptionState?, animated: Boolean) {
        if (view == null || state == null) return
        // The state colours are hidden strings: a blank one shows the state by its placeholder art.
        val background = if (statusColors[state].isNullOrEmpty()) context.resources.getDrawable(
            when (state) {
                OptionState.DEFAULT -> R.drawable.vote_option_default
                OptionState.SELECTED -> R.drawable.vote_option_selected
                OptionState.RIGHT -> R.drawable.vote_option_right
                OptionState.FALSE -> R.drawable.vote_option_false
            }, null
        ) else GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(R.dimen.vote_btn_bg_size) / 2
            setColor(Color.parseColor(statusColors[state]))
        }

        if (view is ClickerOptionView) {
            view.updateBackground(background, animated)
        } else {
            view.background = background
        }
        // Runs once for each repainted option, so the submit button ends up matching the full list
        // after the last option.
        updateSubmitState()
    }

    fun setAnswer(correctAnswers: List<Int>) {
        // The option labels are hidden strings and may all be blank alike, so the right options
        // are kept by their index.
        correctOptions.clear()
        correctOptions.addAll(correctAnswers)
    }

    /**
     * The button needs at least one selection, and MULTI mode needs two. For example, one selected
     * option in MULTI mode leaves it disabled at half alpha.
     */
    private fun updateSubmitState() {
        val selectedCount = optionStates.count { it == OptionState.SELECTED }
        if (selectedCount <= 0) {
            setSubmitEnabled(false)
            return
        }

        when (selectionMode) {
            SelectionMode.SINGLE -> {
                setSubmitEnabled(true)
            }

            SelectionMode.MULTI -> {
                if (selectedCount < 2) {
                    setSubmitEnabled(false)
                } else {
                    setSubmitEnabled(true)
                }
            }
        }
    }

    /**
     * Returns the selected indices in ascending order and also stores them in selection.
     */
    fun getSelection(): List<Int> {
        val result = mutableListOf<Int>()
        for ((index, state) in optionStates.withIndex()) {
            if (state == OptionState.SELECTED) {
                result.add(index)
            }
        }

        selection = result

        return selection
    }

    /**
     * Marks the given indices as selected without clearing others. An index outside optionStates
     * throws.
     */
    fun setSelection(selectedOptions: List<Int>) {
        for (index in selectedOptions) {
            optionStates[index] = OptionState.SELECTED
        }

        applyStates()
    }

    fun clearSelection() {
        for (i in optionStates.indices) {
            optionStates[i] = OptionState.DEFAULT
        }

        applyStates()
    }

    /**
     * Each DEFAULT option that should have been chosen becomes RIGHT, and each SELECTED option
     * becomes RIGHT or FALSE. For example, with correct {1} and selected {1, 2}, option 1 becomes
     * RIGHT and option 2 becomes FALSE, so the result is false. A correct option left unselected
     * also makes the result false.
     */
    fun submitAnswers(): Boolean {
        if (allCorrect != null) {
            return allCorrect ?: false
        }

        allCorrect = true
        setChildrenEnabled(false)
        for (i in 0 until optionContainer.childCount) {
            val shouldBeHighlighted = correctOptions.contains(i)

            when (optionStates[i]) {
                OptionState.DEFAULT -> {
                    allCorrect = allCorrect!! && !shouldBeHighlighted
                    if (shouldBeHighlighted) {
                        optionStates[i] = OptionState.RIGHT
                    }
                }

                OptionState.SELECTED -> {
                    allCorrect = allCorrect!! && shouldBeHighlighted
                    optionStates[i] = if (shouldBeHighlighted) OptionState.RIGHT else OptionState.FALSE
                }

                else -> {
                    // do nothing
                }
            }
        }

        applyStates(animated = false)

        submitButton.visibility = View.GONE
        // In result-only mode the marks are shown but the animation is skipped.
        if (resultOnly) {
            return allCorrect!!
        }
        lottieView.visibility = View.VISIBLE

        if (allCorrect!!) {
            showRightAnswer()
        } else {
            showWrongAnswer()
        }

        return allCorrect!!
    }

    private fun showRightAnswer() {
        playAnimation("right_answer.json")
    }

    private fun showWrongAnswer() {
        playAnimation("wrong_answer.json")
    }

    private fun playAnimation(fileName: String) {
        lottieView.visibility = View.VISIBLE
        lottieView.setAnimation(fileName)
        lottieView.playAnimation()
    }

    /**
     * Returns true once submitAnswers has run since the last reset.
     */
    fun hasResult(): Boolean? {
        return allCorrect != null
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        submitButton.alpha = if (enabled) 1.0f else 0.5f
        submitButton.isEnabled = enabled
    }

    /**
     * Collapses by spring-scrolling the spacer from 0 to 354 dp while fading the collapsible part
     * out.
     */
    private fun closeAnimate() {
        animateCollapseWidth(0f, 354f)

        fadeCollapsePart(0f)
        collapsed = true

        logEvent("sdkclass_close_answer_machine_window", Bundle().apply {
            putString("status", "close")
        })
    }

    /**
     * Reverses closeAnimate: the spacer scrolls back from 354 dp to 0 and the part fades back in.
     */
    private fun openAnimate() {
        animateCollapseWidth(354f, 0f)
        fadeCollapsePart(1f)
        collapsed = false

        logEvent("sdkclass_close_answer_machine_window", Bundle().apply {
            putString("status", "open")
        })
    }

    private fun animateCollapseWidth(fromPx: Float, toPx: Float) {
        // The scroll is set to the start value first so the spring always runs from a known
        // position.
        findCachedView<View>(R.id.empty).scrollX = context.dip(fromPx)
        val scroll = SpringAnimation(
            findCachedView<View>(R.id.empty),
            DynamicAnimation.SCROLL_X,
            context.dip(toPx).toFloat()
        ).apply {
            // The collapsible part shrinks as the spacer scrolls
            addUpdateListener { _, value, _ ->
                val collapsePart = findCachedView<LinearLayout>(R.id.collapse_part)
                val layoutParams = findCachedView<LinearLayout>(R.id.collapse_part).layoutParams
                // The width is 354 dp minus the scroll. For example, at density 2 the full width
                // is 708 px, and a scroll of 300 px leaves 408 px. A spring that overshoots past
                // 708 would give a negative width, so the width is clamped at 0.
                layoutParams.width = context.dip(354f) - value.toInt()
                if (layoutParams.width < 0) {
                    layoutParams.width = 0
                }
                collapsePart.layoutParams = layoutParams
            }
            spring.setStiffness(405.82f)
            spring.setDampingRatio(0.91f)
            setStartVelocity(0f)
        }
        scroll.start()
    }

    private fun fadeCollapsePart(to: Float) {
        SequenceAnimators.createSequence {
            addAnimation {
                setTargets(listOf(findCachedView<LinearLayout>(R.id.collapse_part)))
                animateAlpha(findCachedView<LinearLayout>(R.id.collapse_part).alpha, to)
                duration = 120
            }
        }.start()
    }

    private fun rotateCollapseButton() {
        // Each toggle adds 180 degrees to the current rotation, so the arrow flips direction on
        // every press.
        SpringAnimation(collapseButton, DynamicAnimation.ROTATION, collapseButton.rotation + 180).apply {
            spring.setStiffness(830.64f)
            spring.setDampingRatio(0.86f)
            setStartVelocity(0f)
            start()
        }
    }

    fun setOnSubmit(callback: () -> Unit) {
        onSubmit = callback
    }

    /**
     * Any running hide is cancelled first. Because hidePanel only sets INVISIBLE when it ends, a
     * panel that is still fading is still visible here and returns early.
     */
    fun showPanel() {
        hideAnimator?.cancel()
        if (visibility == View.VISIBLE) return

        questionId?.let {
            logEvent("sdkclass_answer_machine_window_show", Bundle().apply {
                putString("question_id", it)
            })
        }

        setChildrenEnabled(true)

        showAnimator?.cancel()
        showAnimator = SequenceAnimators.createSequence {
            setOnStart {
                visibility = View.VISIBLE
            }
            addAnimation {
                setTargets(listOf(this@ClickerView))
                // Slides the panel up from its own height below its resting place. The end handler
                // pins translationY at 0.
                animateTranslationY(height.toFloat(), 0f)
                interpolator = OvershootInterpolator(1.94f)
                duration = 590
            }
            setOnEnd {
                translationY = 0f
            }
        }.start()
    }

    fun hidePanel() {
        // Fades the panel out, and only then sets it INVISIBLE and restores alpha so the next show
        // starts opaque.
        if (visibility != View.VISIBLE) return

        hideAnimator?.cancel()
        hideAnimator = SequenceAnimators.createSequence {
            addAnimation {
                setTargets(listOf(this@ClickerView))
                animateAlpha(1f, 0f)
                interpolator = LinearInterpolator()
                duration = 180
            }
            setOnEnd {
                alpha = 1.0f
                visibility = View.INVISIBLE

                // A collapsed panel is put back into its expanded layout while hidden, and the
                // button is flipped back, so the next showing starts open.
                if (collapsed) {
                    findCachedView<View>(R.id.empty).scrollX = context.dip(0)
                    findCachedView<LinearLayout>(R.id.collapse_part).alpha = 1.0f
                    val collapsePart = findCachedView<LinearLayout>(R.id.collapse_part)
                    val layoutParams = findCachedView<LinearLayout>(R.id.collapse_part).layoutParams
                    layoutParams.width = context.dip(354f)
                    collapsePart.layoutParams = layoutParams
                    collapseButton.rotation = collapseButton.rotation + 180
                    collapsed = false
                }

                applyStates(animated = false)
            }
        }.start()
    }

    /**
     * If no result exists yet, this computes one. It then hides the animation and shows the submit
     * button again with the collapsible part dimmed.
     */
    fun restoreSubmitButton() {
        submitButton.alpha = 1.0f
        findCachedView<LinearLayout>(R.id.collapse_part)?.alpha = 0.5f
        submitAnswers()

        lottieView.visibility = View.GONE
        submitButton.visibility = View.VISIBLE
        submitButton.text = ""
    }

    // The panel reacts to each holder event before the optional listener is told.
    fun createHolder(listener: ClickerListener? = null): ClickerPresenter {
        return ClickerPresenter(this, object : ClickerListener {
            override fun onPressed(holder: ClickerPresenter) {
                reset()
                hidePanel()
                listener?.onPressed(holder)
            }

            // Here the listener is called first and the panel is shown afterwards.
            override fun onReleased(holder: ClickerPresenter) {
                listener?.onReleased(holder)
                showPanel()
            }

            override fun onCleared(holder: ClickerPresenter) {
                // Shows the panel and reveals the result, with the animation unless result-only
                // mode was set.
                showPanel()
                submitAnswers()
                listener?.onCleared(holder)
            }

            override fun onCancelled(holder: ClickerPresenter) {
                // restoreSubmitButton calls submitAnswers again, and that second call returns the
                // cached result without repainting.
                submitAnswers()
                restoreSubmitButton()
                showPanel()
                listener?.onCancelled(holder)
            }
        })
    }

    /**
     * The selection about to be set is the right answer, not the user's: submitAnswers then only
     * marks it, without the right or wrong animation.
     */
    fun setResultOnly() {
        resultOnly = true
    }

    fun setQuestionId(questionId: String) {
        this.questionId = questionId
    }

    fun setLogger(logger: (String, Bundle?) -> Unit) {
        this.logger = logger
    }

    /**
     * Does nothing until setLogger has supplied a logger.
     */
    fun logEvent(event: String, bundle: Bundle?) {
        logger?.invoke(event, bundle)
    }

    /**
     * Disabling the option views stops their clicks while a result is displayed.
     */
    private fun setChildrenEnabled(enabled: Boolean) {
        optionContainer.children.forEach {
            it.isEnabled = enabled
        }
    }

    // Looks views up by id once and keeps them for later calls.
    fun <T : View?> findCachedView(id: Int): T {
        // The map is created on first use.
        val cachedViews = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        var view = cachedViews[id]
        if (view == null) {
            // A missing id throws here. The unchecked cast means a wrong T only fails where the
            // view is used.
            view = findViewById<View>(id)!!
            cachedViews[id] = view
        }

        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
