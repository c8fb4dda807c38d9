/*
 * Tracks the display rotation and reports it in degrees to a subclass. start binds a Display,
 * enables an OrientationEventListener and pushes the current rotation at once. After that, each
 * sensor event re-reads the display rotation and calls setRotation only when the degree value
 * differs from the stored one; setRotation stores the value and invokes the abstract
 * onOrientationChanged. stop disables the listener and clears display, so any later event is
 * dropped by the null check.
 */
package com.edu.android.common.camera;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通过判断屏幕旋转角度获取camera旋转角度
 */
public abstract class CameraOrientationHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps the Surface.ROTATION_* constants to degrees; a key missing from the map would read as 0
     * from SparseIntArray.get.
     */
    static final SparseIntArray rotationMap = new SparseIntArray();
    Display display;
    private int rotation;

    private OrientationEventListener orientationListener;

    static {
        rotationMap.put(Surface.ROTATION_0, 0);
        rotationMap.put(Surface.ROTATION_90, 90);
        rotationMap.put(Surface.ROTATION_180, 180);
        rotationMap.put(Surface.ROTATION_270, 270);
    }

    public CameraOrientationHelper(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The sensor angle itself is not used; it only triggers a re-read of the display
                // rotation. For example, tilting from 10 to 40 degrees while the display stays at
                // ROTATION_0 yields 0 again, and no callback fires.
                if (orientation == ORIENTATION_UNKNOWN || display == null) {
                    return;
                }
                int newRotation = rotationMap.get(display.getRotation());
                if (newRotation != rotation) {
                    setRotation(newRotation);
                }
            }
        };
    }

    public void start(Display display) {
        if (PatchProxy.proxy(new Object[]{display}, this, changeQuickRedirect, false, 608).isSupported) {
            return;
        }
        this.display = display;
        orientationListener.enable();
        // Reports the starting rotation even when it equals the stored value, so the subclass
        // always gets an initial callback on start.
        setRotation(rotationMap.get(display.getRotation()));
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 609).isSupported) {
            return;
        }
        orientationListener.disable();
        this.display = null;
    }

    public abstract void onOrientationChanged(int newRotation);

    public int getRotation() {
        return rotation;
    }

    void setRotation(int rotation) {
        if (PatchProxy.proxy(new Object[]{rotation}, this, changeQuickRedirect, false, 610).isSupported) {
            return;
        }
        this.rotation = rotation;
        onOrientationChanged(rotation);
    }
}
