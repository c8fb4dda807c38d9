/*
 * Defers a subclass's data load until the fragment both has its view ready and is marked visible
 * through setUserVisibleHint. onActivityCreated and each true visibility hint call onUserVisible
 * when both conditions hold, then attempt tryLoad, which calls loadData at most once per view
 * unless forced. setUserVisibleHint and onStop also time each visible span and pass its length in
 * milliseconds to onPageHide.
 */
package com.edu.android.common.activity;

import android.os.Bundle;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 懒加载Fragment
 */
public abstract class LazyLoadFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set after super.onActivityCreated and cleared in onDestroyView.
     */
    protected boolean isViewReady; // 是否view准备就绪

    /**
     * Once true, loadData runs again only through tryLoadForce(true) or after the view is recreated.
     */
    protected boolean lazyLoaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 385).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        isViewReady = true;
        // onUserVisible runs before tryLoad, so the visible callback always precedes loadData on
        // this path.
        loadIfVisible(); // 创建完成时用户可能已经可见
        tryLoad();
    }

    private void loadIfVisible() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 386).isSupported) {
            return;
        }
        if (isViewReady && getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{isVisibleToUser ? (byte) 1 : (byte) 0},
                this, changeQuickRedirect, false, 387).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each true hint restarts the timer; two true hints with no false between them drop
            // the earlier start time.
            visibleStarted = true;
            visibleStartTime = System.currentTimeMillis();
        } else {
            // The visibleStarted check keeps a false hint from reporting a span twice, or
            // reporting one that never started, such as for a page hidden from the start.
            if (visibleStarted) {
                visibleStarted = false;
                onPageHide(System.currentTimeMillis() - visibleStartTime);
            }
        }
        if (isVisibleToUser) {
            loadIfVisible();
        }
        // Called for both true and false hints; a false hint fails the visibility check in
        // tryLoadForce, so nothing loads.
        tryLoad();
    }

    boolean visibleStarted = false;
    long visibleStartTime = 0;

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 388).isSupported) {
            return;
        }
        super.onStop();
        // Stopping while visible ends the span: shown at 1000 ms and stopped at 4000 ms gives
        // onPageHide 3000.
        if (visibleStarted) {
            visibleStarted = false;
            onPageHide(System.currentTimeMillis() - visibleStartTime);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With isViewReady false, neither tryLoad nor loadIfVisible acts until onActivityCreated
        // runs again.
        isViewReady = false;
        lazyLoaded = false;
    }

    public void onPageHide(long visibleTime) {
        if (PatchProxy.proxy(new Object[]{visibleTime}, this,
                changeQuickRedirect,
                false, 389).isSupported) {
            return;
        }
        Logger.d("LazyLoadFragment", "onPageHide");
    }

    /**
     * 如果条件都满足了，则进行填充数据
     */
    public boolean tryLoad() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 390);
        // Unless redirected, this is exactly tryLoadForce(false).
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                tryLoadForce(false);
    }

    public boolean tryLoadForce(boolean isForce) {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{isForce ? (byte) 1 : (byte) 0},
                this, changeQuickRedirect, false, 391);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // All three must hold: visible, view ready, and either not yet loaded or forced;
        // lazyLoaded is set only after loadData returns, so an exception in loadData leaves it
        // false.
        if (getUserVisibleHint() && isViewReady && (!lazyLoaded || isForce)) {
            loadData();
            lazyLoaded = true;
            return true;
        }
        return false;
    }

    /**
     * 条件满足时加载数据
     */
    public abstract void loadData();

    /**
     * 当用户可见时候执行的回调
     */
    public abstract void onUserVisible();
}
