/*
 * Checks that starting from the launcher through AppStart.start ends on MainActivity, with the
 * rule from AppStart.rule wrapped around the test.
 */
package com.edu.android.daliketang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.edu.android.daliketang.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final TestRule app = AppStart.rule();

    @Test
    public void launcherAcceptsPrivacyAndOpensMain() {
        Activity main = AppStart.start();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // The tab host is looked up as well, so the test fails if the activity was created but its
        // main layout was not inflated.
        assertNotNull(main.findViewById(R.id.tab_host));
    }
}
