/*
 * Provides static helpers that each open the //webview route through Router, starting from the
 * given Activity with a url param taken from AgreementUrls. Only openAgreement and openPrivacy
 * also pass a title param; the other pages get none.
 */
package com.edu.android.daliketang.mine.activity;

import android.app.Activity;

import com.bytedance.router.Router;
import com.edu.android.common.url.AgreementUrls;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebPageLauncher {
    /**
     * Read by the static PatchProxy checks, which pass null as the receiver and true for the
     * static flag. When a patch supports a method's id, that method's own route is not opened.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openAgreement(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2862).isSupported) {
            return;
        }
        // Opens the user agreement URL with the title 用户协议.
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.USER_AGREEMENT_URL).withParam("title", "用户协议").open();
    }

    public static void openSupervisePage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2863).isSupported) {
            return;
        }
        // Opens the parent list page with the url param only and no title.
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.PARENT_LIST_URL).open();
    }

    public static void openPrivacy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2864).isSupported) {
            return;
        }
        // Opens the privacy policy URL with the title 隐私政策.
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.PRIVACY_AGREEMENT_URL).withParam("title", "隐私政策").open();
    }

    public static void openAddressPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2865).isSupported) {
            return;
        }
        // The address, order, FAQ, personal-info and coin pages below all follow the same url-only
        // form, differing only in the AgreementUrls constant.
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.ADDRESS_LIST_URL).open();
    }

    public static void openOrderPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2866).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.ORDER_LIST_URL).open();
    }

    public static void openCommonQuestion(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2867).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.FAQ_URL).open();
    }

    public static void openPersonalInfoManage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2868).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.PERSONAL_INFO_URL).open();
    }

    public static void openGoldMallPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2869).isSupported) {
            return;
        }
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.COIN_HOME_URL).open();
    }

    public static void openQuestionPage(Activity activity) {
        // Opens QUESTIONS_URL in the same url-only form, but runs without a PatchProxy check.
        Router.buildRoute(activity, "//webview").withParam("url", AgreementUrls.QUESTIONS_URL).open();
    }
}
