/* Stand-in for ByteDance's common.utility ScreenUtils (not served): reads the display metrics. */
package com.bytedance.common.utility;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }
}
