/*
 * Receives video frames from the RTC engine for one user and passes them to a VideoFrameRender,
 * which draws into a SurfaceView, TextureView or Surface given by the caller. It also tells a
 * weakly held RenderCallback when rendering starts and stops and when each frame arrives. The
 * engine must call onInitialize before onStart, because onInitialize creates the EglBase whose
 * context onStart hands to the renderer on the main thread. onStart and onStop only switch
 * mIsStart and notify the callback, and onDispose releases the renderer and the EGL resources.
 * Every consume method reports the frame to the callback first and then passes it to the renderer
 * unchanged.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte.video;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ss.video.rtc.engine.mediaio.IVideoSink;
import com.ss.video.rtc.engine.ui.VideoFrameRender;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SdkErrorEvent;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.webrtc.EglBase;

public class ByteVideoSink implements IVideoSink {
    private static final String TAG = "ByteVideoSink";
    private boolean mIsStart = false;
    /**
     * Held weakly so this sink does not keep the callback's owner alive, which is why every use
     * checks both the reference and what it points to.
     */
    private WeakReference<RtcVendor.RenderCallback> mRenderCallback = null;
    private VideoFrameRender mVideoFrameRender;
    private Object mEglContext;
    /**
     * Stays null until onInitialize runs, and is then shared with the renderer by the task that
     * onStart posts.
     */
    private EglBase mEglBase;
    private String mUserId;

    public ByteVideoSink(Object glContext, String userId, RtcVendor.RenderCallback renderCallback) {
        mVideoFrameRender = new VideoFrameRender("ByteVideoSink");
        mEglContext = glContext;
        mUserId = userId;
        mRenderCallback = new WeakReference<>(renderCallback);
    }

    @Override
    public int getBufferType() {
        return 0;
    }

    @Override
    public int getPixelFormat() {
        return 1;
    }

    @Override
    public EGLContext getEGLContextHandle() {
        return null;
    }

    @Override
    public boolean onInitialize() {
        // Must run before onStart, because the task posted by onStart reads
        // mEglBase.getEglBaseContext() and would throw on null.
        mEglBase = EglBase.create();
        return true;
    }

    @Override
    public boolean onStart() {
        // A second onStart while already started returns false, does not post another renderer
        // init, and does not fire onVideoRenderStart again.
        if (mIsStart) {
            return false;
        }

        // The renderer is set up by a task posted to the main looper, so this method returns at
        // once. The callback and mIsStart below therefore run before init does. If init fails, the
        // failure reaches only the error event and the report, and onStart has already returned
        // true.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            try {
                mVideoFrameRender.init(mEglBase.getEglBaseContext());
                mVideoFrameRender.onStart();
            } catch (Exception e) {
                Log.d("switch_test", String.valueOf(e.getMessage()));
                SdkErrorEvent event = new SdkErrorEvent(0, 1205,
                        "set render view error : " + e.toString());
                OnerEventDispatcher.post(event);
                OnerReport.error(1205, "set render view error : " + e.toString());
            }
        });
        if (null != mRenderCallback && null != mRenderCallback.get()) {
            mRenderCallback.get().onVideoRenderStart(mUserId);
        }
        mIsStart = true;
        return true;
    }

    @Override
    public void onStop() {
        // A stop without a start does nothing, so onVideoRenderStop fires at most once for each
        // successful onStart.
        if (!mIsStart) {
            return;
        }

        // Only the flag and the callback change here; the renderer keeps its view and state until
        // onDispose.
        mIsStart = false;
        if (null != mRenderCallback && null != mRenderCallback.get()) {
            mRenderCallback.get().onVideoRenderStop(mUserId);
        }

    }

    @Override
    public void onDispose() {
        // Runs whatever the value of mIsStart and never fires onVideoRenderStop. The null check
        // below covers a dispose that arrives without an earlier onInitialize.
        mVideoFrameRender.onDispose();
        if (mEglBase != null) {
            mEglBase.release();
        }
        mIsStart = false;
    }

    public void setMirrorMode(boolean mirrorMode) {
        if (mVideoFrameRender != null) {
            mVideoFrameRender.setMirror(mirrorMode);
        }
    }

    /**
     * The SurfaceView and TextureView overloads pass null as the renderer's second argument, while
     * the Surface overload uses the one-argument form.
     */
    public void setRenderView(SurfaceView surfaceView) {
        if (mVideoFrameRender != null) {
            mVideoFrameRender.setRenderView(surfaceView, null);
        }
    }

    public void setRenderView(TextureView textureView) {
        if (mVideoFrameRender != null) {
            mVideoFrameRender.setRenderView(textureView, null);
        }
    }

    public void setRenderView(Surface surface) {
        if (mVideoFrameRender != null) {
            mVideoFrameRender.setRenderView(surface);
        }
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer buffer, ByteBuffer metaBuffer, int pixelFormat, int width, int height,
                                       int rotation, long timestamp) {
        // No mIsStart check guards this path, so the callback hears about frames even before the
        // posted init has run or after onStop.
        if (null != mRenderCallback && null != mRenderCallback.get()) {
            mRenderCallback.get().onVideoFrameRender(mUserId);
        }
        if (mVideoFrameRender != null) {
            mVideoFrameRender.consumeByteBufferFrame(buffer, metaBuffer, pixelFormat, width, height, rotation,
                    timestamp);
        }
    }

    @Override
    public void consumeByteArrayFrame(byte[] buffer, ByteBuffer metaBuffer, int pixelFormat, int width, int height,
                                      int rotation, long timestamp) {
        if (null != mRenderCallback && null != mRenderCallback.get()) {
            mRenderCallback.get().onVideoFrameRender(mUserId);
        }
        if (mVideoFrameRender != null) {
            mVideoFrameRender.consumeByteArrayFrame(buffer, metaBuffer, pixelFormat, width, height, rotation,
                    timestamp);
        }
    }

    @Override
    public void consumeTextureFrame(int textureId, ByteBuffer metaBuffer, int textureFormat, int width, int height,
                                    int rotation, long timetamp, float[] matrix) {
        // The texture id and transform matrix go to the renderer unchanged.
        if (null != mRenderCallback && null != mRenderCallback.get()) {
            mRenderCallback.get().onVideoFrameRender(mUserId);
        }
        if (mVideoFrameRender != null) {
            mVideoFrameRender.consumeTextureFrame(textureId, metaBuffer, textureFormat, width, height, rotation,
                    timetamp, matrix);
        }
    }

    @Override
    public void consumeYUVByteArrayFrame(byte[] dataY, byte[] dataU, byte[] dataV, int strideY, int strideU, int strideV, int width, int height, int rotationDegree, long timeStamp, ByteBuffer metaBuffer) {
        if (null != mRenderCallback && null != mRenderCallback.get()) {
            mRenderCallback.get().onVideoFrameRender(mUserId);
        }
        if (mVideoFrameRender != null) {
            mVideoFrameRender.consumeYUVByteArrayFrame(dataY, dataU, dataV, strideY, strideU, strideV, width, height, rotationDegree, timeStamp, metaBuffer);
        }
    }

    public String getUserId() {
        return mUserId;
    }
}
