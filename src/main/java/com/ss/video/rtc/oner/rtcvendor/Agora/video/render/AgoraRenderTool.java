/*
 * Renders Agora video frames into one Android target, a Surface, SurfaceView or TextureView chosen
 * by the constructor, by acting as the engine's IVideoSink and delegating to an AgoraVideoRender.
 * init stores the EGL context and posts the target's binding to the main thread. onInitialize and
 * onStart then set up and start the renderer, guarded by flags that onStop and onDispose clear.
 * Each frame path first reports the first local frame at most once, then tells the render callback
 * a frame arrived, then hands the frame to the renderer.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora.video.render;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.utils.OnerLogUtil;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.gl.RendererCommon;
import io.agora.rtc.gl.VideoFrame;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.MediaIO;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class AgoraRenderTool implements IVideoSink {

  private static final String TAG = "AgoraRenderTool";
  /**
   * Records which constructor was used, and so which of the three view fields initRenderView
   * binds.
   */
  public enum RenderViewType {
    SurfaceView,
    TextureView,
    Surface
  }
  private Surface mSurface;
  private SurfaceView mSurfaceView;
  private TextureView mTextureView;
  private EglBase.Context mEglContext;
  /**
   * Config attributes and drawer are set together only by the three-argument init. onInitialize
   * uses them only when both are non-null.
   */
  private int[] mConfigAttributes;
  private RendererCommon.GlDrawer mDrawer;
  private RenderViewType mRenderViewType;
  private AgoraVideoRender mVideoRender;
  /**
   * When true, frames count as local video, so checkFirstLocalVideoFrame may report the first one
   * to the vendor handler.
   */
  private boolean isBind2LocalVideo;
  private boolean isFirstLocalVideoFrame = true;
  /**
   * Join time in epoch milliseconds, used to measure how long the first local frame took. Zero or
   * less is treated as unknown.
   */
  private long mJoinChannelTime;
  private WeakReference<RtcVendorHandler> mOnerHandlerRef;

  /**
   * Guards against repeated onInitialize or onStart calls initialising or starting the renderer
   * twice. onStop clears the start flag and onDispose clears both.
   */
  private boolean mIsInit = false;
  private boolean mIsStart = false;
  private WeakReference<RtcVendor.RenderCallback> mRenderCallback = null;
  private String mUserId = "";

  public AgoraRenderTool(Surface surface, String userId, RtcVendor.RenderCallback renderedCallback) {
    OnerLogUtil.i(TAG, "AgoraRenderTool create for surface");
    mSurface = surface;
    mVideoRender = new AgoraVideoRender("AgoraSurfaceRender");
    mRenderViewType = RenderViewType.Surface;
    mRenderCallback = new WeakReference<>(renderedCallback);
    mUserId = userId;
  }

  public AgoraRenderTool(SurfaceView surfaceView, String userId, RtcVendor.RenderCallback renderedCallback) {
    OnerLogUtil.i(TAG, "AgoraRenderTool create for surfaceView");
    mSurfaceView = surfaceView;
    mVideoRender = new AgoraVideoRender("AgoraSurfaceViewRender");
    mRenderViewType = RenderViewType.SurfaceView;
    mRenderCallback = new WeakReference<>(renderedCallback);
    mUserId = userId;
  }

  public AgoraRenderTool(TextureView textureView, String userId, RtcVendor.RenderCallback renderedCallback) {
    OnerLogUtil.i(TAG, "AgoraRenderTool create for textureView");
    mTextureView = textureView;
    mVideoRender = new AgoraVideoRender("AgoraTextureViewRender");
    mRenderViewType = RenderViewType.TextureView;
    mRenderCallback = new WeakReference<>(renderedCallback);
    mUserId = userId;
  }

  /**
   * Only stores the context and binds the view. The renderer itself is initialised later in
   * onInitialize, which reads mEglContext.
   */
  public void init(EglBase.Context context) {
    OnerLogUtil.i(TAG, hashCode() + " init context");
    mEglContext = context;
    initRenderView();
  }

  public void init(EglBase.Context context, int[] configAttributes, RendererCommon.GlDrawer drawer) {
    mEglContext = context;
    mConfigAttributes = configAttributes;
    mDrawer = drawer;
    initRenderView();
  }

  public void setBufferType(MediaIO.BufferType bufferType) {
    mVideoRender.setBufferType(bufferType);
  }

  public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
    mVideoRender.setPixelFormat(pixelFormat);
  }

  public void setMirror(boolean mirror) {
    mVideoRender.getEglRender().setMirror(mirror);
  }

  public void bind2LocalVideo(boolean bind2LocalVideo) {
    isBind2LocalVideo = bind2LocalVideo;
  }

  public void setJoinChannelTime(long time) {
    mJoinChannelTime = time;
  }

  public void setOnerHandlerRef(WeakReference<RtcVendorHandler> weakReference) {
    mOnerHandlerRef = weakReference;
  }

  /**
   * Reports the first local frame once. It needs local binding and a live handler, and
   * isFirstLocalVideoFrame is cleared only after a report, so a frame arriving while the handler
   * is gone does not use up the report.
   */
  public void checkFirstLocalVideoFrame(int width, int height) {
    if (isBind2LocalVideo && mOnerHandlerRef != null) {
      RtcVendorHandler rtcHandler = mOnerHandlerRef.get();
      if (isFirstLocalVideoFrame && rtcHandler != null) {
        long t = System.currentTimeMillis();
        // Elapsed time is 0 when the join time is unset or later than now. Joining at 1,000 and
        // seeing the frame at 1,250 gives 250 ms, cast to int.
        int elapsed = (t < mJoinChannelTime || mJoinChannelTime <= 0) ? 0 : (int)(t - mJoinChannelTime);
        rtcHandler.onFirstLocalVideoFrame(width, height, elapsed);
        isFirstLocalVideoFrame = false;
      }
    }
  }

  @Override
  public boolean onInitialize() {
    OnerLogUtil.i(TAG, hashCode() + " onInitialize");
    if (mIsInit) {
      OnerLogUtil.i(TAG, hashCode() + " has been init");
      return true;
    }
    // Both extra settings must be present to use the detailed init. Otherwise the renderer is set
    // up with the context alone.
    if (mConfigAttributes != null && mDrawer != null) {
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
    // The callback hears of the start before the renderer's start is called.
    if (mRenderCallback != null && mRenderCallback.get() != null) {
      mRenderCallback.get().onVideoRenderStart(mUserId);
    }
    mIsStart = true;
    return mVideoRender.start();
  }

  @Override
  public void onStop() {
    OnerLogUtil.i(TAG, hashCode() + " onStop");
    // Unlike onStart there is no guard here, so each call notifies the callback and stops the
    // renderer again.
    if (mRenderCallback != null && mRenderCallback.get() != null) {
      mRenderCallback.get().onVideoRenderStop(mUserId);
    }
    mVideoRender.stop();
    mIsStart = false;
  }

  @Override
  public void onDispose() {
    OnerLogUtil.i(TAG, hashCode() + "onDispose");
    // Clearing both flags lets a later onInitialize and onStart set the renderer up afresh.
    mVideoRender.release();
    mIsInit = false;
    mIsStart = false;
  }

  @Override
  public long getEGLContextHandle() {
    return mVideoRender.getEGLContextHandle();
  }

  @Override
  public int getBufferType() {
    int bufferType = mVideoRender.getBufferType();
    // A value of -1 is treated as "never set", and this sink throws rather than hand that code to
    // the engine.
    if (bufferType == -1) {
      throw new IllegalArgumentException("Buffer type is not set");
    }
    return bufferType;
  }

  @Override
  public int getPixelFormat() {
    int pixelFormat = mVideoRender.getPixelFormat();
    if (pixelFormat == -1) {
      throw new IllegalArgumentException("Pixel format is not set");
    }
    return pixelFormat;
  }


  @Override
  public void consumeByteBufferFrame(ByteBuffer buffer, int pixelFormat, int width, int height,
      int rotation, long timestamp) {
    // Each frame path runs the same three steps in this order: first-local-frame check, per-frame
    // callback, then hand-off to the renderer.
    checkFirstLocalVideoFrame(width, height);
    if (mRenderCallback != null && mRenderCallback.get() != null) {
      mRenderCallback.get().onVideoFrameRender(mUserId);
    }
    mVideoRender.consume(buffer, pixelFormat, width, height, rotation, timestamp);
  }

  @Override
  public void consumeByteArrayFrame(byte[] data, int pixelFormat, int width, int height,
      int rotation, long timestamp) {
    checkFirstLocalVideoFrame(width, height);
    if (mRenderCallback != null && mRenderCallback.get() != null) {
      mRenderCallback.get().onVideoFrameRender(mUserId);
    }
    mVideoRender.consume(data, pixelFormat, width, height, rotation, timestamp);
  }

  @Override
  public void consumeTextureFrame(int textureId, int pixelFormat, int width, int height,
      int rotation, long timestamp, float[] transformMatrix) {
    checkFirstLocalVideoFrame(width, height);
    if (mRenderCallback != null && mRenderCallback.get() != null) {
      mRenderCallback.get().onVideoFrameRender(mUserId);
    }
    mVideoRender.consume(textureId, pixelFormat, width, height, rotation, timestamp,
        transformMatrix);
  }

  public void consumeVideoFrame(VideoFrame videoFrame) {
    // Width and height come from the frame's buffer, since this entry point has no separate size
    // arguments.
    checkFirstLocalVideoFrame(videoFrame.getBuffer().getWidth(), videoFrame.getBuffer().getHeight());
    if (mRenderCallback != null && mRenderCallback.get() != null) {
      mRenderCallback.get().onVideoFrameRender(mUserId);
    }
    mVideoRender.consume(videoFrame);
  }

  public SurfaceView getSurfaceView() {
    return mSurfaceView;
  }

  public TextureView getTextureView() {
    return mTextureView;
  }

  public RenderViewType getRenderViewType() {
    return mRenderViewType;
  }

  /**
   * Runs onInitialize then onStart, so calling it on an already started tool only logs and
   * returns.
   */
  public void initialize() {
    OnerLogUtil.i(TAG, hashCode() + " AgoraRenderTool initialize");
    onInitialize();
    onStart();
  }

  /**
   * Stops then disposes. Because onStop is not guarded, the callback hears of the stop even if the
   * tool never started.
   */
  public void release() {
    OnerLogUtil.i(TAG, hashCode() + " AgoraRenderTool releaase");
    onStop();
    onDispose();
  }

  private void initRenderView() {
    // View binding is posted to the main looper because Android views must be touched on the UI
    // thread. It therefore runs after init has returned.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(() -> {
      switch (mRenderViewType) {
        case Surface:
          // Binding is skipped if the renderer already has an EGL surface, so repeated init calls
          // do not bind the target twice.
          if (mSurface != null && !mVideoRender.isHasEglSurface()) {
            mVideoRender.setRenderView(mSurface);
          }
          break;
        case TextureView:
          if (mTextureView != null && !mVideoRender.isHasEglSurface()) {
            mVideoRender.setRenderView(mTextureView, null);
          }
          break;
        case SurfaceView:
          if (mSurfaceView != null && !mVideoRender.isHasEglSurface()) {
            mVideoRender.setRenderView(mSurfaceView, null);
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
