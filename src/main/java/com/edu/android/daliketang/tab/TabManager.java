/*
 * Builds the main tab bar and reports tab enter and stay analytics. Tab names come from the remote
 * tab config, or from DefaultTabs when that is empty. Only "learning_tab" and "my_tab" produce
 * tabs, and only when their depend service is registered. A single lazily created instance holds
 * the indicator map, while the current tab and enter timestamps are static and shared. switchTab,
 * onPause and onResume all read that static state. setupTabs must run first so that indicator
 * views carry tags matching the tab host.
 */
package com.edu.android.daliketang.tab;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.edu.android.common.click.MainTabNames;
import com.edu.android.common.module.depend.IMineDepend;
import com.edu.android.common.module.depend.IStudyDepend;
import com.edu.android.common.utils.AppConfig2;
import com.edu.android.common.utils.EcTeaUtils;
import com.edu.android.common.utils.SplashActivityChecker;
import com.edu.android.daliketang.R;
import com.edu.android.delay.model.TabConfig;
import com.edu.android.widget.ETabHost;
import com.edu.android.widget.MainTabIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabManager {

    /**
     * setupTabs replaces this map with the caller's own, so the add methods fill the caller's map
     * directly.
     */
    private Map<String, MainTabIndicator> indicators = new HashMap<>();

    /**
     * Created lazily in getInstance under a lock on DefaultTabs.class, with a check both before
     * and inside the lock.
     */
    private static TabManager instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps a tab name to the millisecond time it was last entered. Entries are overwritten but
     * never removed, so a stay is always measured from the most recent enter.
     */
    private static Map<String, Long> tabEnterTimes = new HashMap<>();

    /**
     * Tab that onPause and onResume report. setupTabs sets it to the first tab name, and switchTab
     * sets it to the tag of the clicked view.
     */
    private static String currentTab = "learning_tab";

    private TabManager() {
    }

    public static TabManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3133);
        if (result.isSupported) {
            return (TabManager) result.result;
        }
        if (instance == null) {
            synchronized (DefaultTabs.class) {
                if (instance == null) {
                    instance = new TabManager();
                }
            }
        }
        return instance;

    }

    public void setupTabs(ETabHost eTabHost, LayoutInflater layoutInflater, Map<String, MainTabIndicator> indicators) {
        if (PatchProxy.proxy(new Object[]{eTabHost, layoutInflater, indicators}, this, changeQuickRedirect, false, 3134).isSupported) {
            return;
        }
        this.indicators = indicators;
        List<String> tabNames = getTabNames();
        // getTabNames never returns an empty list, so index 0 always exists. It is set even when
        // that tab ends up not being added. Tabs are added in list order, and names other than the
        // two handled below are skipped.
        currentTab = tabNames.get(0);
        for (String tab : tabNames) {
            switch (tab) {
                case "learning_tab":
                    addLearningTab(eTabHost, layoutInflater, indicators);
                    break;
                case "my_tab":
                    addMyTab(eTabHost, layoutInflater, indicators);
                    break;
            }
        }
    }

    private void addLearningTab(ETabHost eTabHost, LayoutInflater layoutInflater, Map<String, MainTabIndicator> indicators) {
        if (PatchProxy.proxy(new Object[]{eTabHost, layoutInflater, indicators}, this, changeQuickRedirect, false, 3135).isSupported) {
            return;
        }
        MainTabIndicator indicator = createIndicator(eTabHost, layoutInflater, "learning_tab",
                MainTabNames.getStudyTabName(), R.drawable.main_tab_study_bg, R.drawable.study_core, R.drawable.study_empty);
        ETabHost.TabSpec tabSpec = new ETabHost.TabSpec("learning_tab", indicator);
        // The indicator is inflated first, but it is added and recorded only if the study service
        // exists; otherwise the tab is absent.
        if (ServiceManager.getService(IStudyDepend.class) != null) {
            eTabHost.addTab(tabSpec, ServiceManager.getService(IStudyDepend.class).getFragmentClass(), null);
            indicators.put("learning_tab", indicator);
        }

    }

    private void addMyTab(ETabHost eTabHost, LayoutInflater layoutInflater, Map<String, MainTabIndicator> indicators) {
        if (PatchProxy.proxy(new Object[]{eTabHost, layoutInflater, indicators}, this, changeQuickRedirect, false, 3136).isSupported) {
            return;
        }
        MainTabIndicator indicator = createIndicator(eTabHost, layoutInflater, "my_tab",
                MainTabNames.getMineTabName(), R.drawable.main_tab_mine_bg, R.drawable.mine_core, R.drawable.mine_empty);
        ETabHost.TabSpec tabSpec = new ETabHost.TabSpec("my_tab", indicator);
        // Same rule as the learning tab: with no mine service registered, no "my_tab" is added or
        // recorded.
        if (ServiceManager.getService(IMineDepend.class) != null) {
            eTabHost.addTab(tabSpec, ServiceManager.getService(IMineDepend.class).getFragmentClass(), null);
            indicators.put("my_tab", indicator);
        }
    }

    private MainTabIndicator createIndicator(ETabHost eTabHost, LayoutInflater layoutInflater,
                                             String tag, String title, int iconResource, int coreIcon, int emptyIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eTabHost, layoutInflater, tag, title, new Integer(iconResource), new Integer(coreIcon), new Integer(emptyIcon)}, this, changeQuickRedirect, false, 3137);
        if (result.isSupported) {
            return (MainTabIndicator) result.result;
        }
        // Inflated with attachToRoot false, so the view joins the host only through the TabSpec.
        MainTabIndicator indicator = (MainTabIndicator) layoutInflater.inflate(R.layout.tab_indicator, eTabHost, false);
        indicator.setCoreIconResource(coreIcon);
        indicator.setEmptyIconID(emptyIcon);
        indicator.setIconID(iconResource);

        TextView titleView = indicator.findViewById(com.ec.android.student.R.id.indicator_title);
        titleView.setText(title);
        ImageView iconView = indicator.findViewById(com.ec.android.student.R.id.indicator_icon);
        iconView.setImageResource(iconResource);

        // switchTab reads this tag from the clicked view to pick the tab and name it in reports.
        indicator.setTag(tag);
        return indicator;
    }

    /**
     * 获取主Tab
     */
    public List<String> getTabNames() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3138);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> tabs = fetchTabNames();
        // A null or empty configured list falls back to the two default tabs.
        if (tabs == null || tabs.size() == 0) {
            return DefaultTabs.tabs;
        }
        return tabs;
    }

    private List<String> fetchTabNames() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3139);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // Each config's name is copied in order. A null or empty config list gives null, and 6 is
        // only the initial list capacity.
        List<TabConfig> configs = AppConfig2.getTabList();
        if (configs != null && configs.size() != 0) {
            List<String> result = new ArrayList<>(6);
            for (TabConfig e :
                    configs) {
                result.add(e.getName());
            }
            return result;
        }
        return null;
    }

    public void switchTab(ETabHost eTabHost, View view) {
        if (PatchProxy.proxy(new Object[]{eTabHost, view}, this, changeQuickRedirect, false, 3141).isSupported) {
            return;
        }
        // The view must be an indicator made by createIndicator, since its String tag is the tab
        // name.
        String tag = (String) view.getTag();
        String preTag = eTabHost.getCurrentTabTag();
        currentTab = tag;
        eTabHost.getCurrentTab();
        // currentTab is updated before this check, but choosing the tab already shown sends no
        // enter or stay event.
        if (tag.equals(preTag)) {
            return;
        }
        eTabHost.setCurrentTabByTag(tag);
        // The new tab is entered before the old tab's stay is sent, and the two use separate
        // timestamps. For example, if learning_tab was entered at 1000 and my_tab is chosen at
        // 6000, the stay sent for learning_tab is 5000 ms.
        reportTabEnter(tag, preTag);
        reportTabStay(preTag);
    }

    private static void reportTabEnter(String name, String preName) {
        if (PatchProxy.proxy(new Object[]{name, preName}, null, changeQuickRedirect, true, 3142).isSupported) {
            return;
        }
        // Empty names are ignored. A null preName, as from onResume, sends the event with a null
        // map and no last_tab_name.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        tabEnterTimes.put(name, System.currentTimeMillis());
        HashMap<String, Object> map = null;
        if (preName != null) {
            map = new HashMap<>();
            map.put("last_tab_name", preName);
        }
        EcTeaUtils.enterTab(name, "", map, "enter_tab");
    }

    private static void reportTabStay(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 3143).isSupported) {
            return;
        }
        // Nothing is sent for a tab with no recorded enter time. The first tab gets one only after
        // onResume or a switch to it, so a switch before any onResume reports no stay for it.
        if (TextUtils.isEmpty(name) || tabEnterTimes.get(name) == null) {
            return;
        }
        // Elapsed time since the last enter. After onResume records a new enter at 20000, a pause
        // at 26000 reports 6000 ms.
        long duration = System.currentTimeMillis() - tabEnterTimes.get(name);
        EcTeaUtils.INSTANCE.sendTabStayTime(name, duration, null, "stay_tab");
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3144).isSupported) {
            return;
        }
        // While the splash-activity check holds, pause reports nothing, and onResume likewise
        // records no enter.
        if (SplashActivityChecker.INSTANCE.isSplashActivity()) {
            return;
        }
        reportTabStay(currentTab);
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3145).isSupported) {
            return;
        }
        if (SplashActivityChecker.INSTANCE.isSplashActivity()) {
            return;
        }
        // Restarts the current tab's timer so the next stay covers only the time since resuming.
        reportTabEnter(currentTab, null);
    }
}
