/*
 * Hosts a row of tab indicator views and switches fragments in a separate container so that the
 * selected tab's fragment is shown and the others are hidden or detached. addTab records each tab
 * and adds its indicator as a child, and the first tab added becomes current. setCurrentTabByTag
 * updates the tag and the indicators' selected state, then commitTab asks doTabChange for a
 * transaction that hides the old fragment and adds, attaches or shows the new one. Fragment
 * transactions are committed only while attached; onAttachedToWindow matches fragments already in
 * the manager to tabs and commits the current tab. setup must supply the fragment manager and
 * container before any tab is shown while attached.
 */
package com.edu.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.edu.android.common.StringUtils;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ETabHost extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tabs in the order they were added; getCurrentTab returns an index into this list, and every
     * lookup by tag is a linear scan.
     */
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener tabChangeListener;
    /**
     * The tab whose fragment doTabChange last switched to; it is compared by reference with the
     * requested tab so that reselecting the shown tab builds no transaction.
     */
    private TabInfo currentTabInfo;
    /**
     * The requested tag, which is set even while detached, so it can name a tab whose fragment has
     * not been switched in yet.
     */
    private String currentTabTag;
    /**
     * Gates every commit; it turns true only after onAttachedToWindow has matched the existing
     * fragments to tabs.
     */
    private boolean attached;
    /**
     * Makes the next doTabChange build a transaction even for the current tab; it is set when a
     * requested tag is unknown and is cleared once used.
     */
    private boolean forceSwitch = false;
    /**
     * Ids of direct children that also get window focus changes forwarded; a null or empty list
     * skips that step.
     */
    private List<Integer> childIds;

    public ETabHost(Context context) {
        super(context, null);
        initAttributes(context, null);
    }

    public ETabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3923).isSupported) {
            return;
        }
        // The XML attribute android:inflatedId gives a default container id, 0 when absent; setup
        // overwrites it.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.inflatedId,
                },
                0, 0);

        containerId = a.getResourceId(0, 0);
        a.recycle();
    }

    /**
     * @param containerId tab host对应fragment的容器
     */
    public void setup(Context context, FragmentManager fragmentManager, int containerId) {
        if (PatchProxy.proxy(new Object[]{context, fragmentManager, new Integer(containerId)}, this,
                changeQuickRedirect, false, 3924).isSupported) {
            return;
        }
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // A view without an id does not have its state saved, so the host gets a fixed id so that
        // the current tag can be saved and restored.
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
    }

    public void setOnTabChangedListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> clazz, Bundle args) {
        if (PatchProxy.proxy(new Object[]{tabSpec, clazz, args}, this, changeQuickRedirect, false, 3926).isSupported) {
            return;
        }
        // Tabs with no tag or no indicator are dropped without notice; a null class is allowed,
        // and then doTabChange creates no fragment for that tab.
        if (tabSpec == null || TextUtils.isEmpty(tabSpec.tag) || tabSpec.view == null) {
            return;
        }

        final String name = tabSpec.tag;
        TabInfo tabInfo = new TabInfo(name, clazz, args, tabSpec.view);

        // When the host is already attached, a fragment left in the manager under this tag is
        // reused and detached, so it stays out of view until its tab is selected.
        if (attached) {
            tabInfo.fragment = fragmentManager.findFragmentByTag(name);

            if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
                final FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.detach(tabInfo.fragment);
                ft.commit();
            }
        }
        tabs.add(tabInfo);

        addView(tabSpec.view);
        // Only the first tab added selects itself, because after that currentTabTag is no longer
        // empty.
        if (TextUtils.isEmpty(currentTabTag)) {
            setCurrentTabByTag(tabSpec.tag);
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3927).isSupported) {
            return;
        }
        super.dispatchWindowFocusChanged(hasFocus);
        if (tabs.isEmpty()) {
            return;
        }
        // The current tab is found by tag, not through currentTabInfo, so a tag chosen while
        // detached is honoured too.
        TabInfo currentInfo = null;
        for (TabInfo tabInfo : tabs) {
            if (StringUtils.equal(currentTabTag, tabInfo.tag)) {
                currentInfo = tabInfo;
                break;
            }
        }
        if (currentInfo == null) {
            return;
        }
        //dispatch current fragment
        View currentTabView = null;
        // The fragment view receives the focus change only when its fragment is visible and the
        // view itself is VISIBLE, so hidden tab fragments are skipped.
        if (currentInfo.fragment != null && currentInfo.fragment.isVisible()) {
            currentTabView = currentInfo.fragment.getView();
        }
        if (currentTabView != null && currentTabView.getVisibility() == VISIBLE) {
            currentTabView.dispatchWindowFocusChanged(hasFocus);
        }

        //dispatch other views
        if (childIds == null || childIds.isEmpty()) {
            return;
        }
        // Listed children get a second dispatch on top of the one super already made.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (childIds.contains(view.getId())) {
                view.dispatchWindowFocusChanged(hasFocus);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3928).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        String tabId = getCurrentTabTag();
        FragmentTransaction ft = null;
        // Each tab picks up its fragment from the manager by tag; live fragments of non-current
        // tabs are detached in one shared transaction that is created on first need.
        for (int pos = 0; pos < tabs.size(); pos++) {
            final TabInfo tabInfo = tabs.get(pos);
            tabInfo.fragment = fragmentManager.findFragmentByTag(tabInfo.tag);

            if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
                // The current tab's live fragment becomes currentTabInfo, so doTabChange sees no
                // switch and does not add it a second time.
                if (tabInfo.tag.equals(tabId)) {
                    currentTabInfo = tabInfo;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }

                    ft.detach(tabInfo.fragment);
                }
            }
        }

        // Set before the commit so that commitTab calls made from now on take effect.
        attached = true;

        if (TextUtils.isEmpty(tabId)) {
            return;
        }

        // doTabChange adds to the same transaction and returns it unchanged when no switch is
        // needed, so it is null only when nothing was queued, for example when only the current
        // tab had a live fragment, and then the listener is not called either.
        ft = doTabChange(tabId, ft);
        if (ft != null) {
            // commit throws IllegalStateException when it runs after the activity's state was
            // saved; the error is printed and the listener is not told.
            try {
                ft.commit();
                // Runs the transaction at once so the new fragment exists before the listener
                // hears of the change.
                fragmentManager.executePendingTransactions();
                if (tabChangeListener != null) {
                    tabChangeListener.onTabChanged(tabId);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3929).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // While detached, tab changes update only the tag and the indicators; fragments are
        // switched on the next attach.
        attached = false;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3930);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        try {
            // The saved state holds the parent's state under "superState" and the tag under
            // "curTab"; onRestoreInstanceState reads back the same keys.
            final Bundle state = new Bundle();
            // The class loader is set so that the parent's Parcelable state can be unmarshalled
            // from the bundle.
            state.setClassLoader(getClass().getClassLoader());

            state.putParcelable("superState", super.onSaveInstanceState());
            state.putString("curTab", getCurrentTabTag());

            return state;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3931).isSupported) {
            return;
        }
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String curTab = bundle.getString("curTab");
            super.onRestoreInstanceState(bundle.getParcelable("superState"));
            // Reselects the saved tab; when not yet attached, only the tag and indicators change
            // until onAttachedToWindow commits it.
            setCurrentTabByTag(curTab);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void commitTab(final String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 3932).isSupported) {
            return;
        }
        // Does nothing while detached; onAttachedToWindow later commits whatever currentTabTag
        // names then.
        if (attached) {
            FragmentTransaction ft = doTabChange(tag, null);
            if (ft != null) {
                try {
                    ft.commit();
                    fragmentManager.executePendingTransactions();
                    if (tabChangeListener != null) {
                        tabChangeListener.onTabChanged(tag);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the given transaction, which may be null, untouched when the requested tab is
     * already current and no forced switch is pending; otherwise it returns a transaction holding
     * the hide and show steps.
     */
    private FragmentTransaction doTabChange(String tag, FragmentTransaction ft) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, ft}, this, changeQuickRedirect, false, 3934);
        if (result.isSupported) {
            return (FragmentTransaction) result.result;
        }

        TabInfo newTabInfo = null;
        // The loop does not stop at a match, so with duplicate tags the last tab added wins.
        for (int i = 0; i < tabs.size(); i++) {
            final TabInfo tab = tabs.get(i);
            if (tab.tag.equals(tag)) {
                newTabInfo = tab;
            }
        }

        // Not caught by commitTab or onAttachedToWindow, whose try blocks start later, so it
        // reaches the caller; setCurrentTabByTag swaps unknown tags for the first tab before
        // calling here.
        if (newTabInfo == null) {
            throw new IllegalStateException("No tab known for tag " + tag);
        }

        if (currentTabInfo != newTabInfo || forceSwitch) {
            forceSwitch = false;
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }

            // The fade animations apply to every hide, show and add in this transaction.
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

            if (currentTabInfo != null && currentTabInfo.fragment != null) {
                // The old fragment is hidden, not removed, so its view and state survive for a
                // return to that tab.
                ft.hide(currentTabInfo.fragment);
            }

            if (newTabInfo != null) {
                // On first selection the fragment is created from the tab's class and args and
                // added under the tab's tag, so findFragmentByTag finds it later; later selections
                // attach or show the existing instance.
                if (newTabInfo.fragment == null && newTabInfo.clazz != null) {
                    newTabInfo.fragment = Fragment.instantiate(context,
                            newTabInfo.clazz.getName(), newTabInfo.args);
                    ft.add(containerId, newTabInfo.fragment, newTabInfo.tag);
                } else if (newTabInfo.fragment != null) {
                    if (newTabInfo.fragment.isDetached()) {
                        ft.attach(newTabInfo.fragment);
                    }
                    if (newTabInfo.fragment.isHidden()) {
                        ft.show(newTabInfo.fragment);
                    }
                }
            }
            currentTabInfo = newTabInfo;
        }
        return ft;
    }

    /**
     * 切换到指定tag的tab
     *
     * @param tabId 所要显示tag
     */
    public void setCurrentTabByTag(String tabId) {
        if (PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 3935).isSupported) {
            return;
        }
        // A null or empty tag is ignored and the current tab stays.
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        currentTabTag = tabId;
        // find tab class
        ArrayList<Class> tabClazzs = new ArrayList<>();
        boolean hasTab = false;
        for (TabInfo tabInfo : tabs) {
            if (tabInfo == null || tabInfo.indicator == null) {
                continue;
            }
            tabClazzs.add(tabInfo.clazz);
            if (StringUtils.equal(tabInfo.tag, currentTabTag)) {
                hasTab = true;
            }
        }
        // Example: with tabs "home" and "mine", a request for "shop" sets forceSwitch, falls back
        // to "home", and hides each fragment in the manager whose class belongs to no tab, each in
        // its own transaction.
        if (!hasTab) {
            forceSwitch = true;
            // With no tabs, currentTabTag keeps the requested tag and nothing else happens.
            if (tabs.isEmpty()) {
                return;
            }
            //tab不存在先切换到第0个tab
            tabId = tabs.get(0).tag;
            currentTabTag = tabId;
            //隐藏与tab无关的fragment
            if (fragmentManager != null) {
                List<Fragment> fragmentList = fragmentManager.getFragments();
                if (fragmentList != null) {
                    for (Fragment fragment : fragmentList) {
                        if (fragment == null || tabClazzs.contains(fragment.getClass())) {
                            continue;
                        }
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.hide(fragment);
                        ft.commit();
                    }
                }
            }
        }
        // Exactly the indicators whose tag matches are marked selected; all others are cleared.
        for (TabInfo tabInfo : tabs) {
            if (tabInfo == null || tabInfo.indicator == null) {
                continue;
            }
            if (StringUtils.equal(tabInfo.tag, tabId)) {
                tabInfo.indicator.setSelected(true);
            } else {
                tabInfo.indicator.setSelected(false);
            }
        }
        commitTab(tabId);
    }


    /**
     * The tag may name a tab whose fragment is not shown yet while the host is detached.
     */
    public String getCurrentTabTag() {
        return currentTabTag;
    }

    public Fragment findFragment(String fragmentTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentTag}, this, changeQuickRedirect, false, 3936);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Looks the tag up directly in the fragment manager, so setup must have run.
        return fragmentManager.findFragmentByTag(fragmentTag);
    }

    /**
     * 获取当前tab的下标, 不存在时返回-1
     */
    public int getCurrentTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3937);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The index follows the order of addTab calls; -1 when no tab matches, for example before
        // any tab is added.
        for (int i = 0; i < tabs.size(); i++) {
            final TabInfo tabInfo = tabs.get(i);
            if (StringUtils.equal(currentTabTag, tabInfo.tag)) {
                return i;
            }
        }
        return -1;
    }

    public interface OnTabChangeListener {
        /**
         * Called with the tab's tag after its transaction has been executed.
         */
        void onTabChanged(String coin);
    }

    static final class TabInfo {
        private final String tag;
        private final Class<?> clazz;
        private final Bundle args;
        private final View indicator;
        /**
         * Null until the tab is first shown or a fragment with its tag is found in the manager;
         * filled by addTab, onAttachedToWindow or doTabChange.
         */
        private Fragment fragment;

        TabInfo(String tag, Class<?> clazz, Bundle args, View indicator) {
            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
            this.indicator = indicator;
        }
    }

    /**
     * tab的tag及其对应的指示View
     */
    public static class TabSpec {
        /**
         * Tag that identifies the tab in the host and names its fragment in the fragment manager.
         */
        private String tag;
        private View view;

        public TabSpec(String tag, View view) {
            this.tag = tag;
            this.view = view;
        }
    }

}
