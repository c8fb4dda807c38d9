/* Stand-in for TTVECamera's TECameraUtils (not served). */
package com.ss.android.ttvecamera;

import android.content.Context;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class TECameraUtils {
    public static boolean contains(int[] values, int value) {
        if (values == null) {
            return false;
        }
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** Clamps to the camera focus range [-1000, 1000]. */
    public static int clampToFocusRange(int value) {
        return clamp(value, -1000, 1000);
    }

    /** Display rotation in degrees. */
    public static int getDisplayRotation(Context context) {
        WindowManager wm = context != null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : null;
        int rotation = wm != null ? wm.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public static List<CameraSize> toCameraSizes(List<Size> sizes) {
        List<CameraSize> result = new ArrayList<>();
        if (sizes != null) {
            for (Size size : sizes) {
                result.add(new CameraSize(size.getWidth(), size.getHeight()));
            }
        }
        return result;
    }

    /** The size with the nearest aspect ratio, then the nearest area; the wanted size when the list is empty. */
    public static CameraSize chooseClosestSize(List<CameraSize> sizes, CameraSize wanted) {
        if (sizes == null || sizes.isEmpty() || wanted == null) {
            return wanted;
        }
        float wantedRatio = wanted.width / (float) Math.max(1, wanted.height);
        long wantedArea = (long) wanted.width * wanted.height;
        CameraSize best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        for (CameraSize size : sizes) {
            float ratioDiff = Math.abs(size.width / (float) Math.max(1, size.height) - wantedRatio);
            long areaDiff = Math.abs((long) size.width * size.height - wantedArea);
            if (ratioDiff < bestRatioDiff - 0.01f || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best;
    }
}
