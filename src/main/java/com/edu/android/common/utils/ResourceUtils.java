/*
 * Loads drawables and reads the background resource of a style. getDrawable rejects non-positive
 * ids and uses getNonNullContext to fall back to the EcConfig context when given null. It then
 * loads through ContextCompat or AppCompatDrawableManager, depending on
 * ConfigUtils.shouldUseContextCompat. getBackgroundResId reads android:background from a style
 * resource and returns 0 when there is none.
 */
package com.edu.android.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bytedance.common.utility.Logger;
import com.edu.android.animation.ConfigUtils;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResourceUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, patchRedirect, true, 1937);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }

        // Ids of 0 or below return null before any context is resolved.
        if (resId <= 0) {
            return null;
        }

        Context nonNullContext = getNonNullContext(context);
        if (ConfigUtils.shouldUseContextCompat()) {
            return ContextCompat.getDrawable(nonNullContext, resId);
        }

        try {
            return androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(nonNullContext, resId);
        } catch (Throwable throwable) {
            if (Logger.debug()) {
                Logger.throwException(throwable);
            }
        }
        return null;
    }

    private static Context getNonNullContext(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 1941);

        return proxyResult.isSupported ? (Context) proxyResult.result :
                (context == null) ? EcConfig.getRequiredConfig().getContext() : context;
    }

    public static int getBackgroundResId(Context context, int styleResId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(styleResId)}, null, patchRedirect, true, 1942);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int backgroundResId = 0;
        if (context != null && styleResId > 0) {
            // A one-element attribute array is requested, so index 0 below always refers to
            // android.R.attr.background.
            TypedArray typedArray = context.obtainStyledAttributes(styleResId, new int[]{android.R.attr.background});
            if (typedArray != null) {
                // The default of 0 is kept when the style defines no background.
                backgroundResId = typedArray.getResourceId(0, 0);
                // The TypedArray is recycled only after its value has been read, because it must
                // not be used once recycled.
                typedArray.recycle();
            }
        }
        // 0 means no background: the context was null, the style id was not positive, or the
        // attribute was absent.
        return backgroundResId;
    }
}
