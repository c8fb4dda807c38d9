/*
 * Hosts a two-page course pager, with StudyPagerFragment at index 0 and PayStudyFragment at index
 * 1, behind a login check, and drives an arrow icon beside the channel indicator that fades,
 * scales and moves as the user swipes or taps between the pages. onCreateView inflates the layout
 * and onViewCreated builds the adapter and wires the login button. initData needs that adapter: it
 * fills the adapter, attaches the indicator and installs the scroll, selection and click
 * listeners. Arrow geometry comes from heights measured after layout and from the indicator's
 * default Y offset, and swipes set the arrow directly while tab clicks run animations through
 * animateArrow. onResume re-checks login and, after a delay, tells the visible page it was
 * entered; the selected page index is saved and restored under one bundle key.
 */
package com.ec.android.sutdent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bytedance.news.common.service.manager.ServiceManager
import com.ec.android.sutdent.adapter.TabPagerAdapter
import com.ec.android.sutdent.ui.StudyChannelIndicator
import com.edu.android.animation.AnimatorFactory
import com.edu.android.animation.AppStateUtils
import com.edu.android.common.activity.BaseTabFragment
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.common.utils.SplashActivityChecker
import com.edu.android.daliketang.R
import com.edu.android.widget.ElasticOutInterpolator
import kotlinx.android.synthetic.main.fragment_study.*

class StudyFragment : BaseTabFragment() {
    // Cached child pages; initData either adopts the instances that childFragmentManager restored
    // or creates new ones, and their tags are later used to look up the live fragments.
    private var pagerFragment: StudyPagerFragment? = null
    private var payFragment: PayStudyFragment? = null

    lateinit var coursePageAdapter: TabPagerAdapter
    private val currentItemKey: String = "currentitem" // 当前 ViewPager 的 item key
    lateinit var mRootView: ViewGroup
    // With s as the indicator's selected scale, this is (s - 1) / s, so 1 - scaleRatio equals 1 /
    // s; for s = 1.25 it gives 0.2 and a collapsed scale of 0.8.
    val scaleRatio = ((StudyChannelIndicator.getSelectedScale() - 1) / StudyChannelIndicator.getSelectedScale()).toFloat() //缩放比例
    // Pixel heights start at 0 and are filled only in the post block of initData once layout has
    // run; until then the arrow formulas see a height difference of 0.
    var referMaxHeight = 0f.toInt()
    var referMinHeight = 0f.toInt()
    var channelLayoutHeight = 0f.toInt()
    var arrowHeight = 0f.toInt()
    // The indicator's default Y offset, captured in initData; it is the arrow's resting
    // translationY on page 1.
    private var defaultYOffset: Float = 0f

    val defaultYOffset2: Float
        get() = defaultYOffset

    // Returns early unless isLoaded() is true, and does nothing when the pager view is gone,
    // because currentItem is then null and matches no branch.
    private fun dispatchPageSelected() {
        if (!isLoaded()) return
        val currentItem = course_view_pager?.currentItem
        when (currentItem) {
            0 -> findPagerFragment()?.recordEnterTime()
            1 -> findPayFragment()?.onBoughtTabEnter()
        }
    }

    override fun onStop() {
        super.onStop()
        if (SplashActivityChecker.isSplashActivity()) {
        }
    }

    fun onTabSelected(index: Int) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_study, container, false) as ViewGroup
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // coursePageAdapter is lateinit and created here, so initData must run after onViewCreated
        // or it throws when it touches the adapter.
        coursePageAdapter = TabPagerAdapter(childFragmentManager)
        if (savedInstanceState != null) {
            val currentItem = savedInstanceState.getInt(currentItemKey, 0)
            course_view_pager.setCurrentItem(currentItem, false)
        }
        // Login is opened only while the app is in the foreground; the new state shows up when
        // onResume refreshes visibility.
        loginBtn.setOnClickListener {
            if(AppStateUtils.isAppForeground()){
                val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
                accountDepend.gotoLogin(activity,"learn_tab")
            }
        }
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        updateLoginVisibility(accountDepend.isLogin())

    }

    override fun initData(savedInstanceState: Bundle?) {
        // After recreation childFragmentManager already holds the restored pages, and reusing them
        // here avoids adding a second copy of each.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is StudyPagerFragment) {
                this.pagerFragment = fragment
            }
            if (fragment is PayStudyFragment) {
                this.payFragment = fragment
            }
        }
        if (pagerFragment == null) {
            pagerFragment = StudyPagerFragment.newInstance("")
        }
        if (payFragment == null) {
            payFragment =  PayStudyFragment.newInstance("")
        }
        // Clearing first keeps the list at two entries if initData runs again; insertion order
        // makes the pager page index 0 and the bought page index 1, matching the positions checked
        // in the listeners.
        pageFragments.clear()
        pagerFragment?.let { pageFragments.add(it) }
        payFragment?.let { pageFragments.add(it) }

        // Without a context, no adapter is attached and no listener is installed.
        if (context != null) {
            coursePageAdapter.setFragments(pageFragments)
            if (savedInstanceState != null) {
                val currentItem: Int = savedInstanceState.getInt(currentItemKey, 0)
                course_view_pager.setCurrentItem(
                    currentItem, false
                )
            }
            course_view_pager.setAdapter(coursePageAdapter)
            course_channel_indicator.setupWithViewPager(
                course_view_pager
            )
            course_channel_indicator.setOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // Only the swipe between pages 0 and 1 is reported with position 0, where
                        // positionOffset runs from 0 to 1. Example: with heights 60 and 40,
                        // scaleRatio 0.2 and default offset 10, offset 0 gives translationY 10 +
                        // 10 - 0.2 * 10 = 18, scale 0.8 and alpha 0, while offset 0.5 gives 14,
                        // 0.9 and 0.5.
                        if (position == 0) {
                            arrow_iv.alpha = positionOffset
                            // (referMaxHeight - referMinHeight) / 2 is integer division, so an odd
                            // difference such as 21 contributes 10 before it is multiplied by the
                            // float factor.
                            arrow_iv.translationY =
                                (referMaxHeight - referMinHeight) / 2 * (1 - positionOffset) +
                                        course_channel_indicator.getDefaultYOffset() -
                                        (1 - positionOffset) * scaleRatio * (referMaxHeight - referMinHeight) / 2
                            arrow_iv.scaleX =
                                1 - scaleRatio + scaleRatio * positionOffset
                            arrow_iv.scaleY =
                                1 - scaleRatio + scaleRatio * positionOffset
                        }
                    }

                    // Moving to page 0 calls recordEnterTime on the pager page and
                    // onBoughtTabLeave on the bought page; moving to page 1 calls recordStayTime
                    // and onBoughtTabEnter, so each page hears about both entry and exit.
                    override fun onPageSelected(position: Int) {
                        if (position == 0) {
                            findPagerFragment()?.recordEnterTime()
                            findPayFragment()?.onBoughtTabLeave()
                        } else if (position == 1) {
                            findPagerFragment()?.recordStayTime()
                            findPayFragment()?.onBoughtTabEnter()
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        // Once settled on page 1, ViewPager reports position 1 with offset 0, so
                        // the position-0 branch above never sees offset 1; this snaps the arrow to
                        // its final values. On page 0 no snap happens and the arrow keeps its last
                        // scrolled values.
                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            if (course_view_pager.getCurrentItem() == 1) {
                                arrow_iv.setAlpha(1f)
                                arrow_iv.setTranslationY(
                                    defaultYOffset2
                                )
                                arrow_iv.setScaleX(1f)
                                arrow_iv.setScaleY(1f)
                            }
                        }
                    }
                })

            course_channel_indicator.setItemClickListener(
                object : StudyChannelIndicator.ItemClickListener {
                    override fun onTabClick(fromPos: Int, toPos: Int) {
                        animateArrow(fromPos, toPos)
                    }
                })

            // Tapping the arrow acts like tapping the bought tab again, and it does so only while
            // page 1 is shown.
            arrow_layout.setOnClickListener {
                if (course_view_pager.getCurrentItem() == 1) {
                    animateArrow(1, 1)
                }
            }

            // Read synchronously, while the heights below wait for layout through post.
            defaultYOffset =
                course_channel_indicator.getDefaultYOffset()
            referMaxTV.post {
                // The synthetic view is null if the view was destroyed before the posted block
                // runs, and measurement is skipped then.
                if (referMaxTV != null) {
                    referMaxHeight = referMaxTV.getHeight()
                    channelLayoutHeight = channel_layout.getHeight()
                    arrowHeight = arrow_iv.height
                    referMinHeight = referMinTV.getHeight()
                    // The arrow's translationY on page 0 used by the tab-click animations; it
                    // stays 0 until this block runs. Heights of 60 and 40 with a default offset of
                    // 10 give 20.
                    collapsedYOffset = (referMaxHeight - referMinHeight) / 2 +
                            course_channel_indicator.getDefaultYOffset()
                }
            }

        }
    }

    var collapsedYOffset: Float = 0f

    // 0→1 animates alpha 0→1, translationY collapsedYOffset→defaultYOffset and scaleX
    // 1-scaleRatio→1, and 1→0 runs the reverse and closes the filter popup. Any other pair, such
    // as 0→0, does nothing, and 1→1 does nothing when the bought page cannot be found.
    fun animateArrow(fromPos: Int, toPos: Int) {
        if (fromPos == 1 && toPos == 1) { // 1->1表示点击的是购买页Tab
            findPayFragment()?.let {
                // The popup state chooses the direction: a showing popup is dismissed and a hidden
                // one is shown, and the scaleY animation starts before the popup call in both
                // cases.
                if (it.isFilterPopupShowing()) {
                    AnimatorFactory.create {
                        addAnimationSet {
                            addAnimation {
                                targets = listOfNotNull<View>(arrow_iv) // 视图对象
                                animateScaleY(floatArrayOf(360f)) // 执行动画
                                interpolator = (
                                    ElasticOutInterpolator(2.16f)
                                ) // 设置插值器
                                duration = 300 // 设置播放时长
                            }
                        }
                    }.start()
                    it.dismissFilterPopup()
                } else {
                    AnimatorFactory.create {
                        addAnimationSet {
                            addAnimation {
                                targets = listOfNotNull<View>(arrow_iv) // 视图对象
                                animateScaleY(floatArrayOf(180f)) // 执行动画
                                interpolator = (
                                    ElasticOutInterpolator(2.16f)
                                ) // 设置插值器
                                duration = 300 // 设置播放时长
                            }
                        }
                    }.start()
                    it.showFilterPopup()
                }
            }
        }

        if (fromPos == 0 && toPos == 1) {
            animateArrowTransition(
                0f, 1f,
                collapsedYOffset, defaultYOffset,
                1 - scaleRatio, 1f
            )
        } else if (fromPos == 1 && toPos == 0) {
            animateArrowTransition(
                1f, 0f,
                defaultYOffset, collapsedYOffset,
                1f, 1 - scaleRatio
            )
            // Leaving page 1 closes the filter popup so that it does not stay over page 0.
            findPayFragment()?.dismissFilterPopup()
        }
    }

    // Only rotation is reset; translation, scale and alpha stay as the last animation left them.
    fun resetArrowRotation() {
        arrow_iv.apply {
            rotation = 0f
        }
    }

    // Exactly one of the two is visible: either the login prompt, or the pager together with its
    // channel title.
    fun updateLoginVisibility(isLogin: Boolean){
        if(isLogin){
            login_layout.visibility = View.GONE
            course_view_pager.visibility = View.VISIBLE
            title_channle.visibility = View.VISIBLE
        }else{
            course_view_pager.visibility = View.GONE
            title_channle.visibility = View.GONE
            login_layout.visibility = View.VISIBLE
        }

    }

    // fromAlpha/toAlpha are accepted but the alpha animation is started without values
    private fun animateArrowTransition(
        fromAlpha: Float,
        toAlpha: Float,
        fromTranslationY: Float,
        toTranslationY: Float,
        fromScaleX: Float,
        toScaleX: Float,
    ) {
        // The three animations share a target, an interpolator and a 450 ms duration within one
        // set; scaleY is left untouched, unlike the swipe path, which sets both scales.
        AnimatorFactory.create {
            addAnimationSet {
                addAnimation {
                    targets = listOfNotNull<View>(arrow_iv) // 视图对象
                    animateAlpha(floatArrayOf(fromAlpha, toAlpha)) // 执行动画
                    interpolator = (ElasticOutInterpolator(2.78f)) // 设置插值器
                    duration = 450 // 设置播放时长
                }
                addAnimation {
                    targets = listOfNotNull<View>(arrow_iv) // 视图对象
                    animateTranslationY(
                        floatArrayOf(
                            fromTranslationY,
                            toTranslationY
                        )
                    ) // 执行动画
                    interpolator = (ElasticOutInterpolator(2.78f)) // 设置插值器
                    duration = 450 // 设置播放时长
                }
                addAnimation {
                    targets = listOfNotNull<View>(arrow_iv) // 视图对象
                    animateScaleX(floatArrayOf(fromScaleX, toScaleX)) // 执行动画
                    interpolator = (ElasticOutInterpolator(2.78f)) // 设置插值器
                    duration = 450 // 设置播放时长
                }
            }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        val islogin   = accountDepend.isLogin()
        updateLoginVisibility(islogin)
        // The page dispatch runs only for logged-in users and after 500 ms; dispatchPageSelected
        // re-checks isLoaded and the pager view when it finally runs.
        if(islogin) {
            HandlerTaskQueue.postDelayed(
                Runnable { dispatchPageSelected() },
                500L
            )
        }
    }

    override fun initView() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The synthetic property is null when no view exists, so nothing is written, and a later
        // restore falls back to item 0.
        val coursePager: ViewPager? = course_view_pager
        if (coursePager != null) {
            outState.putInt(currentItemKey, coursePager.getCurrentItem())
        }
    }


    // Declared below its uses but initialized at construction, before any lifecycle callback reads
    // it.
    private val pageFragments: MutableList<Fragment> = mutableListOf<Fragment>()

    // Looks up the live fragment by the cached instance's tag; the safe cast gives null when no
    // fragment of this type is found under that tag, and callers then skip their call.
    private fun findPayFragment(): PayStudyFragment? {
        return childFragmentManager.findFragmentByTag(payFragment?.getTag()) as? PayStudyFragment
    }

    private fun findPagerFragment(): StudyPagerFragment? {
        return childFragmentManager.findFragmentByTag(pagerFragment?.getTag()) as? StudyPagerFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
