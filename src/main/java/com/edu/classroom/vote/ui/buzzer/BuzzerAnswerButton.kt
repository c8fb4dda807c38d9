/*
 * Shows a buzzer-style answer button. Its two images spring down while it is pressed and back up
 * on release, and release calls the click callback. The constructor inflates the answer_button
 * layout and gives it a TouchListener, which reaches into this class's private animation helpers
 * and onClick. show and dismiss spring the whole view's alpha and vertical offset, and dismiss
 * ends by setting the view GONE. The show event goes to the optional logger, so setLogger must be
 * called before show for that event to be recorded.
 */
package com.edu.classroom.vote.ui.buzzer

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.dynamicanimation.animation.SpringAnimation
import com.edu.android.daliketang.R
import org.jetbrains.anko.dip

class BuzzerAnswerButton(context: Context) : FrameLayout(context) {

    /**
     * Invoked on each ACTION_UP; while unset, a release only runs the spring-back animations.
     */
    private var onClick: (() -> Unit)? = null

    /**
     * Sink for analytics events; logEvent does nothing until setLogger supplies one.
     */
    private var logger: ((tag: String, args: Bundle?) -> Unit)? = null

    init {
        // The listener is set on the inflated wrapper, not on this FrameLayout, so the wrapper's
        // touches drive the press animations.
        val wrapperView = inflate(context, R.layout.answer_button, null).apply {
            setOnTouchListener(TouchListener(this, this@BuzzerAnswerButton))
        }
        addView(wrapperView)
    }

    // Pushes the button image down by 8dp while it is pressed
    private fun animatePressDown(view: View) {
        var anim: SpringAnimation = SpringAnimation(view, SpringAnimation.TRANSLATION_Y, view.context.dip(8f).toFloat())
        anim.spring.stiffness = 1361.66f
        anim.spring.dampingRatio = 0.76f
        anim.setStartValue(0f)
        anim.start()
    }

    /**
     * Uses the same spring settings as animatePressDown, so press and release move at matching
     * rates.
     */
    private fun animateRelease(view: View) {
        var anim: SpringAnimation = SpringAnimation(view, SpringAnimation.TRANSLATION_Y, 0f)
        anim.spring.stiffness = 1361.66f
        anim.spring.dampingRatio = 0.76f
        anim.setStartValue(0f)
        anim.start()
    }

    fun show() {
        // Resets the container and both images first, so a show after a press or a dismiss does
        // not start with the images still offset.
        alpha = 0f
        translationY = 20f
        val answerCharImg = findViewById<ImageView>(R.id.vote_answer_char_img)!!
        answerCharImg.translationY = 0f
        val buzzerUpImg = findViewById<ImageView>(R.id.buzzer_button_up_img)!!
        buzzerUpImg.translationY = 0f
        // Runs before the animations so that the show event is logged only when the view was not
        // already visible.
        ensureVisible()
        val anim: SpringAnimation = SpringAnimation(this, SpringAnimation.ALPHA, 1f)
        anim.spring.stiffness = 405.82f
        anim.spring.dampingRatio = 0.6f
        anim.setStartValue(0f)
        anim.start()
        val transYAnim: SpringAnimation =
            SpringAnimation(this, SpringAnimation.TRANSLATION_Y, 0f)
        transYAnim.spring.stiffness = 405.82f
        transYAnim.spring.dampingRatio = 0.6f
        transYAnim.setStartValue(0f)
        transYAnim.start()
    }

    fun dismiss() {
        alpha = 1f
        translationY = 0f
        // Forces the view visible so the alpha spring can run even from GONE; the end listener
        // below hides it again.
        visibility = View.VISIBLE
        val anim: SpringAnimation = SpringAnimation(this, SpringAnimation.ALPHA, 0f)
        anim.spring.stiffness = 405.82f
        anim.spring.dampingRatio = 0.6f
        anim.setStartValue(0f)
        anim.addEndListener { _, _, _, _ ->
            hide()
        }
        anim.start()
        val transYAnim: SpringAnimation =
            SpringAnimation(this, SpringAnimation.TRANSLATION_Y, 20f)
        transYAnim.spring.stiffness = 405.82f
        transYAnim.spring.dampingRatio = 0.6f
        transYAnim.setStartValue(0f)
        transYAnim.start()
    }

    fun setOnClick(onClick: () -> Unit) {
        this.onClick = onClick
    }

    private fun ensureVisible() {
        if (visibility != View.VISIBLE) {
            logEvent("sdkclass_responder_show")
        }
        visibility = View.VISIBLE
    }

    private fun hide() {
        visibility = View.GONE
    }

    fun setLogger(logger: (tag: String, args: Bundle?) -> Unit) {
        this.logger = logger
    }

    class TouchListener(
        private val buttonView: View,
        private val button: BuzzerAnswerButton
    ) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val action = event?.action
            // Returning true on ACTION_DOWN claims the gesture, which is what lets the later
            // ACTION_UP reach this listener.
            if (action == MotionEvent.ACTION_DOWN) {
                val answerCharImg =
                    buttonView.findViewById<ImageView>(R.id.vote_answer_char_img)!!
                button.animatePressDown(answerCharImg)
                val buzzerUpImg =
                    buttonView.findViewById<ImageView>(R.id.buzzer_button_up_img)!!
                button.animatePressDown(buzzerUpImg)
                return true
            } else if (action == MotionEvent.ACTION_UP) {
                val answerCharImg =
                    buttonView.findViewById<ImageView>(R.id.vote_answer_char_img)!!
                button.animateRelease(answerCharImg)
                val buzzerUpImg =
                    buttonView.findViewById<ImageView>(R.id.buzzer_button_up_img)!!
                button.animateRelease(buzzerUpImg)
                // The click fires on release after the spring-back starts; any other action, such
                // as ACTION_MOVE, falls through to return false.
                button.onClick?.invoke()
            }
            return false
        }
    }

    /**
     * Public, so other code can report events through the same logger.
     */
    fun logEvent(event: String, args: Bundle? = null) {
        logger?.invoke(event, args)
    }
}
