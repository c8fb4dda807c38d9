/* Stand-in for TTVECamera's Camera2BaseSession (not served): a camera2 preview session. Subclasses fill the
 * preview request in buildPreviewRequest(); setupPreviewOutputs() makes the capture session and starts the
 * repeating request. */
package com.ss.android.ttvecamera.camera2;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;

import com.ss.android.ttvecamera.CameraContext;
import com.ss.android.ttvecamera.CameraLogger;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.ttvecamera.request.RequestHelper;

import java.util.List;

public abstract class Camera2BaseSession {
    public interface ErrorReporter {
        void reportError(int cameraType, int error, String message);
    }

    protected final String TAG = getClass().getSimpleName();
    protected final CameraContext mCameraContext;
    protected final Context mContext;
    protected final Object mProviderManager;
    protected final Handler mBackgroundHandler;
    protected RequestHelper mRequestHelper;
    protected CameraDevice mCameraDevice;
    protected TECameraSettings mCameraSettings;
    protected CaptureRequest.Builder mRequestBuilder;
    protected CaptureRequest mCaptureRequest;
    protected CameraCaptureSession captureSession;
    protected ErrorReporter mErrorReporter = (type, error, message) ->
            CameraLogger.error("Camera2BaseSession", "camera " + type + " error " + error + ": " + message);
    protected final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
    };

    protected Camera2BaseSession(CameraContext cameraContext, Context context, Object providerManager, Handler handler) {
        this.mCameraContext = cameraContext;
        this.mContext = context;
        this.mProviderManager = providerManager;
        this.mBackgroundHandler = handler;
    }

    public void setCameraDevice(CameraDevice device) {
        this.mCameraDevice = device;
    }

    public void setCameraSettings(TECameraSettings settings) {
        this.mCameraSettings = settings;
    }

    public void setErrorReporter(ErrorReporter reporter) {
        if (reporter != null) {
            this.mErrorReporter = reporter;
        }
    }

    public abstract int buildPreviewRequest() throws Exception;

    /** 0 when a device and settings are there; closes a previous capture session. */
    protected int prepareSession() {
        if (mCameraDevice == null || mCameraSettings == null) {
            return -100;
        }
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        return 0;
    }

    /** Makes the capture session on the outputs and starts the preview request on it. */
    protected void setupPreviewOutputs(List<Surface> outputs) throws CameraAccessException {
        mCameraDevice.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                captureSession = session;
                try {
                    mCaptureRequest = mRequestBuilder.build();
                    session.setRepeatingRequest(mCaptureRequest, captureCallback, mBackgroundHandler);
                } catch (CameraAccessException | IllegalStateException e) {
                    mErrorReporter.reportError(mCameraSettings.cameraType, -401, "setRepeatingRequest: " + e);
                }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                mErrorReporter.reportError(mCameraSettings.cameraType, -401, "createCaptureSession failed");
            }
        }, mBackgroundHandler);
    }

    public int lockFocus() {
        return 0;
    }

    public int rollbackNormalSessionRequest() {
        return 0;
    }

    public void release() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        mRequestBuilder = null;
        mCaptureRequest = null;
    }
}
