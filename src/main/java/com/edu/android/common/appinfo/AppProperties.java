/*
 * Lazily created singleton that answers build and install questions: distribution channel, version
 * name and codes, release build, and a multi-line version summary. Its constructor first reads
 * integer-keyed string entries stored in the installed APK through ApkUtils, then loads
 * app.properties from assets. The channel is resolved from the APK entry first and the properties
 * file second, and cached in a field. Version name and code come from PackageManager on every
 * call, while the UPDATE_VERSION_CODE meta-data value is cached once positive. Every method except
 * the constructor first consults PatchProxy and returns its result when the call is redirected.
 */
package com.edu.android.common.appinfo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.common.thirdsdk.helper.DeviceInfoProvider;
import com.edu.android.common.utils.ApkUtils;
import com.edu.android.config.EcConfig;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AppProperties {

    /**
     * Each value is expected to be a JSON object string; loadApkConfigs replaces the whole map,
     * and getApkConfig tolerates it being null or empty.
     */
    private Map<Integer, String> apkConfigs = new HashMap<>();
    private Properties properties = new Properties();
    private static AppProperties instance;
    /**
     * Only a non-empty value short-circuits later getChannel calls.
     */
    private String channel;

    private int updateVersionCode; // meta-data 中 UPDATE_VERSION_CODE 的值，读取后缓存
    public static ChangeQuickRedirect changeQuickRedirect;

    private AppProperties() {
        // APK entries load before the properties file; a failure opening or reading app.properties
        // is printed and leaves properties empty instead of failing construction.
        loadApkConfigs();
        //读取assets目录下的配置文件
        try {
            properties.load(EcConfig.getRequiredConfig().getContext().getAssets().open("app.properties"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadApkConfigs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 640).isSupported) {
            return;
        }
        String packageCodePath = EcConfig.getRequiredConfig().getContext().getPackageCodePath();
        Logger.d("AppProperties", "getPackageCodePath = " + packageCodePath);

        // Reads the APK at the package code path, so the first getInstance call does file I/O.
        apkConfigs = ApkUtils.readApkConfigs(packageCodePath);
    }

    public static AppProperties getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 641);
        if (proxy.isSupported) {
            return (AppProperties) proxy.result;
        }
        // Double-checked: the outer test skips locking once built, and the inner test stops a
        // second construction when two threads pass the outer test together.
        if (instance == null) {
            synchronized (AppProperties.class) {
                if (instance == null) {
                    instance = new AppProperties();
                }
            }
        }
        return instance;
    }

    //获取当前apk的渠道号
    //先取缓存，再读apk内的配置，最后读assets中的配置，都没有时返回 update
    public String getChannel() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 642);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: with no APK entry and no meta_umeng_channel in app.properties, channel ends
        // null and update is returned, but nothing non-empty is cached, so the next call repeats
        // both lookups.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = getChannelFromApkConfig();
        // An APK entry lacking meta_umeng_channel yields the empty string, which falls through to
        // the properties file.
        if (!TextUtils.isEmpty(channel)) {
            Logger.d("AppProperties", "getChannelFromApkConfig " + channel);
            return channel;
        }
        channel = getChannelFromProperties();
        Logger.d("AppProperties", "AppProperties channel " + channel);
        if (TextUtils.isEmpty(channel)) {
            return "update";
        }
        return channel;
    }

    private String getChannelFromApkConfig() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 643);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject apkConfig = getApkConfig(1903654775);
        if (apkConfig == null) {
            return null;
        }
        // optString gives the empty fallback for a missing key, while null above means no usable
        // entry at all.
        return apkConfig.optString("meta_umeng_channel", "");
    }

    private JSONObject getApkConfig(Integer key) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{key}, this, changeQuickRedirect, false, 644);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // A missing map, absent key, empty value or non-JSON value each return null instead of
        // throwing.
        if (apkConfigs == null || apkConfigs.size() == 0) {
            return null;
        }
        if (!apkConfigs.containsKey(key)) {
            return null;
        }
        String apkConfig = apkConfigs.get(key);
        if (TextUtils.isEmpty(apkConfig)) {
            return null;
        }
        try {
            return new JSONObject(apkConfig);
        } catch (JSONException e) {
            return null;
        }
    }

    private String getChannelFromProperties() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 645);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // properties is initialised at its declaration and never reassigned, so an absent key
        // returns null here, not the empty string.
        if (properties != null) {
            return properties.getProperty("meta_umeng_channel");
        }
        return "";
    }

    public String getReleaseBuild() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 648);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (properties != null) {
            return properties.getProperty("release_build");
        }
        return "";
    }

    public int getVersionCode() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 649);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Queried fresh on every call; nothing is cached.
        PackageManager packageManager = EcConfig.getRequiredConfig().getContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(EcConfig.getRequiredConfig().getContext().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getVersionName() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 650);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        PackageManager packageManager = EcConfig.getRequiredConfig().getContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(EcConfig.getRequiredConfig().getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

    public int getUpdateVersionCode() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 651);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Zero marks not yet read, so after a failed lookup the next call tries again.
        if (updateVersionCode > 0) {
            return updateVersionCode;
        }
        try {
            PackageManager packageManager = EcConfig.getRequiredConfig().getContext().getPackageManager();
            ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(EcConfig.getRequiredConfig().getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing metaData bundle or key throws when dereferenced or unboxed, and a
            // non-Integer value fails the cast; the catch below swallows all of these and leaves
            // the field at 0.
            updateVersionCode = (Integer) appInfo.metaData.get("UPDATE_VERSION_CODE");
        } catch (Exception e) {
        }
        return updateVersionCode;
    }

    public String getVersionInfo(boolean hideIds) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{Byte.valueOf(hideIds ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 652);
        // Example with hideIds true: v1.2.3 123 0 lastVersion 0, a newline, the provider's version
        // name, an underscore and the release build, where an absent release_build appends null,
        // then a newline and buildinfo: with the build_id string; hideIds false inserts a did and
        // uid line before that last newline.
        return proxy.isSupported ? (String) proxy.result : new StringBuilder()
                .append("v")
                .append(getVersionName())
                .append(" ")
                .append(getVersionCode())
                .append(" ")
                .append(getUpdateVersionCode())
                .append(" lastVersion ")
                .append(SpHelper.getAppSp(EcConfig.getRequiredConfig().getContext())
                        .getInt("last_version", 0))
                .append("\n")
                .append(DeviceInfoProvider
                        .getInstance(EcConfig.getRequiredConfig().getContext())
                        .getVersionName())
                .append("_")
                .append(getReleaseBuild())
                .append(hideIds ? "" : new StringBuilder().append("\ndid:").append(AppLog.getServerDeviceId()).append(" uid:").append(ServiceManager.getService(IAccountDepend.class).getUserId()).toString())
                .append("\n")
                .append("buildinfo:")
                .append(
                        EcConfig.getRequiredConfig().getContext().getString(R.string.build_id))
                .toString();
    }
}
