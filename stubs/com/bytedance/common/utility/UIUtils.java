/* Stand-in for ByteDance's common.utility UIUtils (not served): dp conversion and screen width from display metrics. */
package com.bytedance.common.utility;

import android.content.Context;

public class UIUtils {
    public static float dip2Px(Context context, float dp) {
        return p.a(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return p.a(context);
    }
}
