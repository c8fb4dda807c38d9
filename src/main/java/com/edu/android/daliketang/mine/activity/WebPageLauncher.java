package com.edu.android.daliketang.mine.activity;

import android.app.Activity;

import com.bytedance.router.Router;
import com.edu.android.common.url.AgreementUrls;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Opens agreement and information pages through the "//webview" route, passing the page address as
 * the "url" parameter.
 */
public class WebPageLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openUserAgreement(Activity activity) {
        // Static methods pass null as the receiver and true as the static flag to the patch check.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2862).isSupported) {
            return;
        }
        // Only this page and the privacy policy pass an explicit "title". The other pages pass
        // none.
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.userAgreementUrl).withParam("title", "用户协议").open();
    }

    public static void openChildPrivacy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2863).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.childPrivacyUrl).open();
    }

    public static void openPrivacyPolicy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2864).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.privacyPolicyUrl).withParam("title", "隐私政策").open();
    }

    public static void openPermission(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2865).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.permissionUrl).open();
    }

    public static void openSdkList(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2866).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.sdkListUrl).open();
    }

    public static void openService(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2867).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.serviceUrl).open();
    }

    public static void openPersonalInfoList(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2868).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.personalInfoListUrl).open();
    }

    public static void openAbout(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2869).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.aboutUrl).open();
    }
}
