/*
 * Handles press-back-twice-to-exit. A first press, or one more than 2000 ms after the previous
 * press, shows a hint toast. A second press within the window either finishes the given activity
 * or finishes every activity on ActivityStack. The timestamp is one static value shared by all
 * callers.
 */
package com.edu.android.common.click;

import android.app.Activity;

import com.edu.android.config.EcConfig;
import com.edu.android.common.activity2.ActivityStack;
import com.edu.android.common.utils.ToastUtils;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackPressHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static long lastBackPressTime;

    public static int getBackPressIntervalMillis() {
        return 2000;
    }

    public static void onBackPressed(Activity activity, boolean finishActivity) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(finishActivity ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 867).isSupported) {
            return;
        }
        // lastBackPressTime starts at 0, so the first elapsed value is the whole epoch time and
        // always exceeds 2000. For example, presses at t and t+1500 exit, while t and t+2500 show
        // the toast again.
        long elapsed = System.currentTimeMillis() - lastBackPressTime;
        // Updated on every press, including the exiting one, so each press restarts the window.
        lastBackPressTime = System.currentTimeMillis();
        if (elapsed > getBackPressIntervalMillis()) {
            ToastUtils.show(EcConfig.getRequiredConfig().getContext(), R.string.back_pressed_continuous_tip);
        } else if (finishActivity) {
            activity.finish();
        } else {
            clearBackStack();
        }
    }

    public static void clearBackStack() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 870).isSupported) {
            return;
        }
        ActivityStack.finishAll();
    }
}
