/*
 * Chooses the scheme and host for app, image, SDK and web requests from values in the app
 * SharedPreferences. server_online (default true) picks the online or test host, and server_https
 * (default true) picks https or http. Each proxied method first asks PatchProxy and returns its
 * result when it reports the call as supported. getBaseUrl checks an override from UrlConstants
 * first, then a ConfigSource provider, and only then the preferences.
 */
package com.edu.android.common.url;

import com.edu.android.config.ConfigSource;
import com.edu.android.config.EcConfig;
import com.edu.android.common.prefs.SpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.newmedia.NewMediaUrls;

public class EnvUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Computed once at class load by NewMediaUrls, independent of the preferences read below.
     */
    public static final String SETTINGS_URL = NewMediaUrls.buildApiUrl("/service/settings/v2/");
    public static final String CHECK_VERSION_URL = NewMediaUrls.buildVersionCheckUrl("/check_version/v6/");

    /**
     * 获取当前是线上环境还是测试环境
     */
    public static boolean isServerOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 653);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to true, so with no stored flag the online hosts are used.
        return SpHelper.getAppSp(EcConfig.getRequiredConfig().getContext()).getBoolean("server_online", true);
    }

    /**
     * 获取域名，不包括协议
     */
    public static String getHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 654);
        if (result.isSupported) {
            return (String) result.result;
        }
        return isServerOnline() ? "www.course-web.example" : "test.course-web.example";
    }

    public static String getImageHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 655);
        if (result.isSupported) {
            return (String) result.result;
        }
        return isServerOnline() ? "image.course-api.example" : "image-test.course-api.example";
    }

    /**
     * 获取完整的域名，包括协议
     */
    public static String getBaseUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 656);
        if (result.isSupported) {
            return (String) result.result;
        }
        String server = UrlConstants.getServerOverride();
        if (server != null) {
            return server;
        }
        final ConfigSource requiredConfig = EcConfig.getRequiredConfig().getProvider();
        if (requiredConfig != null) {
            return (requiredConfig.isEnabled() ? "http://" : "https://") + requiredConfig.getName();
        }

        boolean isHttpsEnabled = SpHelper.getAppSp(EcConfig.getRequiredConfig().getContext()).getBoolean("server_https", true);
        return (isHttpsEnabled ? "https://" : "http://") + getHost();
    }

    /**
     * Where ImageX uploads go (scheme and host): the EC API host, so that the local stand-in server
     * receives them when it is set.
     */
    public static String getImageUploadDomain() {
        // Has no PatchProxy check of its own, but getBaseUrl performs one, and the override and
        // provider still apply.
        return getBaseUrl();
    }

    /**
     * 获取完整的域名，包括协议
     */
    public static String getSdkApiUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 657);
        if (result.isSupported) {
            return (String) result.result;
        }
        boolean isHttpsEnabled = SpHelper.getAppSp(EcConfig.getRequiredConfig().getContext()).getBoolean("server_https", true);
        // Unlike getBaseUrl, ignores the override and provider and uses only the two preferences.
        String cost = isServerOnline() ? "i.app-api.example" : "i-test.app-api.example";
        return isHttpsEnabled ? "https://" + cost : "http://" + cost;
    }

    /**
     * 获取完整的web域名，包括协议
     */
    public static String getWebHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 658);
        if (result.isSupported) {
            return (String) result.result;
        }
        boolean isHttpsEnabled = SpHelper.getAppSp(EcConfig.getRequiredConfig().getContext()).getBoolean("server_https", true);
        // Repeats getHost's host choice inline instead of calling it, so both must be edited
        // together to keep the web and base hosts aligned.
        return (isHttpsEnabled ? "https://" : "http://") + (isServerOnline() ? "www.course-web.example" : "test.course-web.example");
    }

    /**
     * 获取协议页面的web域名，包括协议
     */
    public static String getAgreementWebHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 659);
        if (result.isSupported) {
            return (String) result.result;
        }
        boolean isHttpsEnabled = SpHelper.getAppSp(EcConfig.getRequiredConfig().getContext()).getBoolean("server_https", true);
        // The test branch uses a different host from getWebHost's test host, so agreement pages in
        // test do not share a host with the other web pages.
        return (isHttpsEnabled ? "https://" : "http://") + (isServerOnline() ? "www.agreement-web.example" : "test.course-web-alt.example");
    }
}
