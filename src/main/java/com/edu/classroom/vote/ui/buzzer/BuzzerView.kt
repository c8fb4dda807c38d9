/*
 * Drives a classroom buzzer overlay on top of a bottom background strip. The phases are a ring of
 * buzzers (BuzzerLayout), then an answer button at a random spot, then a success or failed result
 * dialog. pending and resultShown are shared flags: startCountdown sets pending, showResult sets
 * resultShown, and reset clears both. They decide whether the answer button appears once the ring
 * finishes. attach builds a BuzzerPresenter whose wrapped listener changes this view first and
 * then forwards each callback to the caller's listener.
 */
package com.edu.classroom.vote.ui.buzzer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.animation2.SequenceAnimator.SequenceHandle
import com.edu.classroom.base.ui.animation2.createSequence
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.random.Random
import org.jetbrains.anko.dip

/**
 * 抢答器父组件
 */
class BuzzerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Seeded with the current time, so each instance picks different button positions.
     */
    private val random = Random(System.currentTimeMillis())
    private var countingBg: View
    private var buzzerRing: BuzzerLayout
    private var countdownView: BuzzerAnswerButton
    private val successView: View
    private val successAvatar: SimpleDraweeView
    private val failedView: View
    private val failedTips: TextView
    /**
     * Handle of the latest dialog animation; a new dialog animation cancels it if it reports
     * running.
     */
    private var currentDialog: SequenceHandle? = null
    /**
     * True from startCountdown until the addBuzzers callback runs; extra startCountdown calls in
     * that window are ignored.
     */
    private var pending = false
    /**
     * Set by showResult and cleared by reset; once set, a late ring-finished callback no longer
     * shows the answer button.
     */
    private var resultShown = false
    fun reset() {
        resultShown = false
        pending = false
        buzzerRing.clearBuzzers()
        BuzzerViews.hideView(countdownView)
    }

    /**
     * The avatar goes into the success dialog's image whichever result is shown; a null or empty
     * avatar leaves the previous image in place.
     */
    fun showResult(result: Boolean, answerer: String?, avatar: String?) {
        resultShown = true
        if (result) {
            showDialog(successView)
        } else {
            showDialog(failedView)
            // With no answerer name, the tip line is hidden instead of showing an incomplete
            // sentence.
            if (TextUtils.isEmpty(answerer)) {
                BuzzerViews.hideView(failedTips)
            } else {
                BuzzerViews.showView(failedTips)
                failedTips.text = "${answerer}抢到第一名了"
            }
        }
        if (!TextUtils.isEmpty(avatar)) {
            setSuccessAvatarUrl(avatar)
        }
    }

    // Places the answer button at a random spot inside this view
    private fun positionCountdown() {
        var lp: RelativeLayout.LayoutParams? = countdownView.layoutParams as? RelativeLayout.LayoutParams
        lp = if (lp is RelativeLayout.LayoutParams) lp else null
        if (lp != null) {
            // Free horizontal room for the button. For example, with width 1080 px and density 2,
            // dip(161) is 322, so range is 758 and leftMargin is drawn from 0 to 757.
            var range = width - context.dip(161)
            // nextInt needs its upper bound above its lower bound, so a view narrower than the
            // button pins the margin to 0.
            lp.leftMargin = if (range <= 0) 0 else random.nextInt(0, range)
            range = height - context.dip(161)
            lp.topMargin = if (range <= 0) 0 else random.nextInt(0, range)
        }
        countdownView.layoutParams = lp
    }

    fun startCountdown(usedMillis: Int, onClick: (() -> Unit)?) {
        if (pending) {
            return
        }
        pending = true
        // The lambda clears pending and then decides whether the answer button appears.
        buzzerRing.addBuzzers(usedMillis) {
            pending = false
            if (resultShown) {
                return@addBuzzers
            }
            // Positioning and showing are queued on this view's message queue rather than run
            // inside the callback.
            post {
                positionCountdown()
                countdownView.show()
                // A tap dismisses the button before the caller's onClick runs.
                countdownView.setOnClick {
                    countdownView.dismiss()
                    onClick?.invoke()
                }
            }
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    /**
     * Fades countingBg in or out over 120 ms with a linear curve.
     */
    private fun setCountdownVisible(visible: Boolean) {
        val bg = countingBg
        createSequence {
            // On fade-in, the background is made visible at alpha 0 first, so it does not flash at
            // full opacity.
            onStart = {
                if (visible) {
                    bg.alpha = 0f
                    bg.visibility = View.VISIBLE
                }
            }
            addAnimation {
                targets = listOf(bg)
                animateAlpha(if (visible) 0f else 1f, if (visible) 1f else 0f)
                interpolator = LinearInterpolator()
                duration = 120L
            }
            // Pins the final alpha and, on fade-out, removes the background from layout with GONE.
            onEnd = {
                bg.alpha = if (visible) 1f else 0f
                if (!visible) {
                    bg.visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * Makes the dialog visible and animates it in. Each dialog layout must contain
     * dialog_container, or the !! below throws.
     */
    private fun showDialog(dialogView: View) {
        currentDialog?.apply {
            if (isRunning()) {
                cancel()
            }
        }
        BuzzerViews.showView(dialogView)
        val content = dialogView.findViewById<View>(R.id.dialog_container)!!
        currentDialog = createDialog(content)
    }

    /**
     * Animates a dialog out without making it visible first. When the fade ends, the dialog is
     * hidden and onDismiss runs.
     */
    private fun showDialogThen(dialogView: View, onDismiss: (() -> Unit)? = null) {
        currentDialog?.apply {
            if (isRunning()) {
                cancel()
            }
        }
        val content = dialogView.findViewById<View>(R.id.dialog_container)!!
        currentDialog = createDialogThen(content) {
            BuzzerViews.hideView(dialogView)
            onDismiss?.invoke()
        }
    }

    /**
     * Entry animation: scaleX from 1.2 to 1 and alpha from 0 to 1, 450 ms each, with overshoot
     * tension 1.46.
     */
    private fun createDialog(content: View): SequenceHandle {
        return createSequence {
            addSequence {
                addAnimation {
                    targets = listOf(content)
                    duration = 450L
                    interpolator = OvershootInterpolator(1.46f)
                    animateScaleX(1.2f, 1f)
                }
                addAnimation {
                    targets = listOf(content)
                    duration = 450L
                    interpolator = OvershootInterpolator(1.46f)
                    animateAlpha(0f, 1f)
                }
            }
        }.start()
    }

    /**
     * Exit animation, the reverse of createDialog. onDone is attached to the alpha animation's
     * end.
     */
    private fun createDialogThen(content: View, onDone: (() -> Unit)?): SequenceHandle {
        return createSequence {
            addSequence {
                addAnimation {
                    targets = listOf(content)
                    duration = 450L
                    interpolator = OvershootInterpolator(1.46f)
                    animateScaleX(1f, 1.2f)
                }
                addAnimation {
                    targets = listOf(content)
                    duration = 450L
                    interpolator = OvershootInterpolator(1.46f)
                    animateAlpha(1f, 0f)
                    onEnd = onDone
                }
            }
        }.start()
    }

    /**
     * Each call builds a new presenter around a new wrapper listener.
     */
    fun attach(listener: BuzzerListener?): BuzzerPresenter {
        return BuzzerPresenter(this, object : BuzzerListener {
            override fun show() {
                // The second showDialogThen call replaces currentDialog and cancels this handle if
                // it still reports running.
                showDialogThen(successView) {
                    if (resultShown) {
                        this@BuzzerView.hide()
                    }
                }
                showDialogThen(failedView) {
                    if (resultShown) {
                        this@BuzzerView.hide()
                    }
                }
                // reset runs right away and clears resultShown, before either dialog's exit
                // animation ends.
                this@BuzzerView.reset()
                listener?.show()
            }

            // Makes the overlay visible, shows the buzzer ring, hides the answer button and fades
            // the background in.
            override fun hide() {
                this@BuzzerView.reset()
                this@BuzzerView.show()
                showDialogThen(successView)
                showDialogThen(failedView)
                BuzzerViews.showView(buzzerRing)
                BuzzerViews.hideView(countdownView)
                setCountdownVisible(true)
                listener?.hide()
            }

            // Keeps the overlay visible but hides the ring and the answer button, and fades the
            // background out.
            override fun reset() {
                this@BuzzerView.show()
                showDialogThen(successView)
                showDialogThen(failedView)
                BuzzerViews.hideView(buzzerRing)
                BuzzerViews.hideView(countdownView)
                setCountdownVisible(false)
                listener?.reset()
            }
        })
    }

    fun setLogger(logger: (name: String, args: Bundle?) -> Unit) {
        countdownView.setLogger(logger)
    }

    fun setSuccessAvatarUrl(url: String?) {
        successAvatar.setImageURI(url)
    }

    /**
     * Children are added in draw order: background, ring, answer button, then the two dialogs, so
     * the dialogs draw above everything else.
     */
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        countingBg = ImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_BOTTOM)
            }
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.buzzer_counting_bg)
        }
        buzzerRing = BuzzerLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        countdownView = BuzzerAnswerButton(this.context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        // Inflated with attachToRoot false, so the layout params come from this RelativeLayout;
        // the view is added explicitly below.
        successView = LayoutInflater.from(context).inflate(R.layout.buzzer_success_dialog, this, false)
        successAvatar = successView.findViewById(R.id.iv_avatar)!!
        failedView = LayoutInflater.from(context).inflate(R.layout.buzzer_failed_dialog, this, false)
        failedTips = failedView.findViewById(R.id.buzzer_result_failed_tips)!!
        // Lets children draw past their bounds, for example a dialog scaled to 1.2.
        clipChildren = false
        addView(countingBg)
        addView(buzzerRing)
        addView(countdownView)
        addView(successView)
        addView(failedView)
    }
}
