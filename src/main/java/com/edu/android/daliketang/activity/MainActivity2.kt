/*
 * Hosts the bottom tab screen. initView binds an ETabHost to the fragment container and registers
 * this activity for tab changes. initTab has TabManager build the tabs into mTabIndicators and
 * sends each indicator's clicks through onTabClick to TabManager.switchTab. Tab changes decide
 * which of the "my_tab" and "learning_tab" fragments is flagged as loaded, and resume and stop are
 * passed on to TabManager. Each lifecycle, setup and private method other than initData first asks
 * PatchProxy and skips its own body when the call is reported as supported.
 */
package com.edu.android.daliketang.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.activity.BaseTabFragment
import com.edu.android.daliketang.R
import com.edu.android.daliketang.tab.TabManager
import com.edu.android.widget.ETabHost
import com.edu.android.widget.MainTabIndicator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.HashMap

import kotlin.jvm.JvmField

/**
 * 底部Tab主页面
 *
 * 该页面控制TAB的展示
 */
open class MainActivity2 : BaseActivity2(), ETabHost.OnTabChangeListener {
    @JvmField
    protected var mIsShowSplash = false
    /**
     * Assigned only in initView. initView and initSkin dereference it with !!, so they throw while
     * it is null; onTabClick, onTabChanged and handleTabVisibleState check it first.
     */
    private var mTabHost: ETabHost? = null
    @JvmField
    var mTabIndicators: MutableMap<String, MainTabIndicator>? = null
    /**
     * One listener shared by every indicator, so every tab click ends in onTabClick.
     */
    private val mTabClickListener = View.OnClickListener { v ->
        onTabClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2681).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // initTab hands mTabHost to TabManager, so the host should already be assigned by initView
        // at this point; otherwise setupTabs receives null.
        initTab()
    }


    public override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2682).isSupported) {
            return
        }
        super.onResume()
        // Set on every resume, so the window background is restored to this color whenever the
        // activity returns to the foreground.
        window.setBackgroundDrawableResource(com.ec.android.student.R.color.aa)
        TabManager.getInstance().onResume()
    }

    override fun setLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2683).isSupported) {
            return
        }
        setContentView(R.layout.activity_main)
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2684).isSupported) {
            return
        }
        mTabHost = findViewById(R.id.tab_host)
        mTabHost!!.setup(this, supportFragmentManager, R.id.realtabcontent)
        mTabHost!!.setOnTabChangedListener(this)
    }

    override fun initSkin() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2685).isSupported) {
            return
        }
        mTabHost!!.setBackgroundResource(R.drawable.main_tab_bg)
    }

    override fun initData(bundle: Bundle?): Boolean {
        // Ignores the bundle and always returns false.
        return false
    }

    private fun initTab() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2686).isSupported) {
            return
        }
        mTabIndicators = HashMap()
        // setupTabs fills the empty map in place, so the loop below only covers the indicators it
        // added.
        TabManager.getInstance().setupTabs(mTabHost, LayoutInflater.from(this), mTabIndicators)
        for (indicator in mTabIndicators!!.values) {
            indicator.setOnClickListener(mTabClickListener)
        }
    }

    private fun onTabClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 2687).isSupported) {
            return
        }
        // A null host or view is dropped here instead of being passed to switchTab.
        if (mTabHost != null && v != null) {
            TabManager.getInstance().switchTab(mTabHost!!, v)
        }
    }

    override fun onTabChanged(tabId: String) {
        if (PatchProxy.proxy(arrayOf(tabId), this, changeQuickRedirect, false, 2688).isSupported) {
            return
        }
        if (mTabHost == null) return
        handleTabVisibleState(tabId)
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2689).isSupported) {
            return
        }
        super.onStop()
        // TabManager's pause hook runs from onStop, not onPause, so it pairs with onResume across
        // a stop/resume cycle.
        TabManager.getInstance().onPause()
    }

    private fun handleTabVisibleState(tabId: String) {
        if (PatchProxy.proxy(arrayOf(tabId), this, changeQuickRedirect, false, 2690).isSupported) {
            return
        }
        val tabHost = mTabHost
        if (tabHost != null) {
            // For example, "my_tab" marks the my_tab fragment loaded and learning_tab not loaded,
            // and "learning_tab" does the reverse. Any other id leaves both flags unchanged. A
            // fragment that is missing or is not a BaseTabFragment is skipped by the safe cast.
            when (tabId) {
                "my_tab" -> {
                    (tabHost.findFragment("my_tab") as? BaseTabFragment)?.setLoaded(true)
                    (tabHost.findFragment("learning_tab") as? BaseTabFragment)?.setLoaded(false)
                }
                "learning_tab" -> {
                    (tabHost.findFragment("my_tab") as? BaseTabFragment)?.setLoaded(false)
                    (tabHost.findFragment("learning_tab") as? BaseTabFragment)?.setLoaded(true)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
