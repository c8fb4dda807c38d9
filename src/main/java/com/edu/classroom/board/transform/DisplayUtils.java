/*
 * Converts between dp and pixels using one display density cached in a static field, and tells
 * whether the screen is in the extra-large size class. The density starts at -1, marking it as not
 * yet read. The first dpToPx or pxToDp call reads it from the application context, or from the
 * system resources when no context is given, and later calls reuse it. Each method first offers
 * the call to the patch redirect and returns its result when the redirect reports it supported.
 */
package com.edu.classroom.board.transform;

import android.content.Context;
import android.content.res.Configuration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayUtils {
  public static ChangeQuickRedirect redirect;

  /**
   * -1 marks the density as unread; while the value is negative, each conversion tries to read it
   * again.
   */
  public static float density = -1;

  private static void initDensity(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, null, redirect, true, 7841).isSupported) {
      return;
    }
    try {
      // Before a board view has handed over its context, the system's display is read.
      density = (context != null ? context.getResources() : android.content.res.Resources.getSystem())
          .getDisplayMetrics().density;
    } catch (Exception e) {
    }
  }

  public static float dpToPx(Context context, float dp) {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[]{context, Float.valueOf(dp)}, null, redirect, true, 7842);
    if (proxy.isSupported) {
      return (float) proxy.result;
    }
    if (density < 0) {
      initDensity(context == null ? null : context.getApplicationContext());
    }
    // Example: with density 2.0, 16 dp gives 32 px; a zero input returns 0 without using the
    // density at all.
    return dp == 0 ? 0 : dp * density;
  }

  public static float pxToDp(Context context, float px) {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[]{context, Float.valueOf(px)}, null, redirect, true, 7843);
    if (proxy.isSupported) {
      return (float) proxy.result;
    }
    if (density < 0) {
      initDensity(context == null ? null : context.getApplicationContext());
    }
    // Example: with density 3.0, 48 px gives 16 dp.
    return px == 0 ? 0 : px / density;
  }

  public static boolean isTablet(Context context) {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[]{context}, null, redirect, true, 7844);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    // The size bits of screenLayout are masked out and compared with the extra-large constant; the
    // size constants rise from small to extra-large, so only extra-large screens give true. Unlike
    // the conversions, this needs a non-null context.
    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
  }
}
