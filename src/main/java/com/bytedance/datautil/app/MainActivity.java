/*
 * Builds two StorageFragment pages, rooted at the app's shared_prefs folder and at its data
 * folder, and shows them in a ViewPager under a TabLayout whose tabs are added by hand. Two
 * listeners keep the pager and the tabs at the same index and record it in currentIndex.
 * onBackPressed uses that index to pick the page that gets the first chance at a back press. The
 * pages array is refreshed with the fragments the pager actually attaches.
 */
package com.bytedance.datautil.app;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.datautil.fragment.StorageFragment;
import com.edu.android.daliketang.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The data inspector: one tab lists the app's preference files, the other the files of its data
 * folder. A preference file opens in FileContentActivity, where a value can be edited.
 */
public class MainActivity extends FragmentActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Index of the visible page into both pages and titles; it starts at 0, the pager's first
     * page.
     */
    int currentIndex;

    /**
     * The order must match titles: index 0 is the preferences folder and index 1 the data folder.
     */
    private StorageFragment[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datatool_activity_main);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);

        String dataDir = getApplicationInfo().dataDir;
        pages = new StorageFragment[]{
                StorageFragment.newInstance(dataDir + "/shared_prefs"),
                StorageFragment.newInstance(dataDir)
        };
        final String[] titles = {"SharedPreferences", "Files"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            // After the activity is recreated, the fragment manager restores the earlier fragments
            // and super returns those without calling getItem. Writing them back keeps pages
            // pointing at the attached instances that onBackPressed talks to.
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                pages[position] = (StorageFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Tabs are added in title order so that tab position i matches page i, the correspondence
        // both listeners depend on.
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        // Keeps the pager, the selected tab and currentIndex at the same position whenever a page
        // is selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                tabLayout.getTabAt(position).select();
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // Moves the pager to the index of the selected tab and records it in currentIndex. The
        // other two callbacks do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currentIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** Back climbs out of a folder first; at a tab's root it leaves the inspector. */
    @Override
    public void onBackPressed() {
        StorageFragment page = pages[currentIndex];
        // isAdded is checked first, so an unattached fragment is never asked; goBack returning
        // false lets the default handling close the activity.
        if (page.isAdded() && page.goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
