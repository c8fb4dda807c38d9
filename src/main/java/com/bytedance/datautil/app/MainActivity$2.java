package com.bytedance.datautil.app;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the pager to the index given by tab.c() and records it in currentIndex. The other two
 * callbacks do nothing.
 */
class MainActivity$2 implements TabLayout.c {
    final MainActivity activity;
    MainActivity$2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void a(TabLayout.f tab) {
        activity.viewPager.setCurrentItem(tab.c());
        activity.currentIndex = tab.c();
    }

    @Override
    public void b(TabLayout.f tab) {
    }

    @Override
    public void c(TabLayout.f tab) {
    }
}
