/* Stand-in for TTVECamera's TECameraBase (not served): the state every camera implementation shares. */
package com.ss.android.ttvecamera;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.ss.android.ttvecamera.provider.ProviderManager;

public abstract class TECameraBase {
    public interface Callback {
        void onOpened(int cameraType, int result, TECameraBase camera);

        void onClosed(TECameraBase camera);

        void onError(int cameraType, int error, String message);

        void onInfo(int cameraType, int info, String message);
    }

    protected final Context context;
    protected final Callback callback;
    protected final Handler handler;
    protected TECameraSettings cameraSettings;
    protected ProviderManager providerManager;
    protected int cameraFacing;
    protected int openedFacing;
    protected int cameraRotation;

    protected TECameraBase(Context context, Callback callback, Handler handler) {
        this.context = context;
        this.callback = callback;
        this.handler = handler;
    }

    public void setProviderManager(ProviderManager providerManager) {
        this.providerManager = providerManager;
    }

    public abstract int open(TECameraSettings settings);

    public abstract void close();

    public abstract void startCapture();

    public abstract void stopCapture();

    public abstract void release();

    public abstract int getFrameOrientation();

    public abstract void setZoom(int value);

    public abstract void setFocusArea(int x, int y, float density, int width, int height);

    public abstract void setTorchEnabled(boolean enabled);

    public abstract int getApiType();

    protected Bundle getExtraInfo() {
        Bundle info = new Bundle();
        info.putInt("camera_api_type", getApiType());
        info.putInt("camera_facing", cameraFacing);
        info.putInt("camera_rotation", cameraRotation);
        return info;
    }
}
