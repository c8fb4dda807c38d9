/*
 * Shows a full-screen coin reward dialog that closes itself about 1.5 seconds after creation.
 * onCreate configures the window, plays the entrance animation and calls setupCoinViews, which
 * starts the auto-dismiss timer, reads coin counts from args and fills in the total and the
 * per-source rows. The chosen rows are hidden and collected in coinViews. After 200 ms,
 * flyNextCoin fades them in one at a time, and each fade's end action advances coinIndex and
 * starts the next. Both ways the dialog closes, timer or back press, go through dismiss, which
 * stops the timer and plays an exit animation before the dialog really closes.
 */
package com.example.homework.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.edu.android.animation.AnimatorFactory
import com.edu.android.common.dialog.style.BaseDialog
import com.edu.android.common.widget.DINFontNormalTextView
import com.edu.android.daliketang.R
import com.edu.android.widget.animateDialog

class HomeworkCoinDialog(private val activity: Activity, private val args: Bundle?) : com.edu.android.common.dialog.style.BaseDialog(activity, R.style.EC_Dialog_Base_Theme), LifecycleObserver {
    /**
     * Position in coinViews of the next row to fade in; only flyNextCoin advances it, once per
     * finished fade.
     */
    private var coinIndex = 0
    /**
     * Auto-dismiss timer, kept so dismiss can cancel it when the dialog is closed earlier.
     */
    private var timer: CountDownTimer? = null
    /**
     * Rows to reveal, in the order they are added; for coin type 1 the finish row comes before the
     * part row.
     */
    private val coinViews = ArrayList<View>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_exam_coin)
        setCanceledOnTouchOutside(false)
        window?.let {
            it.setLayout(-1, -1)
            it.setWindowAnimations(R.style.DialogOutAndInStyle)
            if (Build.VERSION.SDK_INT >= 21) {
                it.addFlags(Int.MIN_VALUE)
            }
        }
        animateDialog(findViewById<FrameLayout>(R.id.global_root_layout), this)
        setupCoinViews()
    }

    @SuppressLint("")
    private fun setupCoinViews() {
        // Ticks do nothing; only onFinish matters, dismissing the dialog 1500 ms after start. The
        // 200 ms delay plus the 500 ms shared by all fades ends well before that.
        timer = object : CountDownTimer(1500L, 100L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                dismiss()
            }
        }.also {
            it.start()
        }
        // Missing args or keys fall back to type -1 and counts of 0; any type other than 1, 2 or 3
        // leaves coinViews empty, so only the total shows and nothing fades in.
        val coinType = args?.getInt("coin_type", -1) ?: -1
        val coinForFinishNum = args?.getInt("coin_for_finish_num", 0) ?: 0
        val coinForPartNum = args?.getInt("coin_for_part_num", 0) ?: 0
        val objectiveCorrectNum = args?.getInt("objective_correct_num", 0) ?: 0
        // The total sums both counts whatever the type, e.g. 3 for finishing plus 2 for part shows
        // 5.
        findViewById<DINFontNormalTextView>(R.id.tv_exam_coin_dialog_num).text = (coinForFinishNum + coinForPartNum).toString()
        coinViews.clear()
        when (coinType) {
            1 -> {
                // Type 1 adds each row only when its count is positive, so with both counts at 0
                // no row is revealed.
                if (coinForFinishNum > 0) {
                    coinViews.add(findViewById<LinearLayout>(R.id.ll_exam_coin_for_finish))
                    // Rows start invisible so the alpha fade in flyNextCoin can reveal them; a row
                    // not added keeps the visibility from the layout.
                    findViewById<LinearLayout>(R.id.ll_exam_coin_for_finish).visibility = View.INVISIBLE
                    findViewById<DINFontNormalTextView>(R.id.tv_exam_coin_for_finish_num).text = "+ $coinForFinishNum"
                }
                if (coinForPartNum > 0) {
                    coinViews.add(findViewById<LinearLayout>(R.id.ll_exam_coin_for_part))
                    findViewById<LinearLayout>(R.id.ll_exam_coin_for_part).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_exam_correction_type).text = ""
                    findViewById<TextView>(R.id.tv_exam_correction_for_part_num).text = objectiveCorrectNum.toString()
                    findViewById<DINFontNormalTextView>(R.id.tv_exam_coin_for_part_num).text = "+ $coinForPartNum"
                }
            }
            2 -> {
                // Types 2 and 3 always add the part row, even when coinForPartNum is 0.
                coinViews.add(findViewById<LinearLayout>(R.id.ll_exam_coin_for_part))
                findViewById<LinearLayout>(R.id.ll_exam_coin_for_part).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_exam_correction_type).text = ""
                findViewById<TextView>(R.id.tv_exam_correction_for_part_num).text = objectiveCorrectNum.toString()
                findViewById<DINFontNormalTextView>(R.id.tv_exam_coin_for_part_num).text = "+ $coinForPartNum"
            }
            3 -> {
                coinViews.add(findViewById<LinearLayout>(R.id.ll_exam_coin_for_part))
                findViewById<LinearLayout>(R.id.ll_exam_coin_for_part).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_exam_correction_type).text = ""
                findViewById<TextView>(R.id.tv_homework_correction_desc_second).text = ""
                findViewById<TextView>(R.id.tv_exam_correction_for_part_num).text = objectiveCorrectNum.toString()
                findViewById<DINFontNormalTextView>(R.id.tv_exam_coin_for_part_num).text = "+ $coinForPartNum"
            }
        }
        animateTitleIn()
        // Posted on the root view so the first fade starts 200 ms after setup, while the 400 ms
        // title scale is still running.
        findViewById<FrameLayout>(R.id.global_root_layout).postDelayed({ flyNextCoin() }, 200L)
    }

    // Reveals the collected coin rows one after another.
    private fun flyNextCoin() {
        // The chain stops once coinIndex reaches the list size, so an empty list does nothing.
        if (coinViews.size > coinIndex) {
            val view = coinViews[coinIndex]
            AnimatorFactory.create { val animationSet = this
                animationSet.addAnimation { val builder = this
                    builder.targets = (listOf(view))
                    builder.animateAlpha(floatArrayOf(0f, 1f))
                    builder.interpolator = (LinearInterpolator())
                    // The 500 ms budget is split evenly: two rows fade for 250 ms each, three rows
                    // for 500/3 = 166.67, truncated to 166 ms.
                    builder.duration = ((500.0f / coinViews.size).toLong())
                    // Visibility is set at start because an INVISIBLE view would not draw the
                    // alpha change.
                    builder.setStartAction {
                        view.visibility = View.VISIBLE
                    }
                    builder.setEndAction {
                        view.visibility = View.VISIBLE
                        // Advancing before the recursive call moves on to the next row; the chain
                        // ends after the last one.
                        coinIndex++
                        flyNextCoin()
                    }
                }
            }.start()
        }
    }

    private fun animateTitleIn() {
        AnimatorFactory.create { val animationSet = this
            animationSet.addAnimation { val builder = this
                builder.targets = (listOf(findViewById<LinearLayout>(R.id.ll_exam_coin_title)))
                // Scale overshoots to 1.1 before settling at 1.0 within the 400 ms.
                builder.animateScaleX(floatArrayOf(0.0f, 1.1f, 1.0f))
                builder.interpolator = (PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f))
                builder.duration = (400L)
            }
        }.start()
    }

    override fun dismiss() {
        // Cancelling first keeps onFinish from calling dismiss again when the dialog was closed by
        // back press.
        timer?.cancel()
        // The actual close, super.dismiss, runs only in the completion callback, after the exit
        // animation.
        animateDialog(findViewById<FrameLayout>(R.id.global_root_layout), this, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.5f, 0.0f, 1.46f) {
            super@HomeworkCoinDialog.dismiss()
        }
    }

    override fun onBackPressed() {
        // Back press takes the same animated path instead of the default cancel.
        dismiss()
    }

    companion object {
    }
}
