/*
 * Reads the screen density once, when the class is first loaded, and uses it to turn dp values
 * into whole pixels; it also copies plain text to the system clipboard. Each method first passes
 * its arguments to PatchProxy with patchRedirect, and if the result is marked supported, that
 * result replaces the method's own body.
 */
package com.edu.android.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AndroidUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stays at 1.0 if reading the display metrics throws, so dpToPx then just rounds the dp value
     * up.
     */
    public static float density = 1.0f;

    static {
        // Runs on first use of the class, so EcConfig's required config must already hold a usable
        // context by then.
        initDisplayDensity(EcConfig.getRequiredConfig().getContext());
    }

    public static void initDisplayDensity(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 1555);
        if (proxyResult.isSupported)
            return;

        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger.e("AndroidUtils", "checkDisplaySize exception " + e);
        }
    }

    public static int dpToPx(float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Float.valueOf(dp)}, null, patchRedirect, true, 1556);
        if (proxyResult.isSupported)
            return (Integer) proxyResult.result;

        if (dp == 0) {
            return 0;
        }
        // Rounds up rather than truncating: density 2.75 and dp 3 gives 8.25, returned as 9.
        return (int) Math.ceil(density * dp);
    }

    public static void copyToClipboard(Context context, String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, data}, null, patchRedirect, true, 1558);
        if (proxyResult.isSupported)
            return;

        try {
            /* copy to clipboard directly */
            ClipboardManager clipMan = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is only the clip's description label; the copied text is data.
            ClipData clip = ClipData.newPlainText("Label", data);
            clipMan.setPrimaryClip(clip);
        } catch (Exception e) {
            // Any failure, such as a missing clipboard service, is printed and swallowed, so the
            // caller gets no signal that nothing was copied.
            e.printStackTrace();
        }
    }
}
