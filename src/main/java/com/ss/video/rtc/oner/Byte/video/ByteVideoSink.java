/*
 * Adapts a frame renderer to the engine's video sink interface for one user. The four consume
 * methods hand each incoming frame to a VideoFrameRender, and when statistics are enabled they
 * also count the frame in a RenderVideoStallStatistics object. onInitialize creates that
 * statistics object and replays the cached video-state flags into it. onStart schedules renderer
 * setup on the main thread and starts the statistics, onStop stops the statistics, and onDispose
 * releases the renderer. The seven boolean flags are kept here so that each setter can update them
 * whether or not the statistics object exists yet, and so they can be replayed when it is created.
 */
package com.ss.video.rtc.oner.Byte.video;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ss.video.rtc.engine.mediaio.IVideoSink;
import com.ss.video.rtc.engine.ui.VideoFrameRender;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SdkErrorEvent;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.video.RenderVideoStallStatistics;

import java.nio.ByteBuffer;

import org.webrtc.EglBase;

public class ByteVideoSink implements IVideoSink {
    private static final String TAG = "ByteVideoSink";

    private VideoFrameRender mVideoFrameRender;
    private String mUserId;
    /**
     * Kept untyped, but onStart casts it to EglBase.Context; any other type fails inside the
     * posted task and is reported as error 1205.
     */
    private Object mEglContext;
    private boolean mIsStart;
    private boolean mEnableRenderStatistics = false;
    private RenderVideoStallStatistics mRenderVideoStallStatistics;
    private boolean mEnableVideo = true;
    private boolean mMuteAllVideo = false;
    /**
     * Starts equal to mMuteAllVideo (false). setMuteUserVideo and setMuteAllVideo both overwrite
     * it, so the value from whichever of the two ran last wins.
     */
    private boolean mMuteUserVideo = mMuteAllVideo;
    private boolean mUserEnableVideo = true;
    private boolean mUserEnableLocalVideo = true;
    private boolean mUserMuteSelfVideo = false;
    private boolean mNetWorking = true;

    public ByteVideoSink(Object object, String userId, boolean enableRenderStats) {
        mIsStart = false;
        mVideoFrameRender = new VideoFrameRender("ByteVideoSink");
        mEglContext = object;
        mUserId = userId;
        mEnableRenderStatistics = enableRenderStats;
    }

    @Override
    public boolean onInitialize() {
        // The statistics object exists only after this call and only when stats were enabled in
        // the constructor; state setters called before this only update the cached flags.
        initRenderStatistics();
        return true;
    }

    @Override
    public boolean onStart() {
        // A second start returns false and does not post renderer setup again.
        if (mIsStart) {
            return false;
        }

        // Renderer setup runs later on the main looper, so true is returned before it has
        // happened; a failure there surfaces only through the error event and OnerReport with code
        // 1205, not through the return value.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            try {
                mVideoFrameRender.init((EglBase.Context) mEglContext);
                mVideoFrameRender.onStart();
            } catch (Exception e) {
                SdkErrorEvent event = new SdkErrorEvent(0, 1205, "set render view error : " + e.toString());
                OnerEventDispatcher.post(event);
                OnerReport.error(1205, "set render view error : " + e.toString());
            }
        });
        // Null when stats are disabled or onInitialize has not run, in which case starting is
        // skipped.
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.startStatistics();
        }
        mIsStart = true;
        return true;
    }

    @Override
    public void onStop() {
        if (!mIsStart) {
            return;
        }
        // Stopping leaves the renderer set up; only onDispose releases it.
        mIsStart = false;
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.stopStatistics();
        }
    }

    @Override
    public void onDispose() {
        // Does not stop the statistics; VideoSinkManager calls onStop before this.
        mVideoFrameRender.onDispose();
        mIsStart = false;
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

    public void setMirrorMode(boolean mirror) {
        if (mVideoFrameRender != null) {
            mVideoFrameRender.setMirror(mirror);
        }
    }

    public void setRenderView(SurfaceView renderview) {
        if (mVideoFrameRender != null) {
            mVideoFrameRender.setRenderView(renderview, null);
        }
    }

    public void setRenderView(TextureView renderview) {
        if (mVideoFrameRender != null) {
            mVideoFrameRender.setRenderView(renderview, null);
        }
    }

    /**
     * Surface overload passes only the surface, unlike the view overloads, which pass a second
     * null argument.
     */
    public void setRenderView(Surface surface) {
        if (mVideoFrameRender != null) {
            mVideoFrameRender.setRenderView(surface);
        }
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer yBuffer, ByteBuffer uvBuffer, int format, int width, int height, int rotation, long ts) {
        // The frame is counted before it is rendered. Both checks are needed because the
        // statistics object is null until onInitialize, even when the flag is true.
        if (mRenderVideoStallStatistics != null && mEnableRenderStatistics) {
            mRenderVideoStallStatistics.rendVideoFrame();
        }

        if (mVideoFrameRender != null) {
            mVideoFrameRender.consumeByteBufferFrame(yBuffer, uvBuffer, format, width, height, rotation, ts);
        }
    }

    @Override
    public void consumeByteArrayFrame(byte[] buffer, ByteBuffer yBuffer, int format, int width, int height, int rotation, long ts) {
        if (mRenderVideoStallStatistics != null && mEnableRenderStatistics) {
            mRenderVideoStallStatistics.rendVideoFrame();
        }

        if (mVideoFrameRender != null) {
            mVideoFrameRender.consumeByteArrayFrame(buffer, yBuffer, format, width, height, rotation, ts);
        }
    }

    @Override
    public void consumeTextureFrame(int texture, ByteBuffer yBuffer, int format, int width, int height, int rotation, long ts, float[] matrix) {
        if (mRenderVideoStallStatistics != null && mEnableRenderStatistics) {
            mRenderVideoStallStatistics.rendVideoFrame();
        }

        if (mVideoFrameRender != null) {
            mVideoFrameRender.consumeTextureFrame(texture, yBuffer, format, width, height, rotation, ts, matrix);
        }
    }

    @Override
    public void consumeYUVByteArrayFrame(byte[] Ybuffer, byte[] Ubuffer, byte[] Vbuffer, int Yr, int Ur, int Vr, int width, int height, int rotation, long ts, ByteBuffer yBuffer) {
        if (mRenderVideoStallStatistics != null && mEnableRenderStatistics) {
            mRenderVideoStallStatistics.rendVideoFrame();
        }

        if (mVideoFrameRender != null) {
            mVideoFrameRender.consumeYUVByteArrayFrame(Ybuffer, Ubuffer, Vbuffer, Yr, Ur, Vr, width, height, rotation, ts, yBuffer);
        }
    }

    private void initRenderStatistics() {
        if (mEnableRenderStatistics) {
            // Created for this sink's user; initStallReport then pushes the current flags so the
            // statistics start from the present state instead of their own defaults.
            mRenderVideoStallStatistics = new RenderVideoStallStatistics(mUserId);
            initStallReport();
        }
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * 设置 video 开关
     */
    public void setEnableVideo(boolean enable) {
        mEnableVideo = enable;
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.setEnableVideo(mEnableVideo);
        }
    }

    /**
     * 设置 video 开关
     */
    public void setUserEnableVideo(String uid, boolean enable) {
        mUserEnableVideo = enable;
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.setUserEnableVideo(mUserEnableVideo);
        }
    }

    /**
     * 设置 video 开关
     */
    public void setUserEnableLocalVideo(String uid, boolean enable) {
        mUserEnableLocalVideo = enable;
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.setUserEnableLocalVideo(mUserEnableLocalVideo);
        }
    }

    /**
     * 用户自己禁用视频流
     */
    public void setUserMuteSelfVideo(String uid, boolean enable) {
        mUserMuteSelfVideo = enable;
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.setUserMuteSelfVideo(mUserMuteSelfVideo);
        }
    }

    /**
     * 禁用单个远端用户视频流
     */
    public void setMuteUserVideo(String uid, boolean enable) {
        mMuteUserVideo = enable;
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.setMuteUserVideo(mMuteUserVideo);
        }
    }


    /**
     * 禁用所有的远端用户视频流
     */
    public void setMuteAllVideo(boolean enable) {
        // Also resets the per-user mute: after setMuteUserVideo(true) then setMuteAllVideo(false),
        // both flags are false and both are pushed to the statistics.
        mMuteAllVideo = enable;
        mMuteUserVideo = mMuteAllVideo;
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.setMuteAllVideo(mMuteAllVideo);
            mRenderVideoStallStatistics.setMuteUserVideo(mMuteUserVideo);
        }
    }

    public void setNetWorking(boolean enable) {
        mNetWorking = enable;
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.setNetWorking(mNetWorking);
        }
    }

    /**
     * Called only from initRenderStatistics, right after the statistics object is created.
     */
    private void initStallReport() {
        if (null != mRenderVideoStallStatistics) {
            mRenderVideoStallStatistics.setEnableVideo(mEnableVideo);
            mRenderVideoStallStatistics.setUserEnableVideo(mUserEnableVideo);
            mRenderVideoStallStatistics.setUserEnableLocalVideo(mUserEnableLocalVideo);
            mRenderVideoStallStatistics.setUserMuteSelfVideo(mUserMuteSelfVideo);
            mRenderVideoStallStatistics.setMuteUserVideo(mMuteUserVideo);
            mRenderVideoStallStatistics.setMuteAllVideo(mMuteAllVideo);
            mRenderVideoStallStatistics.setNetWorking(mNetWorking);
        }
    }
}
