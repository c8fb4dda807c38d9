/* Stand-in for ByteDance's common.utility toast/UI helper (not served): toasts go to the registered interceptors, else to android.widget.Toast; dp/screen helpers read display metrics. */
package com.bytedance.common.utility;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ToastManager {
    public interface Interceptor {
        boolean intercept(Context context, int imgId, CharSequence text, long duration, int priority);
    }

    private static final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) interceptors.add(interceptor);
    }

    public static void showToast(Context context, int imgId, CharSequence text) {
        if (context == null || text == null || text.length() == 0) return;
        for (Interceptor i : interceptors) {
            if (i.intercept(context, imgId, text, Toast.LENGTH_SHORT, 0)) return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, 0, text);
    }

    public static void showToast(Context context, int textRes) {
        if (context != null) showToast(context, 0, context.getString(textRes));
    }

    public static void showToast(Context context, int imgId, int textRes) {
        if (context != null) showToast(context, imgId, context.getString(textRes));
    }

    public static float dip2Px(Context context, float dp) { return p.a(context, dp); }
    public static float dipToPx(Context context, float dp) { return p.a(context, dp); }
    public static float dpToPx(Context context, float dp) { return p.a(context, dp); }
    public static float dp2px(Context context, float dp) { return p.a(context, dp); }

    /** dp to whole pixels, rounded. */
    public static int a(Context context, float dp) { return Math.round(p.a(context, dp)); }

    public static int getScreenWidth(Context context) { return p.a(context); }
    public static int getStatusBarHeight(Context context) { return p.e(context); }

    public static void setViewVisibility(View view, int visibility) { p.a(view, visibility); }

    public static void setLayoutMargins(View view, int left, int top, int right, int bottom) {
        p.a(view, left, top, right, bottom);
    }
}
