/*
 * Decides once per process whether code coverage is available and, when it is and deferred setup
 * is asked for, registers a listener with ActivityStack. init runs the check with immediate set.
 * initOnce acts only on its first call and passes immediate as false, which registers the
 * listener. That listener's onBackground calls init each time the app goes to the background. The
 * answer of the check is cached in a static field shared by every path.
 */
package com.edu.android.daliketang;

import android.content.Context;

import com.edu.android.common.activity2.ActivityStack;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.thirdsdk.helper.DeviceInfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CoverageInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean initialized;
    /**
     * Null until the first check, then the cached answer, so later calls never query
     * DeviceInfoProvider or the class loader again.
     */
    private static Boolean codeCoverageEnabled;
    static ActivityStack.ForegroundListener callback = new ActivityStack.ForegroundListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onForeground() {
        }

        @Override
        public void onBackground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2096).isSupported) {
                return;
            }
            CoverageInitializer.init(BaseApplication.getApplication());
        }
    };

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2093).isSupported) {
            return;
        }
        initCodeCoverage(context, true);
    }

    public static void initOnce(Context context) {
        // initialized is set before the check runs, so a second call returns here even if the
        // first call threw.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2094).isSupported || initialized) {
            return;
        }
        initialized = true;
        initCodeCoverage(context, false);
    }

    // Coverage is only enabled on the "local" channel when the coverage class is present.
    public static void initCodeCoverage(Context context, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(immediate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2095).isSupported) {
            return;
        }
        if (codeCoverageEnabled == null) {
            if (!DeviceInfoProvider.getInstance(context.getApplicationContext()).e().equals("local")) {
                codeCoverageEnabled = false;
            } else {
                try {
                    Class.forName("com.bytedance.test.codecoverage.codeCoverage");
                    codeCoverageEnabled = true;
                } catch (Throwable th) {
                    codeCoverageEnabled = false;
                }
            }
        }
        if (!codeCoverageEnabled.booleanValue()) {
            return;
        }
        if (!immediate) {
            ActivityStack.addListener(callback);
        }
    }
}
