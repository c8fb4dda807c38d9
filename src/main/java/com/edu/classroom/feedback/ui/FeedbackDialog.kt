/*
 * Shows a dialog that fetches problem types, lets the user select some, and optionally takes a
 * typed description when "other" is chosen, then submits the selection with the screenshot.
 * Loading starts in initData. Until problemsLoaded becomes true, the submit button acts as a
 * reload button; after that, clicks go to submitProblem. Selection changes from
 * FeedbackProblemContainer and edits in the text box both reach refreshSubmitButton, which enables
 * submitting only when something is selected and any visible input is non-empty. Every RxJava
 * subscription is collected in disposableList and disposed in onDestroyView.
 */
package com.edu.classroom.feedback.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.edu.android.daliketang.R
import com.edu.classroom.base.log.EventLogger
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.animation.DialogAnimations
import com.edu.classroom.base.ui.animation2.ClickGuard
import com.edu.classroom.base.ui.animation2.SimpleTextWatcher
import com.edu.classroom.base.ui.animation2.ViewAnimUtils
import com.edu.classroom.feedback.log.FeedbackLogger

import edu.drariza.feedback.ProblemType

import io.reactivex.disposables.Disposable

import org.jetbrains.anko.b_2
import org.json.JSONObject

class FeedbackDialog : AbsFeedbackDialog() {

    private lateinit var containerView: View
    private lateinit var feedbackClose: ImageView
    private lateinit var problemGetContainer: View
    private lateinit var problemGetLoading: View
    private lateinit var problemGetError: TextView
    private lateinit var problemSubmit: AppCompatTextView
    private lateinit var problemContainer: FeedbackProblemContainer
    private lateinit var etProblemInput: EditText
    private lateinit var etProblemCount: TextView
    private lateinit var submitLoading: View

    /**
     * Set once problem types are shown. Until then a click on the submit button retries loading
     * instead of submitting, and dismissing reports state 2.
     */
    private var problemsLoaded: Boolean = false

    /**
     * Holds the last fetched problem types, so a later loadProblems call can fill the container
     * again without a network request.
     */
    private val problemList: MutableList<ProblemType> by lazy {
        val list = arrayListOf<ProblemType>()
        list
    }

    /**
     * Subscriptions from loading and submitting are gathered here so that onDestroyView can
     * dispose them together.
     */
    private val disposableList: MutableList<Disposable> by lazy {
        val list = arrayListOf<Disposable>()
        list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.teach_dialog_comment)
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the show animation until the container has been laid out.
        containerView.post {
            DialogAnimations.show(containerView, dialog)
        }
    }

    override fun layoutId(): Int {
        return R.layout.teach_classroom_feedback_layout
    }

    override fun initView(rootView: View) {
        feedbackClose = rootView.findViewById(R.id.feedbackClose)
        problemGetContainer = rootView.findViewById(R.id.problemGetContainer)
        problemGetLoading = rootView.findViewById(R.id.pb_get_problem_loading)
        problemGetError = rootView.findViewById(R.id.tv_get_problem_error)
        problemGetError.setTypeface(UiConfig.get().fontSupport.getTypeface())

        problemSubmit = rootView.findViewById(R.id.problemSubmit)
        problemSubmit.setTypeface(UiConfig.get().fontSupport.getTypeface())

        problemContainer = rootView.findViewById(R.id.problemContainer)
        etProblemInput = rootView.findViewById(R.id.etProblemInput)
        etProblemCount = rootView.findViewById(R.id.etProblemCount)
        submitLoading = rootView.findViewById(R.id.submitLoadingPB)
        ViewAnimUtils.attachTouchEffect(feedbackClose)

        containerView = rootView.findViewById(R.id.container)
        // Tapping the background only hides the keyboard; it does not dismiss the dialog.
        containerView.setOnClickListener {
            hideKeyboard()
        }
        feedbackClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // ClickGuard filters repeated taps. After that, the button reloads if problems are not
        // loaded yet, and submits otherwise.
        problemSubmit.setOnClickListener {
            if (!ClickGuard.canClick()) {
                return@setOnClickListener
            }
            if (!problemsLoaded) {
                loadProblems()
                return@setOnClickListener
            }
            submitProblem()
        }

        // Starts disabled; refreshSubmitButton and resetSubmitButton decide its state later.
        problemSubmit.isEnabled = false
        etProblemInput.addTextChangedListener(object : SimpleTextWatcher() {
            // Runs on every edit. It rechecks the enabled state from whether the text is
            // non-empty, then shows the length against a fixed 100, e.g. "12/100" for 12
            // characters. A null Editable shows "0/100".
            override fun afterTextChanged(s: Editable?) {
                refreshSubmitButton(s?.isNotEmpty() == true)
                if (s == null) {
                    etProblemCount.text = "0/100"
                    return
                }
                val oldText = s.toString()
                val newText = s.toString()
                if (!TextUtils.equals(oldText, newText)) {
                    etProblemInput.setText(newText)
                }
                etProblemCount.text = "${newText.length}/100"
            }
        })
        etProblemCount.text = "0/100"
    }

    override fun initData() {
        // The container reports when "other" is chosen or cleared, which shows or animates the
        // free-text box. Any selection change rechecks the submit button.
        problemContainer.otherProblemListener = (object : FeedbackProblemContainer.OtherProblemListener {
            override fun onOtherSelected() {
                setInputVisible(true)
                expandInput()
            }

            override fun onOtherDeselected() {
                hideKeyboard()
                collapseInput()
            }

            override fun onSelectionChanged() {
                refreshSubmitState()
            }
        })
        // The text box stays hidden until "other" is selected, and while it is hidden
        // refreshSubmitState treats input as already present.
        setInputVisible(false)
        submitLoading.visibility = View.GONE
        problemSubmit.isEnabled = false

        loadProblems()
    }

    private fun expandInput() {
        context?.let {
            // Over 200 ms the input grows from the b_2.a value for 30f to the one for 92f. Each
            // frame's value is written into layoutParams.height and a layout is requested.
            val startHeight = b_2.a(it, 30f)
            val targetHeight = b_2.a(it, 92f)
            ValueAnimator.ofInt(startHeight, targetHeight).setDuration(200L).apply {
                addUpdateListener {
                    val height = it.animatedValue.toString().toInt()
                    val layoutParams = etProblemInput.layoutParams
                    layoutParams.height = height
                    etProblemInput.requestLayout()
                }
                start()
            }
        }
    }

    private fun collapseInput() {
        context?.let {
            // Runs expandInput in reverse, shrinking from the 92f height to 0. Only when the
            // animation ends is the input set to GONE, which also triggers refreshSubmitState.
            val startHeight = b_2.a(it, 92f)
            val targetHeight = 0
            ValueAnimator.ofInt(startHeight, targetHeight).setDuration(200L).apply {
                start()
                addUpdateListener {
                    val height = it.animatedValue.toString().toInt()
                    val layoutParams = etProblemInput.layoutParams
                    layoutParams.height = height
                    etProblemInput.requestLayout()
                }
                addListener(object : Animator.AnimatorListener {
                    // Both onAnimationEnd overloads hide the input. Each checks isViewReady first,
                    // because the view may be gone by the time the 200 ms run finishes.
                    override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {}
                    override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                        if (isViewReady()) {
                            setInputVisible(false)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationRepeat(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        if (isViewReady()) {
                            setInputVisible(false)
                        }
                    }

                    override fun onAnimationStart(animation: Animator?) {}
                })
            }
        }
    }

    private fun submitProblem() {
        // The description is read only while the input is visible; otherwise an empty string is
        // sent.
        val problems = problemContainer.selectIds
        val desc = if (etProblemInput.visibility == View.VISIBLE) {
            etProblemInput.text?.trim() ?: ""
        } else ""

        // While the input is shown, the trimmed text needs at least 5 characters. For example,
        // "abcd" gets a toast and no request, while "abcde" goes ahead.
        if (etProblemInput.visibility == View.VISIBLE && (desc.length < 5)) {
            if (!isViewReady()) return
            showToast(" 问题描述请大于5个字 ")
            return
        }

        // The button is disabled and the spinner shown for the whole request. doFinally calls
        // onSubmitFinished on both success and failure to restore them.
        problemSubmit.isEnabled = false
        submitLoading.visibility = View.VISIBLE

        val disposable = provider.submitFeedback(problems, desc.toString(), screenshot)
                .doFinally { onSubmitFinished() }
                .subscribe({
                    // On success the dialog closes and the selections are cleared. An empty server
                    // message falls back to a default thank-you toast.
                    if (!isViewReady()) return@subscribe
                    dismissAllowingStateLoss()
                    resetInput()
                    val toast = if (it.isNullOrEmpty()) "感谢您的反馈" else it
                    showToast(toast)
                }, {
                    // 提交失败
                    if (!isViewReady()) return@subscribe
                    // A server error shows its own message, and only when that message is
                    // non-empty. Other failures show the string resource and relabel the button
                    // for a retry.
                    if (it is ApiServerException) {
                        if (!it.message.isNullOrEmpty()) {
                            showToast("" + it.message)
                        }
                    } else {
                        val errMsg = getString(R.string.feedback_submit_error)
                        showToast(errMsg)
                        problemSubmit.text = "重新提交"
                    }
                })
        disposableList.add(disposable)
    }

    private fun onSubmitFinished() {
        problemSubmit.isEnabled = true
        submitLoading.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setGravity(Gravity.NO_GRAVITY)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        FeedbackLogger.info("feedback_dialog_show")
    }

    override fun onDismissed() {
        // The hide animation runs first, and performDismiss is called from its callback, so the
        // dialog stays until the animation completes.
        DialogAnimations.hide(containerView, dialog) {
            performDismiss()
        }
        // Reports state 2 only when the dialog closes before problem types ever loaded.
        if (!problemsLoaded) {
            reportFeedbackState(2, 0)
        }
        etProblemInput.setText("")
    }

    private fun reportFeedbackState(state: Int, duration: Long) {
        // Only state 0 adds a class_feedback_duration entry. The only call here passes 2, so ext
        // is sent empty.
        val ext = JSONObject()
        if (state == 0) {
            ext.put("class_feedback_duration", duration)
        }
        EventLogger.logEvent("classroom", "class_feedback",
                JSONObject().put("class_feedback_state", state), ext, null, null)
    }

    private fun refreshSubmitState() {
        // When the input is hidden it counts as present, so selecting any problem is enough to
        // enable submitting.
        val hasInput = if (etProblemInput.visibility == View.VISIBLE) {
            (etProblemInput.text?.toString() ?: "").isNotEmpty()
        } else true
        refreshSubmitButton(hasInput)
    }

    private fun refreshSubmitButton(hasInput: Boolean) {
        // Both conditions must hold: one selection with an empty visible input still leaves the
        // button disabled.
        val hasSelect = problemContainer.selectCount > 0
        problemSubmit.isEnabled = hasInput && hasSelect
    }

    /**
     * Turns the submit button into a reload button. It is enabled so that the click listener's
     * !problemsLoaded branch calls loadProblems again.
     */
    private fun showReloadButton() {
        problemSubmit.text = "重新加载"
        problemSubmit.isEnabled = true
        submitLoading.visibility = View.GONE
        showProblemError()
    }

    private fun resetSubmitButton() {
        // Returns to submit mode, disabled until a selection is made.
        problemSubmit.text = "提交"
        problemSubmit.isEnabled = false
        submitLoading.visibility = View.GONE
    }

    private fun loadProblems() {
        // The cached list is copied into a new list before it goes to the container, and no
        // loading state is shown.
        if (problemList.isNotEmpty()) {
            val problems = mutableListOf<ProblemType>()
            problems.addAll(problemList)
            problemContainer.setFeedbackContent(problems)
            problemsLoaded = true
            resetSubmitButton()
            return
        }
        showProblemLoading()
        problemSubmit.isEnabled = false
        // A null result or a null list counts as an empty list, which still marks problems as
        // loaded. Any error switches to the reload state and leaves problemsLoaded false.
        val disposable = provider.getProblemTypeList()
                .subscribe({ result ->
                    val problems = result?.problem_type_list ?: emptyList<ProblemType>()
                    problemList.clear()
                    problemList.addAll(problems)
                    showProblems(problems)
                    problemsLoaded = true
                    resetSubmitButton()
                }, {
                    showReloadButton()
                })
        disposableList.add(disposable)
    }

    private fun showProblemLoading() {
        problemGetContainer.visibility = View.VISIBLE
        problemGetLoading.visibility = View.VISIBLE
        problemGetError.visibility = View.GONE
    }

    private fun showProblemError() {
        problemGetContainer.visibility = View.VISIBLE
        problemGetLoading.visibility = View.GONE
        problemGetError.visibility = View.VISIBLE
    }

    private fun showProblems(problems: List<ProblemType>) {
        // Hides the loading and error area so that the problem container shows.
        problemGetContainer.visibility = View.GONE
        problemContainer.setFeedbackContent(problems)
    }

    /**
     * The input and its counter toggle together. The submit state is then rechecked, because
     * visibility changes what counts as input.
     */
    private fun setInputVisible(visible: Boolean) {
        etProblemInput.visibility = if (visible) View.VISIBLE else View.GONE
        etProblemCount.visibility = if (visible) View.VISIBLE else View.GONE
        refreshSubmitState()
    }

    private fun resetInput() {
        // Clears both the selections and the text after a successful submit.
        problemContainer.clearSelection()
        etProblemInput.setText("")
    }

    override fun onDestroyView() {
        // Disposing here stops Rx callbacks from reaching views after the view is destroyed.
        // Clearing the list means a recreated view starts with no stale entries.
        disposableList.forEach { it.dispose() }
        disposableList.clear()
        super.onDestroyView()
    }
}
