/*
 * Opens the LarkSSOActivity sign-in screen through IProjectDepend.openLarkSSO and drives its
 * WebView client by hand. A request that carries a code is intercepted first. The go button then
 * starts a view intent whose deep link wraps the matching validation address with the same code.
 * Finally, a finished welcome page closes the screen and stores last_sso_time in the app
 * preferences.
 */
package com.bytedance.sso.lark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.edu.android.common.module.depend.IProjectDepend;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Lark sign-in screen, opened through the project part, against the plain sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LarkSSOJobTest {
    @Rule
    public final TestRule app = AppStart.rule();

    @Test
    public void larkSignInGoesToLarkAndRecordsSuccess() {
        Activity main = AppStart.start();
        ServiceManager.getService(IProjectDepend.class).openLarkSSO(main);
        Activity sso = AppStart.next(main);
        assertTrue(String.valueOf(sso), sso instanceof LarkSSOActivity);
        WebView page = sso.findViewById(R.id.lark_sso_webview);
        // The screen loads the sign-in page first.
        assertEquals("https://sso.corp.example/cas/login", shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The page's sign-in check goes to the Lark app, as its validation link.
        client.shouldInterceptRequest(page, "https://login.dingtalk.example/check?code=77");
        sso.findViewById(R.id.lark_sso_go_lark).performClick();
        Intent lark = shadowOf(sso).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, lark.getAction());
        assertEquals("lark://client/web?url=https://login.dingtalk.example/validate?code=77", lark.getDataString());

        // Taken before the page finishes, so the stored time must be at or after it.
        long before = System.currentTimeMillis();
        assertFalse(sso.isFinishing());
        // Finishing the welcome page is what closes the screen and records the sign-in time.
        client.onPageFinished(page, "https://sso.corp.example/welcome");
        assertTrue(sso.isFinishing());
        assertTrue(SpHelper.getAppSp(main).getLong("last_sso_time", -1L) >= before);
    }
}
