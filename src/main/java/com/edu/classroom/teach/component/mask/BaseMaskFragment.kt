/*
 * Draws a tappable overlay over a classroom screen: a title bar with the room name, diamond and
 * gold counts, a back button and a rank button. The bar fades in on touch and hides itself 3000 ms
 * later. Subclasses supply the layout and every view through the abstract getters. onViewCreated
 * creates the view model before wiring views, because initView and bindStimulateAccount observe
 * its LiveData. Fades run through SequenceAnimators, with titleAnimateRunning blocking taps
 * mid-fade. A rank or settings child fragment is tracked by mCurFragmentTag; opening one hides the
 * bar and closing it brings the bar back.
 */
package com.edu.classroom.teach.component.mask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.common.utility.p
import com.edu.android.daliketang.R
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.animation2.SequenceAnimator
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.stimulate.ui.StimulateRankFragment
import com.edu.classroom.teach.component.mask.viewmodel.MaskViewModel
import com.edu.classroom.teach.component.settings.SettingsFragment
import javax.inject.Inject

abstract class BaseMaskFragment : Fragment() {

    @Inject
    lateinit var appLog: EventSink

    abstract fun getTitleTextView(): TextView?
    abstract fun getDiamondCountTextView(): TextView?
    abstract fun getGoldCountTextView(): TextView?
    abstract fun getMaskContainerView(): View?
    abstract fun getContainerTopView(): View?
    abstract fun getBackIconView(): View?
    abstract fun getContainerBottomView(): View?
    abstract fun getRankBtn(): View?
    abstract fun getShowTarget(): List<View>?
    abstract fun getHideTarget(): List<View>?
    abstract fun layoutId(): Int
    /**
     * Tag of the child fragment currently shown, or null when none is; checkHideFragment hides
     * that fragment and clears the tag.
     */
    private var mCurFragmentTag: String? = null
    abstract fun createViewModel(): MaskViewModel

    /**
     * Assigned only in onViewCreated, so calling getViewModel earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MaskViewModel

    open fun getViewModel(): MaskViewModel? = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        initView()
        bindStimulateAccount()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels only the most recently started fade sequence as the views go away.
        mAnimController?.cancel()
    }

    open fun initView() {
        getMaskContainerView()?.isFocusableInTouchMode = true
        getBackIconView()?.setOnClickListener {
            activity?.onBackPressed()
        }

        initTextView()
        getRankBtn()?.setOnClickListener {
            //有Fragment显示时先将其隐藏
            if (checkHideFragment()) {
                // A tap while a child fragment is open only closes it; a second tap opens the
                // rank.
                return@setOnClickListener
            }
            appLog.onEvent("sdkclass_click_rank")
            showClassroomFragment(FRAGMENT_TYPE_STIMULATE)
        }

        // Taps on both the top and bottom areas toggle the bar the same way.
        getContainerTopView()?.setOnClickListener {
            onClickMask()
        }
        getContainerBottomView()?.setOnClickListener {
            onClickMask()
        }
        // viewLifecycleOwner drops these observers with the view, so a recreated view does not
        // receive duplicate updates.
        viewModel.roomName.observe(viewLifecycleOwner, Observer {
            getTitleTextView()?.text = it
        })
    }

    private fun initTextView() {
        // Counts show "0" until maskState delivers values.
        getDiamondCountTextView()?.text = "0"
        getGoldCountTextView()?.text = "0"
        UiConfig.get().fontSupport.getTypeface()?.let {
            getDiamondCountTextView()?.setTypeface(it)
            getGoldCountTextView()?.setTypeface(it)
        }
        // setCompoundDrawables draws at the drawable's own bounds, so each icon gets explicit
        // bounds here; there is no context while the fragment is detached.
        context?.let { ctx ->
            resources.getDrawable(R.drawable.icon_diamond)?.let {
                // Width and height come from the same 18f value, so the icon is square.
                it.setBounds(0, 0, p.a(ctx, DIAMOND_AND_GOLD_ICON_SIZE).toInt(), p.a(ctx, DIAMOND_AND_GOLD_ICON_SIZE).toInt())
                getDiamondCountTextView()?.setCompoundDrawables(it, null, null, null)
            }
            resources.getDrawable(R.drawable.icon_gold)?.let {
                it.setBounds(0, 0, p.a(ctx, DIAMOND_AND_GOLD_ICON_SIZE).toInt(), p.a(ctx, DIAMOND_AND_GOLD_ICON_SIZE).toInt())
                getGoldCountTextView()?.setCompoundDrawables(it, null, null, null)
            }
        }

    }

    private fun bindStimulateAccount() {
        viewModel.maskState.observe(viewLifecycleOwner, Observer {maskState ->
            maskState.diamondCount?.let {
                getDiamondCountTextView()?.text = it.toString()
            }
            maskState.goldCount?.let {
                getGoldCountTextView()?.text = it.toString()
            }
        })
    }

    fun onClickMask() {
        // Taps during a fade are ignored so a show and a hide never overlap.
        if (titleAnimateRunning) {
            return
        }
        val titleContainer = getContainerTopView() ?: return
        // Clears the pending auto-hide first: a visible bar hides now, and a hidden bar shows and
        // hides again 3000 ms later.
        titleContainer.removeCallbacks(hideTitleRunnable)
        if (titleContainer.visibility == View.VISIBLE) {
            hideTitleContainer()
        } else {
            titleContainer.postDelayed(hideTitleRunnable, 3000)
            showTitleContainer()
        }
    }

    /**
     * Returns null without a top view, false when the bar had to be shown, and true when it was
     * already visible. The auto-hide stays cancelled until handleRootViewTouchActionUp re-arms it.
     */
    fun handleRootViewTouchActionDown(): Boolean? {
        val titleContainer = getContainerTopView() ?: return null
        titleContainer.removeCallbacks(hideTitleRunnable)
        if (titleContainer.visibility != View.VISIBLE) {
            showTitleContainer()
            return false
        }
        return true
    }

    fun handleRootViewTouchActionUp() {
        val titleContainer = getContainerTopView() ?: return
        titleContainer.postDelayed(hideTitleRunnable, 3000)
    }

    /**
     * DOWN restarts the timer and shows the bar, MOVE cancels the timer so the bar stays during a
     * drag, and UP or CANCEL re-arms it. Holding for 5 s and then lifting hides the bar 3000 ms
     * after the lift.
     */
    fun handleRootViewTouchEvent(ev: MotionEvent?) {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                val titleContainer = getContainerTopView() ?: return
                titleContainer.removeCallbacks(hideTitleRunnable)
                titleContainer.postDelayed(hideTitleRunnable, 3000)
                if (titleContainer.visibility != View.VISIBLE) {
                    showTitleContainer()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                getContainerTopView()?.removeCallbacks(hideTitleRunnable)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                getContainerTopView()?.postDelayed(hideTitleRunnable, 3000)
            }
        }
    }

    /**
     * One shared instance, because removeCallbacks only cancels posts of the same Runnable object.
     */
    private val hideTitleRunnable by lazy {
        Runnable { hideTitleContainer() }
    }
    /**
     * True from a sequence's start callback to its end callback.
     */
    private var titleAnimateRunning: Boolean = false
    /**
     * Keeps only the latest sequence handle; each new show or hide replaces it.
     */
    var mAnimController: SequenceAnimator.SequenceHandle? = null

    private fun showTitleContainer() {
        val target = getShowTarget()
        target?.also {
            mAnimController = SequenceAnimators.createSequence {
                setOnStart {
                    titleAnimateRunning = true
                    // Targets become visible at the start so the 0 to 1 fade is seen.
                    it.forEach { it.visibility = View.VISIBLE }
                }

                addAnimation {
                    this.setTargets(it)
                    animateAlpha(0f, 1f)
                    this.interpolator = LinearInterpolator()
                    duration = MASK_ANIM_TIME
                }
                setOnEnd {
                    titleAnimateRunning = false
                }
            }.start()
        }
    }

    private fun hideTitleContainer(withAnimation: Boolean = true) {
        val target = getHideTarget()
        target?.also {
            if (withAnimation) {
                mAnimController = SequenceAnimators.createSequence {
                    setOnStart {
                        titleAnimateRunning = true
                    }

                    addAnimation {
                        this.setTargets(it)
                        animateAlpha(1f, 0f)
                        interpolator = LinearInterpolator()
                        duration = MASK_ANIM_TIME
                    }

                    setOnEnd {
                        titleAnimateRunning = false
                        // Views end GONE with alpha back at 1, the same state the no-animation
                        // path leaves.
                        hideViewAndSetAlpha1(it)
                    }
                }.start()
            } else {
                // Immediate hide; titleAnimateRunning is not touched on this path.
                hideViewAndSetAlpha1(target)
            }
        }
    }

    /**
     * Drops null views and returns null rather than an empty list: buildTargets(a, null, b) gives
     * [a, b], and buildTargets(null) gives null.
     */
    fun buildTargets(vararg views: View?): List<View>? {
        val list = ArrayList<View>()
        views.forEach {
            if (it != null) {
                list.add(it)
            }
        }
        return if (list.isEmpty()) null else list
    }

    private fun hideViewAndSetAlpha1(target: List<View>) {
        target.forEach {
            it.visibility = View.GONE
            it.alpha = 1f
        }
    }

    /**
     * Cancels any running fade first, bypassing the titleAnimateRunning guard that onClickMask
     * applies.
     */
    private fun showTitleContainerWithoutCheck() {
        mAnimController?.cancel()
        val titleContainer = getContainerTopView() ?: return
        titleContainer.removeCallbacks(hideTitleRunnable)
        titleContainer.postDelayed(hideTitleRunnable, 3000)
        showTitleContainer()
    }

    fun hideTitleContainerWithoutCheck(withAnimation: Boolean = true) {
        mAnimController?.cancel()
        val titleContainer = getContainerTopView() ?: return
        // The pending auto-hide is removed because the bar is being hidden now.
        titleContainer.removeCallbacks(hideTitleRunnable)
        hideTitleContainer(withAnimation)
    }

    //显示排行榜或设置Fragment
    fun showClassroomFragment(fragmentType: Int) {
        // An unknown type returns before the assignment, so the current tag is kept.
        mCurFragmentTag = when (fragmentType) {
            FRAGMENT_TYPE_SETTINGS -> FRAGMENT_TAG_SETTINGS
            FRAGMENT_TYPE_STIMULATE -> FRAGMENT_TAG_STIMULATE
            else -> return
        }
        // checkHideFragment only hides fragments, so a second open finds the earlier instance by
        // tag and shows it again.
        val existFragment = childFragmentManager.findFragmentByTag(mCurFragmentTag)
        if (existFragment != null) {
            childFragmentManager.beginTransaction().show(existFragment).commit()
            hideTitleContainerWithoutCheck()
            return
        }
        var newFragment: Fragment
        // Rank goes into stimulate_rank_container; the settings branch switches to
        // fl_settings_container.
        var containerResId = R.id.stimulate_rank_container
        if (fragmentType == FRAGMENT_TYPE_STIMULATE) {
            newFragment = StimulateRankFragment.newInstance()
            // On close, checkHideFragment hides the fragment under the recorded tag, and the bar
            // returns only if a tag was still set.
            newFragment.setCloseListener {
                if (checkHideFragment()) {
                    showTitleContainerWithoutCheck()
                }
            }
            mCurFragmentTag = FRAGMENT_TAG_STIMULATE
        } else {
            newFragment = SettingsFragment.newInstance()
            newFragment.setOnCloseListener {
               if (checkHideFragment()) {
                  showTitleContainerWithoutCheck()
               }
            }
            mCurFragmentTag = FRAGMENT_TAG_SETTINGS
            containerResId = R.id.fl_settings_container
        }
        childFragmentManager.beginTransaction().add(containerResId, newFragment, mCurFragmentTag)
            .commit()
        //隐藏标题栏
        hideTitleContainerWithoutCheck()
    }

    //隐藏当前添加的Fragment
    fun checkHideFragment(): Boolean {
        // With no tag recorded there is nothing to hide, so the caller goes on with its own
        // action.
        if (mCurFragmentTag.isNullOrEmpty()) {
            return false
        }
        val fragment = childFragmentManager.findFragmentByTag(this.mCurFragmentTag)
        if (fragment != null) {
            // Hidden rather than removed, so showClassroomFragment can show it again later.
            childFragmentManager.beginTransaction().hide(fragment).commit()
        }
        // The tag is cleared and true is returned even when no fragment matched the tag.
        this.mCurFragmentTag = null
        return true
    }

    companion object {
        private const val MASK_DISPLAY_TIME: Long = 3000L
        /**
         * Length in ms of both the fade-in and the fade-out.
         */
        private const val MASK_ANIM_TIME: Long = 250L
        private const val DIAMOND_AND_GOLD_ICON_SIZE = 18f
        private const val FRAGMENT_TAG_STIMULATE = "stimulate_rank_fragment"
        private const val FRAGMENT_TAG_SETTINGS = "settings_fragment"
        private const val FRAGMENT_TYPE_STIMULATE = 1
        /**
         * Public so outside callers can open settings; the rank type is only opened by the rank
         * button.
         */
        const val FRAGMENT_TYPE_SETTINGS = 2
    }
}
