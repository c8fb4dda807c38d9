/*
 * Streams Camera2 preview frames as YUV images to a frame callback that can be set at any time.
 * buildPreviewRequest checks the device and provider, runs the base session preparation and
 * creates a single-slot reader at the preview size. It then builds a preview request that targets
 * the provider surfaces plus the reader surface, and hands the full list to setupPreviewOutputs.
 * Each frame arrives on the background handler, is wrapped as a CameraFrame, is passed to the
 * callback if one is set, and is then closed. lockFocus and rollbackNormalSessionRequest rewrite
 * the shared request builder and restart the repeating request, returning an error code while the
 * builder or session is null.
 */
package com.ss.android.ttvecamera.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.huawei.a.a.a.k;
import com.ss.android.ttvecamera.CameraContext;
import com.ss.android.ttvecamera.CameraFrame;
import com.ss.android.ttvecamera.CameraLogger;
import com.ss.android.ttvecamera.ImagePlanes;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.ttvecamera.provider.ProviderManager;
import com.ss.android.ttvecamera.request.RequestHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2CaptureSession extends Camera2BaseSession {

    /**
     * Created anew by each buildPreviewRequest call, and closed and set to null in release.
     */
    private ImageReader imageReader;
    /**
     * Read on the background handler thread inside the image listener; while it is null, frames
     * are still acquired and closed but go nowhere.
     */
    private TECameraSettings.FrameCallback callback;

    public Camera2CaptureSession(@NonNull CameraContext ctx,
                          @NonNull Context context,
                          k providerManager,
                          Handler handler) {
        super(ctx, context, providerManager, handler);
        mRequestHelper = new RequestHelper(this);
    }

    public void setFrameCallback(TECameraSettings.FrameCallback callback) {
        this.callback = callback;
    }

    @Override
    public int buildPreviewRequest() throws Exception{
        ProviderManager surfaceInfo = mCameraContext.getProviderManager();
        if (mCameraDevice == null || surfaceInfo == null) {
            CameraLogger.error(TAG,"CameraDevice or ProviderManager is null!");
            return -100;
        }

        // A nonzero code from the base preparation is returned unchanged, so no reader or request
        // is created in that case.
        int errorCode = super.prepareSession();
        if (errorCode != 0) return errorCode;

        // The reader must exist before the output list is built, because its surface is appended
        // to that list below.
        setupImageReader(mCameraSettings.previewSize.width, mCameraSettings.previewSize.height);

        mRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

        List<Surface> outputSurfaces = new ArrayList<>();
        // Provider type 8 supplies several surfaces, the others a single one.
        if (surfaceInfo.getProvider().getType() == 8) {
            outputSurfaces.addAll(Arrays.asList(surfaceInfo.getSurfaces()));
        } else {
            outputSurfaces.add(surfaceInfo.getSurface());
        }

        for (Surface surface : outputSurfaces) {
            mRequestBuilder.addTarget(surface);
        }

        // The reader surface is added after the target loop: it is a session output and a target of
        // this preview request, so the reader receives the preview frames.
        outputSurfaces.add(imageReader.getSurface());
        mRequestBuilder.addTarget(imageReader.getSurface());
        setupPreviewOutputs(outputSurfaces);
        return 0;
    }

    @Override
    public void release() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        if (callback != null) callback = null;

        super.release();
    }

    @Override
    public int lockFocus() {
        // The AF trigger is set to cancel, not start, and the mode to continuous picture. The
        // request repeats without a result callback, and an access failure is only printed, so the
        // method still returns 0.
        if (mRequestBuilder == null || captureSession == null) return -112;

        mRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);

        mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

        mCaptureRequest = mRequestBuilder.build();
        try {
            captureSession.setRepeatingRequest(mCaptureRequest, null,
                    mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public int rollbackNormalSessionRequest() {
        if (mRequestBuilder == null || captureSession == null) {
            mErrorReporter.reportError(mCameraSettings.cameraType, -100,
                    "rollbackNormalSessionRequest : param is null.");

            return -100;
        }

        // CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL exists only from API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
        }

        // Update state && Repeat preview.
        mRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                CaptureRequest.CONTROL_AE_MODE_ON);

        mCaptureRequest = mRequestBuilder.build();
        try {
            // Unlike lockFocus, this repeating request passes captureCallback, so its results are
            // reported through it.
            captureSession.setRepeatingRequest(mCaptureRequest, captureCallback,
                    mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return 0;
    }

    private void setupImageReader(int w, int h){
        // With maxImages 1 the reader holds one image at a time, so each image must be closed
        // before the next frame can be acquired.
        imageReader = ImageReader.newInstance(w,h, ImageFormat.YUV_420_888, 1);

        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // acquireNextImage can return null when no new image is queued; that frame is then
                // skipped.
                Image image = reader.acquireNextImage();
                if (image == null)
                    return;

                int width = image.getWidth();
                int height = image.getHeight();

                ImagePlanes planes = new ImagePlanes(image.getPlanes());
                CameraFrame frame = new CameraFrame(
                        planes, CameraFrame.PixelFormat.PIXEL_FORMAT_YUV420,
                        width, height);

                // The callback runs synchronously before the image is closed, while the image's
                // plane buffers are still valid.
                if (callback != null) callback.onFrame(frame, mCameraContext);

                // Closing frees the reader's only slot so the next preview frame can be delivered.
                image.close();
            }
        }, mBackgroundHandler);

    }
}
