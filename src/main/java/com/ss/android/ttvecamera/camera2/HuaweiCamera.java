/*
 * Opens and drives a camera through a mode-based camera kit and exposes it as a TECameraBase
 * backend with API type 6. create obtains the kit once and keeps it in a static field. open stores
 * the settings, and doOpen picks a camera id by facing, checks the wanted mode and falls back to
 * mode 1, then opens the mode and reads its characteristics under a semaphore. startCapture then
 * sizes the outputs, adds surfaces to the request builder and starts the mode. Focus, flash and
 * rotation read the mode characteristics, and the volatile state field gates each operation.
 */
package com.ss.android.ttvecamera.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;

import com.huawei.camera.camerakit.ActionDataCallback;
import com.huawei.camera.camerakit.ActionStateCallback;
import com.huawei.camera.camerakit.CameraInfo;
import com.huawei.camera.camerakit.Mode;
import com.huawei.camera.camerakit.ModeCharacteristics;
import com.huawei.camera.camerakit.ModeStateCallback;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.ttvecamera.TECameraBase;
import com.ss.android.ttvecamera.TECameraMonitor;
import com.ss.android.ttvecamera.TECameraUtils;
import com.ss.android.ttvecamera.FocusArea;
import com.ss.android.ttvecamera.CameraSize;
import com.ss.android.ttvecamera.CameraLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(26)
public class HuaweiCamera extends TECameraBase {

    private static final String TAG = "TECameraKit";

    /**
     * Static, so every instance shares one kit; it is built once in create, and doOpen returns
     * -108 while it is null.
     */
    private static com.huawei.camera.camerakit.b_2 cameraKit;

    /**
     * Values used here: 1 while opening (close, focus and flash ignore calls), 0 after release or
     * stop, and 4 after a failed open so the next doOpen releases first; startCapture runs only in
     * state 2 or 3.
     */
    protected volatile int state = 0;
    private String[] cameraIds = null;
    /**
     * Starts at 5 and drops to 1 when the chosen camera does not list 5; doOpen maps 5 to
     * captureMode 0 and 1 to captureMode 1.
     */
    private int cameraMode = 5;
    protected boolean enabled = true;
    /**
     * One permit, so opening a mode in doOpen and tearing it down in stopCapture cannot overlap.
     */
    private Semaphore cameraLock = new Semaphore(1);

    private Mode mode;
    private com.huawei.camera.camerakit.c_2.a_2 requestBuilder;

    private ModeCharacteristics modeCharacteristics;

    private ImageReader imageReader;
    /**
     * Cached in degrees; refreshed in doOpen and in getFrameOrientation while ready, otherwise the
     * last value is reused.
     */
    private int sensorOrientation;

    /**
     * Registered with the kit in doOpen and passed to it again in close, so the same instance must
     * be kept.
     */
    private final com.huawei.camera.camerakit.a_2 sessionCallback = new com.huawei.camera.camerakit.a_2() {};

    /**
     * Handed to the kit when doOpen opens the mode.
     */
    private final ModeStateCallback modeStateCallback = new ModeStateCallback() {};

    private final ActionDataCallback actionDataCallback = new ActionDataCallback() {};

    private final ActionStateCallback actionStateCallback = new ActionStateCallback() {};

    /**
     * Returns null when the kit cannot be built; the new instance is discarded in that case.
     */
    public static HuaweiCamera create(Context ctx, com.ss.android.ttvecamera.TECameraBase.Callback callback, Handler handler) {
        CameraLogger.debug(TAG, "create...");
        HuaweiCamera camera = new HuaweiCamera(ctx, callback, handler);
        if (cameraKit == null) {
            // Kit creation is tried only while the static field is null, so a later create after a
            // failure tries again.
            try {
                cameraKit = com.huawei.camera.camerakit.b_2.a(ctx);
            } catch (Exception cause) {
                String msg = "Create TECameraKit Failed.";
                CameraLogger.logThrowable(TAG, msg, cause);
                cameraKit = null;
                return null;
            }
        }
        if (cameraKit != null) {
            return camera;
        }
        return null;
    }

    @Override
    public void setZoom(int value) {
    }

    /**
     * Starts with default settings of type 6, matching getApiType; open replaces them with the
     * caller's settings.
     */
    public HuaweiCamera(Context ctx, com.ss.android.ttvecamera.TECameraBase.Callback callback, Handler handler) {
        super(ctx, callback, handler);
        cameraSettings = new TECameraSettings(ctx, 6);
    }


    @Override
    public int open(TECameraSettings settings) {
        cameraSettings = settings;
        cameraFacing = settings.facing;
        return doOpen();
    }

    /**
     * Returns -108 without a kit, the error from selectCamera, or -401 on a lock timeout;
     * otherwise it returns 0.
     */
    private int doOpen() {
        if (cameraKit == null) {
            CameraLogger.error(TAG, "CameraKit is null.");
            return -108;
        }
        cameraKit.a(sessionCallback, handler);
        // State 4 is left by an earlier failed open, so the old mode and characteristics are
        // dropped before reopening.
        if (state == 4) {
            releaseResources();
        }
        // Set before camera selection so concurrent close, focus and flash calls are ignored while
        // opening.
        state = 1;
        int ret = selectCamera();
        if (ret != 0) {
            state = 0;
            if (callback != null) {
                callback.onOpened(2, ret, null);
            }
            return ret;
        }
        // On failure trySetMode leaves cameraMode unchanged, so it is set to 1 here.
        if (!trySetMode(cameraSettings.cameraId, cameraMode)) {
            CameraLogger.warn(TAG, "Does not support mode: " + cameraMode);
            cameraMode = 1;
        }
        if (cameraMode == 5) {
            cameraSettings.captureMode = 0;
        } else if (cameraMode == 1) {
            cameraSettings.captureMode = 1;
        }
        boolean locked = false;
        try {
            // Waits at most 2500 ms for the permit; on timeout the state returns to 0 and -401 is
            // reported.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                CameraLogger.warn(TAG, "Time out waiting to lock camera opening.");
                state = 0;
                callback.onError(3, -401,
                        "innerOpen : Time out waiting to lock camera opening.");
                return -401;
            }
            // The flag lets finally release only a permit that was actually acquired.
            locked = true;
            // Any previous mode is torn down before the kit is asked for a new one.
            if (mode != null) {
                mode.b();
                mode = null;
            }
            // The characteristics are read for the same id and mode just opened, and the sensor
            // orientation comes from them.
            cameraKit.a(cameraSettings.cameraId, cameraMode, modeStateCallback, handler);
            modeCharacteristics = cameraKit.a(cameraSettings.cameraId, cameraMode);
            sensorOrientation = modeCharacteristics.a(CameraCharacteristics.SENSOR_ORIENTATION);
            openedFacing = cameraSettings.facing;
        }catch (Exception e) {
            e.printStackTrace();
            // A failure leaves state 4, releases the resources and reports onOpened with -401.
            state = 4;
            releaseResources();
            if (callback != null) {
                callback.onOpened(2, -401, null);
            }
        } finally {
            if (locked) {
                cameraLock.release();
            }
        }

        return 0;
    }

    @Override
    public void startCapture() {
        CameraLogger.debug(TAG, "Camera startCapture...");
        // Checks run in order: kit, mode and characteristics present, a provider manager, then
        // state 2 or 3.
        if (!isReady()) {
            CameraLogger.error(TAG, "Device is not ready.");
            return;
        }

        if (providerManager == null) {
            CameraLogger.error(TAG, "ProviderManager is null.");
            return;
        }

        if (state != 2 && state != 3) {
            CameraLogger.info(TAG, "Invalid state: " + state);
            return;
        }

        // Recomputed on each start because getFrameOrientation reads the current display rotation.
        cameraSettings.rotation = getFrameOrientation();
        CameraLogger.debug(TAG, "Camera rotation = " + cameraSettings.rotation);
        try {
            // Sizes are chosen first because the next line needs the picture size; any nonzero
            // result aborts silently.
            if (configureSizes() != 0) return;

            // 256 is ImageFormat.JPEG, the same format configureSizes used to pick the picture
            // size.
            requestBuilder.a(providerManager.getSurface()).a(cameraSettings.pictureSize.toSize(), 256);

            if (imageReader != null) {
                CameraLogger.debug(TAG, "Add video surface");
                requestBuilder.b(imageReader.getSurface());
            }

            mode.a();
            CameraLogger.debug(TAG, "Configure...");

        } catch (Throwable e) {
            e.printStackTrace();
            CameraLogger.logThrowable(TAG, "startCapture failed, " + e.getMessage(), e);
        }
    }

    @Override
    public void stopCapture() {
        CameraLogger.info(TAG, "stopCapture...");
        if (!isReady()) {
            CameraLogger.error(TAG, "Device is not ready.");
            return;
        }

        // Unlike startCapture, a wrong state is only logged and teardown still runs.
        if (state != 3) {
            CameraLogger.info(TAG, "Invalid state: " + state);
        }

        try {
            // Blocks with no timeout, so it waits for an open in progress to give up the permit.
            cameraLock.acquire();
            mode.c();
            mode.b();
            mode = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cameraLock.release();
            // State returns to 0 even when teardown threw.
            state = 0;
        }
    }


    @Override
    public void close() {
        CameraLogger.info(TAG, "close...");
        // Ignored while opening; otherwise the mode is released, onClosed is sent and the session
        // callback is passed back to the kit.
        if (state == 1) {
            CameraLogger.debug(TAG, "Camera is opening or pending, ignore close operation.");
            return;
        }
        releaseResources();
        callback.onClosed(this);
        if (cameraKit != null) {
            cameraKit.a(sessionCallback);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public int getFrameOrientation() {
        int mDisplayOffset;
        // calculate Display Rotation
        int displayRotation = TECameraUtils.getDisplayRotation(context);

        // Uses the facing actually opened, which selectCamera may have rewritten, rather than the
        // requested one.
        cameraFacing = openedFacing;

        //如果cameraCharacteristics为null 使用设置的旋转角度
        if (isReady()){
            sensorOrientation = modeCharacteristics.a(CameraCharacteristics.SENSOR_ORIENTATION);

        }
        else{
            CameraLogger.debug(TAG,"mCameraCharacteristics is null,use settings rotation");
        }
        CameraLogger.debug(TAG,"getFrameOrientation senserOrientation: "+sensorOrientation);

        if (cameraFacing == 1) {
            //旋转角 = 传感器旋转角 + 屏幕旋转角
            mDisplayOffset = (sensorOrientation + displayRotation) % 360;
            //图像应该顺时针转过的角度mCameraRotation（顺时针旋转，360 - 旋转之前的角度 = 旋转后的角度）
            mDisplayOffset = (360 - mDisplayOffset + 180) % 360;//镜像
        } else {
            mDisplayOffset = (sensorOrientation - displayRotation + 360) % 360;
        }

        // With no provider manager the value is kept as computed.
        if(providerManager!=null){
            if(providerManager.getProviderType() != 1) {
                mDisplayOffset = (360 - mDisplayOffset) % 360;
            }
        }
        cameraRotation = mDisplayOffset;
        CameraLogger.debug(TAG,"getFrameOrientation mCameraRotation: "+cameraRotation);
        CameraLogger.debug(TAG,"getFrameOrientation mCameraSettings.mFacing: "+cameraSettings.facing);
        return cameraRotation;
    }

    @Override
    public void setFocusArea(int x, int y, float roll, int width, int height) {
        FocusArea fa = new FocusArea(x, y, width, height, roll);
        setFocusAreas(fa);
    }

    /**
     * Ignored while opening; reports -411 when not ready and -412 when the kit lists no focus
     * modes.
     */
    public void setFocusAreas(FocusArea fa) {
        CameraLogger.info(TAG, "setFocusAreas...");
        if (state == 1) {
            CameraLogger.info(TAG, "Camera is opening, ignore setFocusAreas operation.");
            return;
        }
        if (!isReady()) {
            CameraLogger.error(TAG, "Set focus failed, you must open camera first.");
            callback.onError(cameraSettings.cameraType, -411,
                    "Set focus failed, you must open camera first.");
            return;
        }

        int[] afModes = modeCharacteristics.a();
        if (afModes.length <= 0) {
            CameraLogger.warn(TAG, "Do not support focus!");
            callback.onInfo(cameraSettings.cameraType, -412,
                            "Focus type is null");
            return;
        }

        // isImage is true, so only 2 or 3 can be chosen; -200 otherwise, which the check below
        // rejects.
        int afMode = selectFocusType(afModes, true);
        if (afMode <= 0) {
            CameraLogger.warn(TAG, "No proper focus type");
            return;
        }

        // The current frame rotation is passed as the orientation argument, with no mirroring.
        Rect targetRect = computeFocusRect(fa, cameraSettings.rotation, 0);
        int ret = mode.a(afMode, targetRect);
        if (ret != 0) {
            CameraLogger.error(TAG, "Focus @" + targetRect.toShortString() + " failed, code = " + ret);
        }
    }

    @Override
    public void setTorchEnabled(boolean enabled) {
        // Asks for 2 (on) or 0 (off); selectFlashMode turns these into kit values 3 and 1.
        switchFlashMode(enabled ? 2 : 0);
    }

    @Override
    public int getApiType() {
        return 6;
    }

    /**
     * The parameter hides the mode field, so the kit mode is reached through this.mode below.
     */
    public void switchFlashMode(int mode) {
        CameraLogger.info(TAG, "switchFlashMode: " + mode);
        if (state == 1) {
            CameraLogger.info(TAG, "Camera is opening, ignore switchFlashMode operation.");
            return;
        }
        if (!isReady()) {
            CameraLogger.error(TAG, "Switch flash mode failed, you must open camera first.");
            callback.onError(cameraSettings.cameraType, -418,
                    "Switch flash mode failed, you must open camera first.");
            return;
        }

        // Reports -419 when no flash modes are listed, and logs when the requested mode has no
        // supported match.
        int[] flashModes = modeCharacteristics.b();
        if (flashModes.length <= 0) {
            callback.onInfo(cameraSettings.cameraType, -419, "Flash mode is null");
            return;
        }

        int targetMode = selectFlashMode(mode, flashModes);
        if (targetMode < 0) {
            CameraLogger.error(TAG, "Find flash mode: " + mode + " failed.");
            return;
        }

        int ret = this.mode.a(targetMode);
        if (ret != 0) {
            CameraLogger.error(TAG, "Switch flash failed, code = " + ret);
        }
    }

    @Override
    protected Bundle getExtraInfo() {
        // Reads the characteristics directly, so it needs an opened camera; torch counts as
        // supported when kit value 3 is listed.
        Bundle params = super.getExtraInfo();
        params.putBoolean("camera_torch_supported",
                TECameraUtils.contains(modeCharacteristics.b(), 3));
        return params;
    }

    /**
     * Returns -401 when the kit lists no ids; facing 2 keeps whatever cameraId the settings
     * already hold.
     */
    private int selectCamera() {

        cameraIds = cameraKit.a();
        if (cameraIds == null || cameraIds.length <= 0) {
            CameraLogger.error(TAG, "Camera size is 0");
            callback.onError(cameraSettings.cameraType, -401, "selectCamera : Camera size is 0.");
            return -401;
        }
        // Reports how many camera ids the kit lists.
        TECameraMonitor.report("te_record_camera_size", cameraIds.length);

        if (cameraSettings.facing == 2) {
            return 0;
        }

        // CameraKit reports facing with the opposite value of the settings' facing
        int facing = (cameraSettings.facing == 0 ? 1 : 0);

        // Empty means no match yet; the first id whose kit facing matches wins.
        cameraSettings.cameraId = "";
        for (String cameraId : cameraIds) {
            CameraInfo info = cameraKit.a(cameraId);
            if (info != null && info.a() == facing) {
                cameraSettings.cameraId = cameraId;
                break;
            }
        }

        // No match: falls back to the first id and rewrites settings.facing from its kit facing (1
        // becomes 0, 0 becomes 1); any other value only logs.
        if (cameraSettings.cameraId == "") {
            CameraLogger.warn(TAG, "Could not find available camera id");
            cameraSettings.cameraId = cameraIds[0];

            CameraInfo info = cameraKit.a(cameraIds[0]);

            if (info.a() == 1) {
                cameraSettings.facing = 0;
                return 0;
            } else if (info.a() == 0) {
                cameraSettings.facing = 1;
                return 0;
            }

            CameraLogger.warn(TAG, "Unknown facing.");
        }
        return 0;
    }


    /**
     * Clearing the characteristics and builder makes isReady false until the next open.
     */
    private void releaseResources() {
        state = 0;
        if (mode != null) {
            mode.c();
            mode.b();
            mode = null;
        }
        modeCharacteristics = null;
        requestBuilder = null;
    }

    private boolean isReady() {
        return cameraKit != null && mode != null && modeCharacteristics != null;
    }

    /**
     * Returns -100 with no provider manager, -1 when a type-1 provider lacks a SurfaceTexture,
     * -200 for a provider type other than 1 or 2, else 0.
     */
    private int configureSizes() {
        if (providerManager == null) {
            CameraLogger.error(TAG, "ProviderManager is null.");
            return -100;
        }

        List<Size> sizes = modeCharacteristics.a(SurfaceTexture.class);
        List<CameraSize> cameraSizes = new ArrayList<>();

        for(Size size: sizes){
            cameraSizes.add(new CameraSize(size.getWidth(), size.getHeight()));
        }
        // The provider picks from the sizes the mode offers for SurfaceTexture output, guided by
        // the requested preview size.
        providerManager.choosePreviewSize(cameraSizes, cameraSettings.previewSize);
        CameraLogger.info(TAG, "PreviewSize: " + cameraSettings.previewSize);

        cameraSettings.pictureSize = TECameraUtils.chooseClosestSize(
                TECameraUtils.toCameraSizes(modeCharacteristics.a(256)), cameraSettings.pictureSize);
        CameraLogger.info(TAG, "PictureSize: " + cameraSettings.pictureSize);

        // Type 1 gets its texture buffer set to the preview size; type 2 is accepted without
        // further setup.
        if (providerManager.getProviderType() == 1) {
            if (providerManager.getSurfaceTexture() == null) {
                CameraLogger.error(TAG, "SurfaceTexture is null.");
                return -1;
            }
            providerManager.getSurfaceTexture().setDefaultBufferSize(cameraSettings.previewSize.width,
                    cameraSettings.previewSize.height);
        } else if (providerManager.getProviderType() != 2) {
            CameraLogger.error(TAG, "Unsupported camera provider type : " + providerManager.getProviderType());
            return -200;
        }

        return 0;
    }

    /**
     * Maps a view point into [-1000, 1000]. Example: a 1080x1920 view tapped at (540, 960) with
     * density 3 gives width int(270.5)=270, centre (0, 0), half 135, left and top -135, right and
     * bottom 135. A nonzero mirror doubles the width.
     */
    protected Rect computeFocusRect(FocusArea fa, int sensorOrientation, int mirror) {
        float left = fa.getX();
        float top = fa.getY();
        int width = Float.valueOf(fa.getDensity() * 90.0f + 0.5f).intValue();
        if (mirror != 0) {
            width *= 2;
        }
        // map view coordinates into the [-1000, 1000] focus coordinate space
        int centerX = (int) (left * 2000.0f / fa.getWidth()) - 1000;
        int centerY = (int) (top * 2000.0f / fa.getHeight()) - 1000;
        int halfWidth = width / 2;
        int l = TECameraUtils.clamp(centerX - halfWidth, -1000, 1000);
        int t = TECameraUtils.clamp(centerY - halfWidth, -1000, 1000);
        Rect rect = new Rect(l, t, TECameraUtils.clampToFocusRange(l + width),
                TECameraUtils.clampToFocusRange(width + t));
        CameraLogger.debug(TAG, "Focus Rect: [left, top, right, bottom] = " +
                "[" + rect.left + ", " + rect.top + ", " + rect.right + ", " + rect.bottom + "]");
        return rect;
    }


    /**
     * Duplicate or unknown modes are harmless; images prefer 2 over 3, and other uses take only 1.
     */
    protected int selectFocusType(int[] afModes, boolean isImage) {
        boolean supportCAF = false;
        boolean supportAFA = false;
        boolean supportEDOF = false;

        for (int mode : afModes) {
            if (mode == 2) {
                supportAFA = true;
            } else if (mode == 1) {
                supportCAF = true;
            } else if (mode == 3) {
                supportEDOF = true;
            }
        }

        if (isImage) {
            if (supportAFA) {
                return 2;
            } else if (supportEDOF) {
                return 3;
            }
        } else {
            if (supportCAF) {
                return 1;
            }
        }

        return -200;
    }

    /**
     * Sets bit n for each supported kit mode n from 0 to 3, then maps the request 0→1, 1→2, 2→3,
     * 3→0 only if that bit is set. Example: supported {0, 2} gives 0b101, so request 1 returns 2
     * and request 2 returns -200.
     */
    protected int selectFlashMode(int flashMode, int[] flashModes) {
        int supportFlashValue = 0;

        for (int mode : flashModes) {
            switch (mode) {
                case 0:
                    supportFlashValue |= 0x01;
                    break;
                case 1:
                    supportFlashValue |= 0x02;
                    break;
                case 2:
                    supportFlashValue |= 0x04;
                    break;
                case 3:
                    supportFlashValue |= 0x08;
                    break;
            }
        }

        CameraLogger.info(TAG, "Supported flash mode: " + Integer.toBinaryString(supportFlashValue));

        if (flashMode == 0
                && (supportFlashValue & 0x02) > 0) {
            return 1;
        }
        if (flashMode == 1
                && (supportFlashValue & 0x04) > 0) {
            return 2;
        }
        if (flashMode == 2
                && (supportFlashValue & 0x08) > 0) {
            return 3;
        }
        if (flashMode == 3
                && (supportFlashValue & 0x01) > 0) {
            return 0;
        }

        return -200;
    }

    /**
     * Updates cameraMode only when the camera lists the mode, and returns whether it did.
     */
    private boolean trySetMode(String cameraId, int mode) {
        CameraLogger.info(TAG, "isValidMode: " + mode + "cameraId: " + cameraId);
        int[] supportedModes = cameraKit.b(cameraId);

        boolean isvaild = TECameraUtils.contains(supportedModes, mode);
        if (isvaild==false) {
            CameraLogger.info(TAG, "change to a invalid mode");
            return false;
        }
        this.cameraMode = mode;
        return true;
    }
}
