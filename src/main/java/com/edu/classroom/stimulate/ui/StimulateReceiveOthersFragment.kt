/*
 * Shows a short banner when another user sends a stimulate reward, driven by anim data from a
 * ReceiveOthersViewModel shared through the parent fragment. onAnimDataChanged chooses between a
 * full entrance and a combo bump, based on the current state and on whether the same user sent the
 * current message. The show and combo sequences both end by entering HOlD and posting message 0
 * with a 400 ms delay; onHandleMessage then plays the hide sequence, which returns to IDLE.
 * currentAnimation holds the running sequence so that a new event or reset can cancel it first.
 * Injection in onAttach must happen before createViewModel reads viewModelFactory.
 */
package com.edu.classroom.stimulate.ui

import android.content.Context
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.ViewModelProviders
import com.edu.android.daliketang.R
import com.edu.classroom.StimulateAnimData
import com.edu.classroom.base.media.AudioPlayer
import com.edu.classroom.base.ui.animation2.SequenceAnimator
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.stimulate.common.StimulateLogger
import com.edu.classroom.stimulate.di.ReceiveOthersInjector
import com.edu.classroom.stimulate.viewmodel.StimulateViewModelBase
import com.edu.classroom.stimulate.viewmodel.ReceiveOthersViewModel
import com.edu.classroom.stimulate.ui.state.StimulateState
import com.edu.classroom.stimulate.ui.honor.getWhiteIconRes
import com.edu.classroom.user.api.UserStateController
import edu.drariza.stimulate.WholeRoomAwardUid
import kotlinx.android.synthetic.main.stimulate_receive_others_fragment_layout.*
import org.jetbrains.anko.dip
import javax.inject.Inject
import kotlin.math.min

/**
 *别人送出 fragment
 */
class StimulateReceiveOthersFragment : AbsStimulateReceiveFragment() {


    /**
     * The sequence currently playing, kept so a new event or reset can cancel it before another
     * sequence starts driving the same views.
     */
    private var currentAnimation: SequenceAnimator.SequenceHandle? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ReceiveOthersViewModel>

    @Inject
    lateinit var userInfo: UserStateController

    /**
     * Starting name size in sp; fitName may shrink it for a long name.
     */
    private val nameTextSize = 11f
    /**
     * Names longer than this many characters may be cut to their first four characters when they
     * do not fit.
     */
    private val maxNameLength = 4

    private var tag: String = "StimulateReceiveOthersFragment"


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills viewModelFactory and userInfo from the host found for this fragment;
        // createViewModel depends on this having run.
        HostFinder.findHost(ReceiveOthersInjector::class.java, this).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any running sequence and hides the root so no animation keeps running against a
        // destroyed view.
        reset()
    }

    override fun onHandleMessage(message: Message) {
        // Message 0 is the delayed hide trigger that the show and combo sequences post when they
        // end.
        if (message.what == 0) {
            // Drops any other pending copy of the trigger so the hide plays only once.
            handler.removeMessages(0)
            playHideAnimation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.stimulate_receive_others_fragment_layout
    }


    override fun createViewModel(): StimulateViewModelBase {
        // Scoped to the parent fragment, so fragments under the same parent get the same
        // ReceiveOthersViewModel instance.
        return ViewModelProviders.of(parentFragment!!, viewModelFactory).get(ReceiveOthersViewModel::class.java)
    }

    override fun onAnimDataChanged(animData: StimulateAnimData) {
        StimulateLogger.logReceiveOtherStimulate(animData.stimulateId)
        // Stops a pending hide and the running sequence so the new event starts from a known
        // state.
        handler.removeMessages(0)
        currentAnimation?.cancel()
        // IDLE means nothing is on screen, so the full entrance plays. Otherwise a repeat from the
        // same user bumps the combo, and a different user resets the combo to 1 and replays the
        // entrance over the current banner.
        when (currentState()) {
            StimulateState.IDLE -> playShowAnimation(animData)
            else -> {
                if (isSameAnimData(animData)) {
                    playComboAnimation(animData)
                } else {
                    updateCombo(1)
                    playShowAnimation(animData)
                }
            }
        }
    }

    override fun cancel() {
        reset()
    }

    /**
     * Shared by cancel and onDestroyView.
     */
    override fun reset() {
        super.reset()
        currentAnimation?.cancel()
        hideFragment()
    }

    private fun playShowAnimation(animData: StimulateAnimData) {
        // Every view and the context must be present; if any is null, nothing is played and the
        // state stays as it was.
        fl_root?.let { flRoot ->
            view_bg?.let { viewBg ->
                rl_content_container?.let { contentContainer ->
                    context?.let { context ->
                        currentAnimation = SequenceAnimators.createSequence {
                            addSequence {
                                // Message, state, name, combo icon and count are bound when the
                                // sequence starts, then the root is revealed and the sound plays.
                                setOnStart {
                                    updateMessage(animData)
                                    updateState(StimulateState.SHOW)
                                    showName(resolveName(animData.userId))
                                    iv_stimulate_combo?.setImageResource(getWhiteIconRes(1))
                                    flRoot.visibility = View.VISIBLE
                                    updateCombo(1)
                                    AudioPlayer.getInstance().play(R.raw.sound_others_receive_diamond)
                                }
                                addAnimation {
                                    setTargets(listOf(contentContainer))
                                    // Content slides in from 30 dp to the left while fading in,
                                    // and the background fades in over 120 ms.
                                    animateTranslationX(
                                            context.dip(-30).toFloat(),
                                            0F
                                    )
                                    interpolator = OvershootInterpolator(1.94F)
                                    duration = 590
                                }
                                addAnimation {
                                    setTargets(listOf(contentContainer))
                                    animateAlpha(0f, 1f)
                                    interpolator = OvershootInterpolator(1.94F)
                                    duration = 590
                                }
                                addAnimation {
                                    setTargets(listOf(viewBg))
                                    animateAlpha(0f, 1f)
                                    interpolator = LinearInterpolator()
                                    duration = 120
                                }
                                // Enters HOlD and schedules the hide 400 ms later; resetViews puts
                                // translation and alpha back to their resting values.
                                setOnEnd {
                                    handler.sendEmptyMessageDelayed(0, 400)
                                    updateState(StimulateState.HOlD)
                                    resetViews()
                                }
                            }
                        }.start()
                        StimulateLogger.logPlayOtherStimulate(animData.stimulateId)
                    }
                }
            }
        }
    }

    private fun playComboAnimation(animData: StimulateAnimData) {
        ll_combo?.let { llCombo ->
            updateCombo(currentCombo() + 1)
            currentAnimation = SequenceAnimators.createSequence {
                addSequence {
                    setOnStart {
                        updateMessage(animData)
                        updateState(StimulateState.COMBO)
                        // Clears any pending hide again at the moment the sequence actually
                        // starts.
                        handler.removeMessages(0)
                        AudioPlayer.getInstance().play(R.raw.sound_others_receive_diamond)
                        iv_stimulate_combo?.setImageResource(
                                getWhiteIconRes(currentCombo())
                        )
                    }
                    addAnimation {
                        setTargets(listOf(llCombo))
                        // The combo row is stretched horizontally to 1.5x and settles back to its
                        // normal width.
                        animateScaleX(
                                1.5F,
                                1F
                        )
                        interpolator = OvershootInterpolator(1.94F)
                        duration = 590
                    }

                    addAnimation {
                        setTargets(listOf(llCombo))
                        animateAlpha(0f, 1f)
                        interpolator = LinearInterpolator()
                        duration = 120
                    }
                    // Ends the same way as the show sequence: HOlD, then a hide 400 ms later
                    // unless another event arrives first.
                    setOnEnd {
                        handler.sendEmptyMessageDelayed(0, 400)
                        updateState(StimulateState.HOlD)
                        resetViews()
                    }
                }
            }.start()
        }
    }

    private fun playHideAnimation() {
        view_bg?.let { viewBg ->
            rl_content_container?.let { contentContainer ->
                currentAnimation = SequenceAnimators.createSequence {
                    addSequence {
                        setOnStart {
                            // With the message cleared, isSameAnimData returns false, so an event
                            // during HIDE replays the entrance with combo 1 instead of bumping the
                            // combo.
                            updateMessage(null)
                            updateState(StimulateState.HIDE)
                        }
                        addAnimation {
                            setTargets(listOf(contentContainer))
                            // Content moves upward by the negated value computed from 50F while it
                            // fades out.
                            animateTranslationY(
                                    0F,
                                    -com.bytedance.common.utility.p.a(context, 50F)
                            )
                            interpolator = OvershootInterpolator(1.94F)
                            duration = 590
                        }
                        addAnimation {
                            setTargets(listOf(contentContainer))
                            animateAlpha(1f, 0f)
                            interpolator = OvershootInterpolator(1.94F)
                            duration = 590
                        }
                        addAnimation {
                            setTargets(listOf(viewBg))
                            animateAlpha(1f, 0f)
                            interpolator = LinearInterpolator()
                            duration = 120
                        }
                        setOnEnd {
                            // The state returns to IDLE only after the hide sequence completes.
                            hideFragment()
                        }
                    }
                }.start()
            }
        }
    }

    /**
     * Makes the root INVISIBLE, so it keeps its layout space, and leaves the state at IDLE with
     * combo 1.
     */
    private fun hideFragment() {
        resetViews()
        fl_root?.visibility = View.INVISIBLE
        updateState(StimulateState.IDLE)
        updateCombo(1)
    }

    private fun resetViews() {
        rl_content_container?.let { contentContainer ->
            contentContainer.translationX = 0F
            contentContainer.translationY = 0F
            contentContainer.alpha = 1F
        }
        view_bg.alpha = 1F
    }

    private fun resolveName(uid: String): String {
        // The placeholder uid marks an award to the whole room, which is shown with a fixed label
        // instead of a user name.
        if (isWholeRoomAward(uid)) {
            return getString(R.string.stimulate_receive_whole_room_award_name)
        }
        var name = userInfo.findUser(uid).nickname
        // An empty nickname falls back to a default string resource.
        if (name.isEmpty()) {
            name = getString(R.string.stimulate_receive_other_default_name)
        }
        return name
    }

    private fun showName(name: String) {
        tv_student_name?.let { tvStudentName ->
            tvStudentName.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameTextSize)
            tvStudentName.text = name
            fitName(name)
        }
    }

    private fun fitName(name: String) {
        tv_student_name?.let { tvStudentName ->
            ll_name_container?.let { llNameContainer ->
                val paint = tvStudentName.paint
                var textSize = paint.textSize
                var textWidth = paint.measureText(name)
                val shortName = if (name.length > maxNameLength) {
                    "${name.substring(0, maxNameLength)}"
                } else {
                    name
                }
                var text = name
                // If the container has not been laid out yet, its width is 0 and the loop runs
                // until the size reaches 0.
                while (textWidth > llNameContainer.width && textSize > 0) {
                    textSize -= 1F
                    paint.textSize = textSize
                    if (name.length > maxNameLength) {
                        text = if (paint.measureText(name) > paint.measureText(shortName)) shortName else name
                        textWidth = min(paint.measureText(name), paint.measureText(shortName))
                    } else {
                        textWidth = paint.measureText(name)
                    }
                }
                tvStudentName.text = text
                // Applied in px because paint.textSize is measured in pixels.
                tvStudentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }
    }

    private fun isSameAnimData(animData: StimulateAnimData?): Boolean {
        // Null data or a null user id is never treated as a repeat.
        val userId = animData?.userId ?: return false
        return currentMessage()?.userId == userId
    }

    private fun isWholeRoomAward(uid: String?): Boolean {
        // Compares the uid as text against the placeholder's value converted to a string.
        return uid == WholeRoomAwardUid.WholeRoomAwardUidPlaceHolder.value.toString()
    }

    companion object {
        fun newInstance(): StimulateReceiveOthersFragment {
            return StimulateReceiveOthersFragment()
        }
    }
}
