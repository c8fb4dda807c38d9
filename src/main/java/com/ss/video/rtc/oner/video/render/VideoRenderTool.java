/*
 * Adapts a video sink interface to a VideoRender that draws into a SurfaceView, a TextureView or a
 * raw Surface, fixed by whichever constructor is used. A caller first passes an EGL context to
 * init, which stores it and posts binding of the target view to the main thread. onInitialize then
 * hands the stored context to VideoRender.init, and onStart starts drawing. The byte buffer, byte
 * array, texture and VideoFrame paths each may report the first local frame, then notify the
 * weakly held render callback, then forward the frame to VideoRender. release runs onStop then
 * onDispose, after which the tool can be initialized again.
 */
package com.ss.video.rtc.oner.video.render;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.IOnerVideoSink;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VideoRenderTool implements IOnerVideoSink {

    /**
     * Identifies which target the tool draws into; each constructor sets it, and initRenderView
     * uses it to pick the matching setRenderView call.
     */
    public enum RenderViewType {
        SurfaceView,
        TextureView,
        Surface,
    }

    private static final String TAG = "AgoraRenderTool";

    /**
     * Held weakly so the tool does not keep the callback's owner alive; every use checks both the
     * reference and its referent for null.
     */
    private WeakReference<RtcVendor.RenderCallback> mRenderCallback = null;
    private String mUserId = "";

    /**
     * Only the target matching the constructor used is assigned; the other two of these three
     * fields stay null.
     */
    private SurfaceView mSurfaceView;

    private TextureView mTextureView;

    private Surface mSurface;

    // 平台渲染器
    private VideoRender mVideoRender;
    // 渲染的view类型
    private RenderViewType mRenderViewType;

    // 用于GLES环境初始化
    private EglBase.Context mEglContext;
    /**
     * Optional config attributes and drawer; onInitialize uses the three-argument VideoRender.init
     * only when both are non-null, otherwise it falls back to the context-only init.
     */
    private int[] mConfigAttributes;
    private RendererCommon.GlDrawer mDrawer;

    /**
     * Compared with System.currentTimeMillis() to compute the first-frame delay; a value of zero
     * or less makes the reported delay 0.
     */
    private long mJoinChannelTime;
    /**
     * Cleared after the first report so onFirstLocalVideoFrame fires at most once for this
     * instance.
     */
    private boolean isFirstLocalVideoFrame = true;
    private WeakReference<RtcVendorHandler> mOnerHandlerRef;

    /**
     * Guard flags that make onInitialize and onStart repeat-safe; onDispose clears both, onStop
     * clears only the start flag.
     */
    private boolean mIsInit = false;
    private boolean mIsStart = false;

    /**
     * Construction builds the VideoRender but sets up no GL state; nothing draws until init,
     * onInitialize and onStart have run.
     */
    public VideoRenderTool(SurfaceView view, String userId, RtcVendor.RenderCallback callback) {
        OnerLogUtil.i(TAG, "RenderTool create for surfaceView");
        this.mSurfaceView = view;
        this.mVideoRender = new VideoRender("SurfaceViewRender");
        this.mRenderViewType = RenderViewType.SurfaceView;
        this.mRenderCallback = new WeakReference<>(callback);
        this.mUserId = userId;
    }

    public VideoRenderTool(TextureView view, String userId, RtcVendor.RenderCallback callback) {
        OnerLogUtil.i(TAG, "AgoraRenderTool create for textureView");
        this.mTextureView = view;
        this.mVideoRender = new VideoRender("TextureViewRender");
        this.mRenderViewType = RenderViewType.TextureView;
        this.mRenderCallback = new WeakReference<>(callback);
        this.mUserId = userId;
    }

    public VideoRenderTool(Surface view, String userId, RtcVendor.RenderCallback callback) {
        OnerLogUtil.i(TAG, "RenderTool create for surface");
        this.mSurface = view;
        this.mVideoRender = new VideoRender("SurfaceRender");
        this.mRenderViewType = RenderViewType.Surface;
        this.mRenderCallback = new WeakReference<>(callback);
        this.mUserId = userId;
    }

    /**
     * Stores the context for the later onInitialize; the view binding is posted to the main
     * thread, so it may not have happened when this returns.
     */
    public void init(EglBase.Context eglContext) {
        OnerLogUtil.i(TAG, hashCode() + " init context");
        mEglContext = eglContext;
        // 主动创建和surfaceView关联的EglSurface
        initRenderView();
    }

    /**
     * Like the single-argument init, but also keeps the config attributes and drawer that select
     * the three-argument VideoRender.init.
     */
    public void init(EglBase.Context sharedEglContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        mEglContext = sharedEglContext;
        mConfigAttributes = configAttributes;
        mDrawer = drawer;
        // 主动创建和surfaceView关联的EglSurface
        initRenderView();
    }

    public void setBufferType(MediaIO.BufferType type) {
        mVideoRender.setBufferType(type);
    }

    public void setPixelFormat(MediaIO.PixelFormat format) {
        mVideoRender.setPixelFormat(format);
    }

    public void setMirror(boolean isMirror) {
        mVideoRender.getEglRender().setMirror(isMirror);
    }

    @Override
    public boolean onInitialize() {
        OnerLogUtil.i(TAG, hashCode() + " onInitialize");
        // Repeat calls return true without reinitializing, so GL setup runs once until onDispose
        // clears the flag.
        if (mIsInit) {
            OnerLogUtil.i(TAG, hashCode() + " has been init");
            return true;
        }
        if (null != mConfigAttributes && null != mDrawer) {
            mVideoRender.init(mEglContext, mConfigAttributes, mDrawer);
        } else {
            mVideoRender.init(mEglContext);
        }
        mIsInit = true;
        return true;
    }

    @Override
    public boolean onStart() {
        OnerLogUtil.i(TAG, hashCode() + " onStart");
        if (mIsStart) {
            OnerLogUtil.i(TAG, hashCode() + " has been start");
            return true;
        }
        // The start callback is sent before VideoRender.start(), and mIsStart is set before
        // start()'s result is known, so a second onStart returns true without calling start()
        // again whatever the first result was.
        if (mRenderCallback != null && mRenderCallback.get() != null) {
            mRenderCallback.get().onVideoRenderStart(mUserId);
        }
        mIsStart = true;
        return mVideoRender.start();
    }

    @Override
    public void onStop() {
        OnerLogUtil.i(TAG, hashCode() + " onStop");
        // There is no guard here: each call notifies the callback and stops the renderer, even if
        // it is already stopped.
        if (mRenderCallback != null && mRenderCallback.get() != null) {
            mRenderCallback.get().onVideoRenderStop(mUserId);
        }
        mVideoRender.stop();
        mIsStart = false;
    }

    @Override
    public void onDispose() {
        OnerLogUtil.i(TAG, hashCode() + "onDispose");
        // Releases the renderer and resets both flags, so a later onInitialize and onStart run in
        // full again.
        mVideoRender.release();
        mIsInit = false;
        mIsStart = false;
    }

    /**
     * 获取需设置的BufferType
     *
     * @return must be one or {@link MediaIO.BufferType}
     */
    @Override
    public int getBufferType() {
        int result = mVideoRender.getBufferType();
        // -1 means no buffer type was set on the renderer; rather than pass that value on, this
        // throws.
        if (result == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
        return result;
    }

    /**
     * 获取需要设置的 PixelFormat
     *
     * @return must be one or {@link MediaIO.PixelFormat}
     */
    @Override
    public int getPixelFormat() {
        int result = mVideoRender.getPixelFormat();
        if (result == -1) {
            throw new IllegalArgumentException("Pixel format is not set");
        }
        return result;
    }

    /**
     * 消费二进制视频帧
     *
     * @param data      视频帧数据
     * @param format    buffer的pixel format
     * @param width     帧宽度
     * @param height    帧高度
     * @param rotation  帧旋转信息
     * @param timestamp 帧时间戳
     */
    @Override
    public void consumeByteBufferFrame(ByteBuffer data, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp) {
        // Order per frame: the possible first-frame report, then the per-frame callback, then
        // drawing.
        checkFirstLocalVideoFrame(width, height);

        if (mRenderCallback != null && mRenderCallback.get() != null) {
            mRenderCallback.get().onVideoFrameRender(mUserId);
        }
        mVideoRender.consumeByteBuffer(data, format, width, height, rotation, timestamp);
    }

    @Override
    public void consumeYUVByteArrayFrame(byte[] yData, byte[] uData, byte[] vData, int format, int width, int height, int yStride, int uStride, int vStride, long timestamp, ByteBuffer extendedData) {
        return;
    }

    /**
     * 消费二进制视频帧
     *
     * @param data      视频帧数据
     * @param format    buffer的pixel format
     * @param width     帧宽度
     * @param height    帧高度
     * @param rotation  帧旋转信息
     * @param timestamp 帧时间戳
     */
    @Override
    public void consumeByteArrayFrame(byte[] data, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp) {
        checkFirstLocalVideoFrame(width, height);

        if (mRenderCallback != null && mRenderCallback.get() != null) {
            mRenderCallback.get().onVideoFrameRender(mUserId);
        }
        mVideoRender.consumeByteArray(data, format, width, height, rotation, timestamp);
    }

    /**
     * 消费纹理视频帧
     *
     * @param textureId 纹理id
     * @param format    纹理类型
     * @param width     帧宽度
     * @param height    帧高度
     * @param rotation  帧旋转信息
     * @param timestamp 帧时间戳
     * @param matrix    纹理矩阵
     */
    @Override
    public void consumeTextureFrame(int textureId, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
        checkFirstLocalVideoFrame(width, height);

        if (mRenderCallback != null && mRenderCallback.get() != null) {
            mRenderCallback.get().onVideoFrameRender(mUserId);
        }
        mVideoRender.consumeTextureFrame(textureId, format, width, height, rotation, timestamp, matrix);
    }

    public void consumeVideoFrame(VideoFrame videoFrame) {
        // Dimensions come from the frame's buffer instead of separate arguments.
        checkFirstLocalVideoFrame(videoFrame.getBuffer().getWidth(), videoFrame.getBuffer().getHeight());
        if (mRenderCallback != null && mRenderCallback.get() != null) {
            mRenderCallback.get().onVideoFrameRender(mUserId);
        }
        mVideoRender.consume(videoFrame);
    }

    @Override
    public EGLContext getEGLContextHandle() {
        // The sink exposes no EGL context: this returns null and the native variant returns 0.
        return null;
    }

    @Override
    public long getEGLContextHandleNative() {
        return 0;
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setJoinChannelTime(long joinChannelTime) {
        mJoinChannelTime = joinChannelTime;
    }

    public RenderViewType getRenderViewType() {
        return mRenderViewType;
    }

    public void setOnerHandlerRef(WeakReference<RtcVendorHandler> handler) {
        mOnerHandlerRef = handler;
    }

    /**
     * Runs onInitialize then onStart; because both are guarded, a second call changes nothing
     * apart from logging.
     */
    public void initialize() {
        OnerLogUtil.i(TAG, hashCode() + " AgoraRenderTool initialize");
        onInitialize();
        onStart();
    }

    public void bind2LocalVideo(boolean isBindLocalVideo) {
        this.isBind2LocalVideo = isBindLocalVideo;
    }

    /**
     * checkFirstLocalVideoFrame reports anything only while this is true.
     */
    private boolean isBind2LocalVideo = false;

    /**
     * Reports once, only when bound to local video and the handler is still reachable. Elapsed is
     * now minus join time, kept at 0 when the join time is 0 or less or lies in the future; e.g.
     * join at 1000 and now at 1450 gives 450. If the handler has been collected, the flag stays
     * true and a later frame may still report.
     */
    public void checkFirstLocalVideoFrame(int width, int height) {
        if (isBind2LocalVideo && mOnerHandlerRef != null) {
            RtcVendorHandler onerHandler = mOnerHandlerRef.get();
            if (isFirstLocalVideoFrame && null != onerHandler) {
                long now = System.currentTimeMillis();
                int elapsed = 0;
                if (now >= mJoinChannelTime && mJoinChannelTime > 0) {
                    elapsed = (int) (now - mJoinChannelTime);
                }
                onerHandler.onFirstLocalVideoFrame(width, height, elapsed);
                isFirstLocalVideoFrame = false;
            }
        }
    }

    /**
     * Stops before disposing, so the stop callback fires and the renderer is stopped before its
     * resources are released.
     */
    public void release() {
        OnerLogUtil.i(TAG, hashCode() + " AgoraRenderTool releaase");
        onStop();
        onDispose();
    }

    private void initRenderView() {
        // Posted to the main looper so the view is bound on the UI thread; the isHasEglSurface
        // check skips binding when an EGL surface already exists, as after a repeated init.
        new Handler(Looper.getMainLooper()).post(() -> {
            switch (mRenderViewType) {
                case SurfaceView:
                    if (null != mSurfaceView && !mVideoRender.isHasEglSurface()) {
                        mVideoRender.setRenderView(mSurfaceView, null);
                    }
                    break;
                case TextureView:
                    if (null != mTextureView && !mVideoRender.isHasEglSurface()) {
                        mVideoRender.setRenderView(mTextureView, null);
                    }
                    break;
                case Surface:
                    if (null != mSurface && !mVideoRender.isHasEglSurface()) {
                        mVideoRender.setRenderView(mSurface);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    public String getUserId() {
        return mUserId;
    }
}
