/* Stand-in for ByteDance's common.utility ToastUtils (not served): shows the text through ToastManager. */
package com.bytedance.common.utility;

import android.content.Context;

public class ToastUtils {
    public static void showToast(Context context, String text) {
        ToastManager.showToast(context, text);
    }
}
