package com.bytedance.datautil.app;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the pager, the selected tab and currentIndex at the same position whenever a(int) is
 * called.
 */
class MainActivity$1 implements ViewPager.e {
    final MainActivity activity;
    MainActivity$1(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void a(int position) {
        activity.viewPager.setCurrentItem(position);
        activity.tabLayout.a(position).e();
        activity.currentIndex = position;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }
}
