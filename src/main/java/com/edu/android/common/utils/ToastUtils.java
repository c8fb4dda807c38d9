/*
 * Every toast goes through show(context, imgId, msg, duration). The other overloads fill in a
 * string resource, image id 0 and LENGTH_SHORT. show moves itself onto the main thread, offers the
 * message to each interceptor in registration order, and only then uses Toast.makeText. The
 * measuring methods lean on NotchUtils for notch heights before Android P.
 */
package com.edu.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's toasts. A message goes to the registered interceptors first (the application shows
 * its own toast view there); when none takes it, a system toast is shown. Also holds the few
 * screen measures the toast placement uses.
 */
public class ToastUtils {

    public interface ToastInterceptor {
        /** Returns true when it has shown the message. */
        boolean intercept(Context context, int imgId, CharSequence msg, long duration, int priority);
    }

    /**
     * Copy-on-write, so the loop in show walks a snapshot, and interceptors may be added or
     * removed from any thread, even inside intercept.
     */
    private static final List<ToastInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public static void addInterceptor(ToastInterceptor interceptor) {
        // Duplicates are judged by equals, so each interceptor is asked once per message.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public static void removeInterceptor(ToastInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    public static void showToast(Context context, CharSequence msg) {
        show(context, 0, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void show(Context context, CharSequence msg) {
        showToast(context, msg);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    /** Shows msg (nothing for an empty one); off the main thread it is posted to it. */
    public static void show(final Context context, final int imgId, final CharSequence msg, final long duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // myLooper is null on a thread without a looper, which also fails this test. The call is
        // replayed on the main thread with the same arguments, so the checks above run again
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, imgId, msg, duration);
                }
            });
            return;
        }
        for (ToastInterceptor interceptor : interceptors) {
            // Priority is always 0 from here. The first interceptor that returns true ends the
            // search, so the system toast never appears.
            if (interceptor.intercept(context, imgId, msg, duration, 0)) {
                return;
            }
        }
        // Any duration other than LENGTH_LONG, such as 3000, shows as short. The application
        // context keeps the toast from holding an activity.
        Toast.makeText(context.getApplicationContext(),
                msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The height of the navigation bar in pixels, 0 when the device has none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Returns the framework dimension's size whenever that resource exists, and 0 only when it
        // is missing.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** True when the activity's window has a display cutout (or a vendor notch before Android P). */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets are null before the decor view is attached, and the answer is then
            // false.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            return cutout != null;
        }
        return NotchUtils.getNotchHeight(activity) > 0;
    }

    public static int getNotchHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        // Reached before Android P, for a non-Activity context, or when no cutout is reported. If
        // the vendor check also finds nothing, P and later return the status bar height and older
        // versions return 0.
        int notch = NotchUtils.getNotchHeight(context);
        if (notch > 0) {
            return notch;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
