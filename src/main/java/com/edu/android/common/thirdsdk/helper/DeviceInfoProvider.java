/*
 * Supplies app and device identity values through the a_2 interface to the SDKs that use it, such
 * as AppLog in AppLogInitializer. It is a lazily created singleton whose context is read from
 * EcConfig's required config. Most getters forward to AppProperties for channel, version name and
 * version codes. h() reads the telephony device id once and caches it in a static field. Several
 * getters return fixed values, null or 0.
 */
package com.edu.android.common.thirdsdk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.edu.android.config.EcConfig;
import com.edu.android.common.appinfo.AppProperties;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceInfoProvider implements com.ss.android.common.a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by all callers; it stays null until h() first runs, then holds
     * either the telephony value or "".
     */
    protected static String deviceId;
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static DeviceInfoProvider instance;
    /**
     * Read when the instance is built, so EcConfig must be set up before the first getInstance
     * call.
     */
    private Context context = EcConfig.getRequiredConfig().getContext();

    private DeviceInfoProvider(Context context) {
    }

    public static DeviceInfoProvider getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1374);
        if (proxy.isSupported) {
            return (DeviceInfoProvider) proxy.result;
        }
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                // Checked again inside the lock so that two threads racing on the first call end
                // up with a single instance.
                if (instance == null) {
                    instance = new DeviceInfoProvider(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Context a() {
        return this.context;
    }

    @Override
    public String b() {
        return "ec_xiaoban_student";
    }

    @Override
    public String c() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1375);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Gives the version name, the same value getVersionName returns.
        return getVersionName();
    }

    @Override
    public String e() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1376);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // e() and f() both return the AppProperties channel.
        return AppProperties.getInstance().getChannel();
    }

    @Override
    public String f() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1377);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return AppProperties.getInstance().getChannel();
    }

    @Override
    public int g() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1378);
        // Delegates to k(), so g() and k() give the same version code.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : k();
    }

    @Override
    public String h() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1379);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Loaded lazily and cached; if loading throws or yields null, "" is cached instead. For
        // example, when the phone permission is missing the exception is swallowed, deviceId
        // becomes "", and later calls return "" without querying again.
        if (deviceId == null) {
            loadDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    @SuppressLint({"MissingPermission"})
    public void loadDeviceId() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1380).isSupported) {
            try {
                // Any Throwable, such as a SecurityException, leaves deviceId unchanged because it
                // is caught and ignored.
                deviceId = ((TelephonyManager) this.context.getSystemService("phone")).getDeviceId();
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public int j() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1381);
        // Gives the update version code, which is a separate AppProperties value from the version
        // code in k().
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : AppProperties.getInstance().getUpdateVersionCode();
    }

    @Override
    public int k() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1382);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : AppProperties.getInstance().getVersionCode();
    }

    public String getVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1383);
        return proxy.isSupported ? (String) proxy.result : AppProperties.getInstance().getVersionName();
    }

    public String getAppName() {
        return "ecxiaoban_android";
    }

    @Override
    public int m() {
        // Fixed value; StcSdkParamsListener passes the same literal to StcSDKFactory.getSDK.
        return 2947;
    }

    /**
     * n, p, q and r return null and o returns 0, so no value is supplied for those fields.
     */
    @Override
    public String n() {
        return null;
    }

    @Override
    public long o() {
        return 0;
    }

    @Override
    public String p() {
        return null;
    }

    @Override
    public String q() {
        return null;
    }

    @Override
    public String r() {
        return null;
    }
}
