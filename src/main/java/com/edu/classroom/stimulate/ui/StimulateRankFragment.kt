/*
 * Shows a slide-in panel with two ranking lists, gold and diamond, as pages of a ViewPager under a
 * tab indicator. onAttach injects the fragment through a host found by HostFinder, so appLog is
 * set before any view is built. onViewCreated then builds the pager, sizes the list container and
 * wires the clicks. A tap on the root outside the list closes the panel. Showing the fragment
 * again after it was hidden reloads both lists and returns to the first page, and page changes are
 * logged once each through onTabSwitched.
 */
package com.edu.classroom.stimulate.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.edu.android.daliketang.R
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.device.FragmentUtils
import com.edu.classroom.base.ui.animation2.SlideAnimations
import com.edu.classroom.base.ui.fragment.ClickControlFragment
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.view.indicator.ViewPagerIndicator
import com.edu.classroom.stimulate.di.RankFragmentInjector
import com.edu.classroom.stimulate.ui.tab.IndicatorTabView
import com.edu.classroom.stimulate.ui.tab.TabFragmentAdapter
import edu.drariza.common.AwardCurrency
import kotlinx.android.synthetic.main.stimulate_rank_fragment_layout.*
import javax.inject.Inject

class StimulateRankFragment : ClickControlFragment() {

    /**
     * Assigned by the injector in onAttach, which runs before any pager listener can call
     * onTabSwitched.
     */
    @Inject
    lateinit var appLog: EventSink

    /**
     * Both list fragments are kept so resetTabs can reload them when the panel is shown again.
     */
    private var goldFragment: StimulateRankListFragment? = null
    private var diamondFragment: StimulateRankListFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.stimulate_rank_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickControlLayout(ll_root)
        setupViews()
        bindClickListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val injector = HostFinder.findHost(RankFragmentInjector::class.java, this)
        injector.injectRankFragment(this)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The slide distance is the same width the list container is given in updateListWidth.
        return SlideAnimations.createSlide(enter, getListWidth())
    }

    /**
     * Set by the host; while it is null, closing pops this fragment instead.
     */
    private var closeListener: (() -> Unit)? = null

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only becoming visible resets the tabs; hiding does nothing.
        if (!hidden) {
            resetTabs()
        }
    }

    private fun resetTabs() {
        goldFragment?.reload()
        diamondFragment?.reload()
        // Moving from page 1 back to 0 goes through the page listener, so it is logged like a user
        // tab change.
        view_pager?.setCurrentItem(0)
    }

    fun setCloseListener(close: () -> Unit) {
        closeListener = close
    }

    private fun setupViews() {
        setupViewPager()
        updateListWidth()
    }

    private fun bindClickListeners() {
        ll_root?.setOnClickListener {
            closeFragment()
        }
        ll_list_container?.setOnClickListener(NoOpClickListener)
    }

    private fun setupViewPager() {
        val tabs = ArrayList<ViewPagerIndicator.Tab>()

        // Page order is fixed as gold at index 0 and diamond at index 1, and onTabSwitched relies
        // on this to choose its event type.
        goldFragment = StimulateRankListFragment.newInstance().apply {
            arguments = Bundle().apply {
                putInt("award_currency", AwardCurrency.AwardCurrencyGold.value)
            }
        }
        diamondFragment = StimulateRankListFragment.newInstance().apply {
            arguments = Bundle().apply {
                putInt("award_currency", AwardCurrency.AwardCurrencyDiamond.value)
            }
        }
        tabs.add(createTab(getString(R.string.stimulate_rank_gold_list_title)))
        tabs.add(createTab(getString(R.string.stimulate_rank_diamond_list_title)))

        pager_indicator?.setTabs(tabs)
        // With only two pages, both stay created, so their reload calls reach live fragments.
        view_pager?.offscreenPageLimit = 2
        view_pager?.adapter = TabFragmentAdapter(childFragmentManager).apply {
            // Both fields were assigned just above.
            setFragments(listOf(goldFragment!!, diamondFragment!!))
        }

        for (tab in tabs) {
            tab.tabView.tabView.setOnClickListener {
                // The index is looked up at click time, giving 0 for the gold tab and 1 for the
                // diamond tab.
                val index = tabs.indexOf(tab)
                // Tab taps jump without animation.
                view_pager.setCurrentItem(index, false)
            }
        }
        pager_indicator?.setViewPager(view_pager)

        // The indicator is driven by hand from this listener, which also logs tab changes.
        view_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                pager_indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                onTabSwitched()
                pager_indicator?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A swipe can log here or in onPageSelected; whichever call first sees the new
                // currentItem logs, and the other finds currentTab already equal and skips.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    onTabSwitched()
                }
                pager_indicator?.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * Starts at 0, the pager's initial page, so opening on gold logs nothing.
     */
    private var currentTab = 0

    // Logs a tab click event once per change of the selected page.
    private fun onTabSwitched() {
        val currentTabNew = view_pager.currentItem
        if (currentTabNew != currentTab) {
            appLog.onEvent(
                "sdkclass_click_rank_tab",
                bundleOf("type" to if (currentTabNew == 0) "gold_coin_rank" else "diamond_rank")
            )
            currentTab = currentTabNew
        }
    }

    /**
     * Sum of the two dimensions in pixels, e.g. 24 + 300 gives 324; 0 when the fragment has no
     * context.
     */
    private fun getListWidth(): Float {
        return context?.let {
            it.resources.getDimension(R.dimen.common_right_padding_for_over_draw) +
                    it.resources.getDimension(R.dimen.stimulate_rank_list_width)
        } ?: 0f
    }

    private fun updateListWidth() {
        ll_list_container?.let {
            val lp = it.layoutParams
            // toInt truncates, so 324.75 becomes 324.
            lp.width = getListWidth().toInt()
            it.layoutParams = lp
        }
    }

    // Consumes clicks on the list so they don't reach the root, which closes the panel.
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private fun createTab(title: String): ViewPagerIndicator.Tab {
        val tabView = IndicatorTabView(context)
        tabView.titleBold = true
        tabView.setTabTitle(title)
        // Each tab wraps its title's width and fills the indicator's height.
        return ViewPagerIndicator.Tab(tabView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun closeFragment() {
        // invoke returns Unit, which is not null, so the fragment is popped only when no close
        // listener is set.
        closeListener?.invoke() ?: FragmentUtils.popFragment(this)
    }

    companion object {
        fun newInstance(): StimulateRankFragment {
            return StimulateRankFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
