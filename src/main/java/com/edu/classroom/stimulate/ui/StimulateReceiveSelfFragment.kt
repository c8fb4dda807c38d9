/*
 * Shows the reward popup for when the current user is the receiver, and picks one of three layers
 * (diamond, honor, task) based on the type of each incoming StimulateAnimData. onAnimDataChanged
 * is the entry point. When the fragment is IDLE it calls playAnimation. When a diamond arrives
 * while a diamond is still on screen, it raises the combo count instead. Any other message resets
 * everything and plays from scratch. State moves from SHOW through COMBO/HOlD and HIDE back to
 * IDLE, and delayed handler message 0 closes the diamond layer. The three SequenceHandle fields
 * keep running sequences so that reset can cancel them.
 */
package com.edu.classroom.stimulate.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.lifecycle.ViewModelProviders

import com.edu.android.daliketang.R
import com.edu.classroom.StimulateAnimData
import com.edu.classroom.base.media.AudioPlayer
import com.edu.classroom.base.ui.animation2.SequenceAnimator
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.stimulate.di.ReceiveSelfInjector
import com.edu.classroom.stimulate.common.StimulateLogger
import com.edu.classroom.stimulate.ui.state.StimulateState
import com.edu.classroom.stimulate.ui.honor.StimulateHonorInfo
import com.edu.classroom.stimulate.ui.honor.AnimationCache as StimulateHonorLottieProvider
import com.edu.classroom.stimulate.ui.honor.StimulateHonerReplaceId as StimulateHonorReplaceId
import com.edu.classroom.stimulate.ui.honor.StimulateTaskInfo
import com.edu.classroom.stimulate.ui.honor.StimulateAnimationCache as StimulateTaskLottieProvider
import com.edu.classroom.stimulate.ui.honor.StimulateTaskReplaceId
import com.edu.classroom.stimulate.ui.honor.applyHonorReplace
import com.edu.classroom.stimulate.ui.honor.applyTaskReplace
import com.edu.classroom.stimulate.ui.honor.getBlueIconRes
import com.edu.classroom.stimulate.ui.honor.getHonorReplaceInfo
import com.edu.classroom.stimulate.ui.honor.getTaskReplaceInfo
import com.edu.classroom.stimulate.viewmodel.ReceiveSelfViewModel
import com.edu.classroom.stimulate.viewmodel.StimulateViewModelBase

import edu.drariza.stimulate.StimulateMessage.EnimoType

import javax.inject.Inject

import kotlinx.android.synthetic.main.stimulate_receive_self_fragment_layout.*

/**
 * 自己是获得者的透出奖励弹窗
 * 1. 钻石：连击累计
 * 2. 金币/任务：只展示，不累计
 * 3. 连续正确回答，并且连击数 >= 5，如果达到替换阈值则使用对应的lottie，未达到则不展示
 * 4. 播金币时，不处理HOlD
 */
class StimulateReceiveSelfFragment : AbsStimulateReceiveFragment() {

    // Filled in by the injector in onAttach, and read by createViewModel, so injection has to
    // happen before the view model is created.
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ReceiveSelfViewModel>
    // Fade-out sequence started by fadeOutView or exitDiamondLayer. It is kept so that reset can
    // stop it partway through.
    private var hideSubscription: SequenceAnimator.SequenceHandle? = null
    // Both showMask and hideMask write to this one handle, so only the most recently started mask
    // fade can be cancelled.
    private var maskSubscription: SequenceAnimator.SequenceHandle? = null
    // Combo pop sequence. showCombo cancels the old one before starting again, so quick repeated
    // diamonds restart the pop instead of stacking copies of it.
    private var comboSubscription: SequenceAnimator.SequenceHandle? = null

    private val mHonorLottieProvider: StimulateHonorLottieProvider by lazy { StimulateHonorLottieProvider() }
    private val mTaskLottieProvider: StimulateTaskLottieProvider by lazy { StimulateTaskLottieProvider() }

    private var tag: String = "StimulateReceiveSelfFragment"

    // Injects first and then warms both lottie caches, so compositions are usually ready by the
    // time the first message arrives.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        HostFinder.findHost(ReceiveSelfInjector::class.java, this).inject(this)
        mHonorLottieProvider.preloadAnimations()
        mTaskLottieProvider.preloadAll()
    }

    // Stops animations and restores views before the caches that were filled in onAttach are
    // cleared.
    override fun onDestroyView() {
        super.onDestroyView()
        reset()
        releaseProviders()
    }

    // Message 0 is posted 400 ms after the diamond reaches HOlD. Removing any other queued copies
    // means the layer exits only once.
    override fun onHandleMessage(msg: Message) {
        // 消息 0：隐藏钻石层
        if (msg.what == 0) {
            handler.removeMessages(0)
            exitDiamondLayer()
        }
    }

    override fun getLayoutId(): Int = R.layout.stimulate_receive_self_fragment_layout

    // The view model is scoped to the parent fragment, so it outlives this fragment's view and is
    // shared with anything else that asks the same parent for it. The !! throws if this fragment
    // is not nested inside another fragment.
    override fun createViewModel(): StimulateViewModelBase {
        return ViewModelProviders.of(parentFragment!!, viewModelFactory).get(ReceiveSelfViewModel::class.java)
    }

    // Example: diamond, then diamond while shown, calls startDiamondLoop and the combo goes from 1
    // to 2. Diamond, then task, calls reset, which sets IDLE, so playAnimation's IDLE check passes
    // and the task plays.
    override fun onAnimDataChanged(animData: StimulateAnimData) {
        StimulateLogger.logReceiveSelfStimulate(animData.stimulateId, animData.type)

        when (currentState()) {
            StimulateState.IDLE -> {
                playAnimation(animData)
            }
            else -> {
                // A null current message does not count as a diamond, so it falls through to reset
                // and a full replay.
                if (isDiamondMessage(currentMessage()) && isDiamondMessage(animData)) {
                    startDiamondLoop(animData)
                } else {
                    reset()
                    playAnimation(animData)
                }
            }
        }
    }

    override fun onHide() {
        reset()
    }

    // Cancels the tracked sequences and both lottie views, including any ViewPropertyAnimator on
    // them, and then resetAllViews puts the state back to IDLE.
    override fun reset() {
        super.reset()
        hideSubscription?.cancel()
        maskSubscription?.cancel()
        comboSubscription?.cancel()
        hideMask(false)
        lottie_diamond?.cancelAnimation()
        lottie_diamond?.animate()?.cancel()
        lottie_honor?.cancelAnimation()
        lottie_honor?.animate()?.cancel()
        resetAllViews()
    }

    private fun releaseProviders() {
        mHonorLottieProvider.clearCache()
        mTaskLottieProvider.clearCache()
    }

    // Returns whether something started playing. Types that are not handled, and calls made
    // outside IDLE, do nothing and return false.
    private fun playAnimation(animData: StimulateAnimData): Boolean {
        if (currentState() != StimulateState.IDLE) {
            return false
        }
        return when (animData.type) {
            EnimoType.EnimoTypeDiamond -> {
                // 钻石（连击中）
                playDiamondAnimation(animData)
            }
            EnimoType.EnimoContinuousRight -> {
                // 连续正确回答（当连击数大于设置的阈值时）
                playHonorAnimation(animData)
            }
            EnimoType.EnimoTypeTask -> {
                // 任务（奖励金币）
                playTaskAnimation(animData)
            }
            else -> {
                false
            }
        }
    }

    // Makes the mask visible before the 100 ms fade-in. The end callback sets alpha to exactly 1
    // in case the fade stops short.
    private fun showMask() {
        view_mask?.let { maskView ->
            maskView.setVisibility(View.VISIBLE)
            maskSubscription = SequenceAnimators.createSequence {
                addAnimation {
                    setTargets(listOf(maskView))
                    animateAlpha(0f, 1f)
                    setInterpolator(LinearInterpolator())
                    setDuration(100)
                }
                setOnEnd {
                    maskView.alpha = 1f
                }
            }.start()
        }
    }

    // animation = false hides at once. reset and the cancel listeners use it so the mask does not
    // outlast the layer it covers.
    private fun hideMask(animation: Boolean = true) {
        view_mask?.let { maskView ->
            val hideAction = {
                maskView.setVisibility(View.GONE)
                maskView.alpha = 1f
            }
            if (animation) {
                maskSubscription = SequenceAnimators.createSequence {
                    addAnimation {
                        setTargets(listOf(maskView))
                        animateAlpha(1f, 0f)
                        setInterpolator(LinearInterpolator())
                        setDuration(100)
                    }
                    setOnEnd {
                        hideAction.invoke()
                    }
                }.start()
            } else {
                hideAction.invoke()
            }
        }
    }


    /**
     * 播放荣誉动画
     */
    @SuppressLint("CheckResult")
    private fun playHonorAnimation(animData: StimulateAnimData): Boolean {
        // Combo counts below 5 never show an honor animation. Counts of 5 or more still need
        // getHonorReplaceInfo to return a match.
        if (animData.honerComboCnt < 5) {
            return false
        }
        // The count, gold and diamond values are packed together so the same info can choose the
        // animation and fill in its replaced content.
        val honorInfo = StimulateHonorInfo(animData.honerComboCnt, animData.goldCnt, animData.diamondCnt)
        getHonorReplaceInfo(honorInfo)?.let {
            updateMessage(animData)
            updateState(StimulateState.SHOW)
            showHonorLayer()
            val played = playHonorLottie(it.first, honorInfo, it.second)
            if (played) {
                showMask()
                StimulateLogger.logPlaySelfStimulate(animData.stimulateId, animData.type)            // 埋点
                // Example: a combo of 7 plays the 5–9 sound, and a combo of 12 plays the 10 sound.
                val soundResId = if (animData.honerComboCnt < 10) {
                    R.raw.sound_correct_answer_combo_5_9
                } else {
                    R.raw.sound_correct_answer_combo_10
                }
                AudioPlayer.getInstance().play(soundResId)
            }
            return played
        }
        return false
    }

    // Gives up and returns false if the cache has no composition or no asset folder for the id.
    private fun playHonorLottie(id: Int, honorInfo: StimulateHonorInfo, honorReplaceId: StimulateHonorReplaceId): Boolean {
        lottie_honor?.let { animationView ->
            val compositionResult = mHonorLottieProvider.getAnimation(id)
            val composition = compositionResult ?: return false
            val assetsPath = mHonorLottieProvider.getJsonPath(id) ?: return false
            animationView.setComposition(composition)
            animationView.setProgress(0f)
            animationView.setImageAssetsFolder(assetsPath)
            // Old listeners are removed first. Otherwise listeners from earlier plays on the same
            // view would pile up and each one would fire.
            animationView.removeAllAnimatorListeners()
            animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // The last frame stays on screen for 400 ms before the mask and layer fade
                    // out.
                    handler.postDelayed({
                        hideMask()
                        fadeOutView(fl_stimulate_honor)
                    }, 400)
                }

                // A cancel, such as the one from reset, hides the mask and layer at once with no
                // fade.
                override fun onAnimationCancel(animation: Animator?) {
                    hideMask(false)
                    fadeOutView(fl_stimulate_honor, false)
                }

                // The replacement is applied on every start, so each playback shows this message's
                // honor info.
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    lottie_honor.applyHonorReplace(honorInfo, honorReplaceId)
                }
            })
            animationView.playAnimation()
            return true
        }
        return false
    }

    /**
     * 播放奖励动画
     */
    private fun playTaskAnimation(animData: StimulateAnimData): Boolean {
        // A null name becomes an empty string, because StimulateTaskInfo is built from a non-null
        // name.
        val taskInfo = StimulateTaskInfo(animData.name ?: "", animData.goldCnt, animData.diamondCnt)
        getTaskReplaceInfo(taskInfo)?.let {
            updateMessage(animData)
            updateState(StimulateState.SHOW)
            showTaskLayer()
            val played = playTaskLottie(taskInfo, it.first, it.second)
            if (played) {
                showMask()
                StimulateLogger.logPlaySelfStimulate(animData.stimulateId, animData.type) // 埋点
                AudioPlayer.getInstance().play(R.raw.sound_task)
            }
            return played
        }
        return false
    }

    private fun playTaskLottie(taskInfo: StimulateTaskInfo, animRes: Int, taskReplaceId:
    StimulateTaskReplaceId): Boolean {
        // Works like playHonorLottie, except that no asset folder is looked up. It returns false
        // when the cache has no composition for animRes.
        lottie_task?.let { animationView ->
            val compositionResult = mTaskLottieProvider.getComposition(animRes)
            val composition = compositionResult ?: return false
            animationView.setComposition(composition)
            animationView.setProgress(0f)
            animationView.removeAllAnimatorListeners()
            animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Same 400 ms hold on the last frame as the honor path before the fade starts.
                    handler.postDelayed({
                        hideMask()
                        fadeOutView(fl_stimulate_task)
                    }, 400)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    hideMask(false)
                    fadeOutView(fl_stimulate_task, false)
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    animationView.applyTaskReplace(taskInfo, taskReplaceId)
                }
            })
            animationView.playAnimation()
            return true
        }
        return false
    }

    // The animated path clears the message and enters HIDE when the 250 ms fade begins, then hides
    // every layer and returns to IDLE. Alpha is set back to 1 so the next showLayer call is
    // visible. The instant path skips HIDE and does not clear the message.
    private fun fadeOutView(view: View?, animation: Boolean = true) {
        view?.let {
            val hideAndReset = {
                hideAllLayersNoAnim()
                it.alpha = 1f
                updateState(StimulateState.IDLE)
            }
            if (animation) {
                hideSubscription = SequenceAnimators.createSequence {
                    setOnStart {
                        updateMessage(null)
                        updateState(StimulateState.HIDE)
                    }
                    addAnimation {
                        setTargets(listOf(it))
                        animateAlpha(1f, 0f)
                        setInterpolator(LinearInterpolator())
                        setDuration(250)
                    }
                    setOnEnd {
                        hideAndReset.invoke()
                    }
                }.start()
            } else {
                hideAndReset.invoke()
            }
        }
    }

    // Always returns true. The combo starts at 1 with the matching icon, and the clip is reset to
    // play once over its full frame range.
    private fun playDiamondAnimation(animData: StimulateAnimData): Boolean {
        showMask()
        updateMessage(animData)
        updateState(StimulateState.SHOW)
        iv_stimulate_combo?.setImageResource(getBlueIconRes(1))
        updateCombo(1)
        resetDiamondAnimation()
        lottie_diamond?.removeAllAnimatorListeners()
        lottie_diamond?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
            // Only a clip that ends while still in SHOW moves to HOlD and schedules the 400 ms
            // exit. An end that comes while in COMBO or HIDE schedules nothing here.
            override fun onAnimationEnd(animation: Animator?) {
                if (currentState() == StimulateState.SHOW) {
                    updateState(StimulateState.HOlD)
                    handler.sendEmptyMessageDelayed(0, 400)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                hideMask(false)
                fadeOutView(fl_stimulate_diamond, false)
            }
        })
        lottie_diamond?.setProgress(0f)
        lottie_diamond?.playAnimation()
        AudioPlayer.getInstance().play(R.raw.sound_self_receive_diamond)
        showDiamondLayer()    // 显示钻石底图
        StimulateLogger.logPlaySelfStimulate(animData.stimulateId, animData.type)            // 埋点
        return true
    }

    // The message is cleared only when the fade ends, unlike fadeOutView. While the 250 ms fade
    // runs, currentMessage still holds the diamond.
    private fun exitDiamondLayer() {
        hideMask()
        fl_stimulate_diamond?.let {
            hideSubscription = SequenceAnimators.createSequence {
                setOnStart {
                    updateState(StimulateState.HIDE)
                }
                addAnimation {
                    setTargets(listOf(it))
                    animateAlpha(1f, 0f)
                    setInterpolator(LinearInterpolator())
                    setDuration(250)
                }
                setOnEnd {
                    updateMessage(null)
                    hideAllLayersNoAnim()
                    it.alpha = 1f
                    updateState(StimulateState.IDLE)
                }
            }.start()
        }
    }


    // Switches the diamond clip to loop forever over part of its frame range. showCombo's end
    // callback calls resetDiamondAnimation to undo this.
    private fun startDiamondLoop(msg: StimulateAnimData) {
        showCombo(msg)
        lottie_diamond?.setRepeatCount(ValueAnimator.INFINITE)
        lottie_diamond?.setMinAndMaxFrame(72, 243)
        StimulateLogger.logPlaySelfStimulate(msg.stimulateId, msg.type)                        // 埋点
    }

    private fun showCombo(msg: StimulateAnimData) {
        ll_combo?.let {
            // Counts up from whatever value is stored, so a combo in progress at 3 becomes 4
            // before the pop shows.
            updateCombo(currentCombo() + 1)    // 暂存连击数，展示提示框时再更新
            comboSubscription?.cancel()
            comboSubscription = SequenceAnimators.createSequence {
                addSequence {
                    setOnStart {
                        updateMessage(msg)
                        updateState(StimulateState.COMBO)
                        // Takes back the pending exit so the layer stays visible during the combo.
                        // The end callback schedules it again.
                        handler.removeMessages(0)
                        AudioPlayer.getInstance().play(R.raw.sound_self_receive_diamond)
                        iv_stimulate_combo?.setImageResource(getBlueIconRes(currentCombo()))
                    }
                    addAnimation {
                        setTargets(listOf(it))
                        animateScaleX(1.5f, 1f)
                        setInterpolator(OvershootInterpolator(1.94f))
                        setDuration(590)
                    }
                    addAnimation {
                        setTargets(listOf(it))
                        animateAlpha(0f, 1f)
                        setInterpolator(LinearInterpolator())
                        setDuration(120)
                    }
                    // After the pop, a new 400 ms countdown to message 0 starts. Another diamond
                    // arriving before it fires removes it again in setOnStart.
                    setOnEnd {
                        handler.sendEmptyMessageDelayed(0, 400)
                        updateState(StimulateState.HOlD)
                        resetDiamondAnimation()
                    }
                }
            }.start()
        }
    }


    /**
     * 显示钻石
     */
    private fun showDiamondLayer() {
        // Shows diamond and hides honor and task, so only one reward layer is visible at a time.
        fl_stimulate_diamond?.let {
            it.setVisibility(View.VISIBLE)
        }
        fl_stimulate_honor?.let {
            it.setVisibility(View.GONE)
        }
        fl_stimulate_task?.let {
            it.setVisibility(View.GONE)
        }
    }

    /**
     * 显示荣誉
     */
    private fun showHonorLayer() {
        // Shows honor and hides the other two layers.
        fl_stimulate_diamond?.let {
            it.setVisibility(View.GONE)
        }
        fl_stimulate_honor?.let {
            it.setVisibility(View.VISIBLE)
        }
        fl_stimulate_task?.let {
            it.setVisibility(View.GONE)
        }
    }


    /**
     * 显示任务
     */
    private fun showTaskLayer() {
        // Shows task and hides the other two layers.
        fl_stimulate_diamond?.let {
            it.setVisibility(View.GONE)
        }
        fl_stimulate_honor?.let {
            it.setVisibility(View.GONE)
        }
        fl_stimulate_task?.let {
            it.setVisibility(View.VISIBLE)
        }
    }

    // Hides all three layers without touching their alpha. The callers reset alpha themselves.
    private fun hideAllLayersNoAnim() {
        fl_stimulate_diamond?.let {
            it.setVisibility(View.GONE)
        }

        fl_stimulate_honor?.let {
            it.setVisibility(View.GONE)
        }

        fl_stimulate_task?.let {
            it.setVisibility(View.GONE)
        }
    }

    // Returns false for null, so a cleared message never counts as a diamond.
    private fun isDiamondMessage(msg: StimulateAnimData?): Boolean {
        return msg?.type == EnimoType.EnimoTypeDiamond
    }

    // Puts back one playthrough over frames 0–243 after the loop set by startDiamondLoop.
    private fun resetDiamondAnimation() {
        lottie_diamond?.setRepeatCount(0)
        lottie_diamond?.setMinAndMaxFrame(0, 243)
    }

    // listOfNotNull skips any view the synthetic accessors cannot find. The mask is included
    // because hideMask(false) in reset only acts on view_mask if it exists.
    private fun resetAllViews() {
        listOfNotNull(
                fl_stimulate_diamond,
                fl_stimulate_honor,
                fl_stimulate_task,
                view_mask,
        ).forEach {
            it.visibility = View.GONE
            it.alpha = 1f
        }
        updateState(StimulateState.IDLE)
    }

    // Creates a new instance with no arguments. All data arrives later through onAnimDataChanged.
    companion object Factory {
        fun newInstance(): StimulateReceiveSelfFragment =
                StimulateReceiveSelfFragment()
    }
}
