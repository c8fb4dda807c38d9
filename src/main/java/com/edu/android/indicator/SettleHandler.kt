/*
 * Waits for the indicator's tab strip to stop scrolling after a swipe, then moves the ViewPager to
 * match the strip. A touchSettleMessage compares the scroll container's scrollX with the
 * indicator's lastScrollX every 100 ms and reposts itself until the two agree. It then posts
 * stableScrollMessage, which picks the first tab whose p.a(...)[0] value is at least scrollX and
 * switches the pager to it.
 */
package com.edu.android.indicator

import android.os.Handler
import android.os.Message
import com.bytedance.common.utility.p
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SettleHandler(private val pagerIndicator: ViewPagerIndicator) : Handler() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun handleMessage(msg: Message) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(msg),
            this,
            patchRedirect,
            false,
            3352
        )
        if (proxy.isSupported) {
            return
        }
        super.handleMessage(msg)
        if (msg?.what == pagerIndicator.stableScrollMessage) {
            // Drops every queued message so that a leftover settle poll cannot trigger another
            // jump after this one.
            removeCallbacksAndMessages(null)
            val scrollX = pagerIndicator.mTabsScrollContainer.scrollX
            var i = 0
            for (tab in pagerIndicator.getTabs()) {
                if (p.a(
                        tab.getTabView().getAnchorView(),
                        pagerIndicator.mTabsScrollContainer
                    )[0] >= scrollX
                ) {
                    pagerIndicator.viewPager?.setCurrentItem(i, false)

                    // Jumps to tab i without animation, then animates forward: with 6 tabs and i =
                    // 1 the pager ends on item 3 because 3 < 6, while with i = 4 the condition
                    // fails and it animates to item 4 itself.
                    if (i + 2 < pagerIndicator.getTabs().size) {
                        //需要 tab 平滑滚动
                        pagerIndicator.viewPager?.setCurrentItem(i + 2, true)
                    } else if (i + 2 < pagerIndicator.getTabs().size) {
                        pagerIndicator.viewPager?.setCurrentItem(i + 1, true)
                    } else {
                        pagerIndicator.viewPager?.setCurrentItem(i, true)
                    }
                    return
                }
                i++
            }
            return
        }
        if (msg?.what == pagerIndicator.touchSettleMessage) {
            // keep polling until the tab strip stops scrolling
            if (pagerIndicator.lastScrollX == pagerIndicator.mTabsScrollContainer.scrollX) {
                this.sendEmptyMessageDelayed(pagerIndicator.stableScrollMessage, 100L)
            } else {
                pagerIndicator.lastScrollX = pagerIndicator.mTabsScrollContainer.scrollX
                this.sendEmptyMessageDelayed(pagerIndicator.touchSettleMessage, 100L)
            }
        }
    }

}
