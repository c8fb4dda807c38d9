/*
 * Feeds OnerVideoFrame objects to a VideoRenderTool, setting up that tool's GL state lazily from
 * the EGL context carried in each frame. For every frame it reports the first local frame once,
 * makes sure the tool is set up for the frame's EGL context (eglContext11 is checked before
 * eglContext14), and then dispatches by format code to the byte-array or texture consume path.
 * renderVideoFrame and setVideoRender are synchronized on the wrapper, so swapping the tool cannot
 * interleave with a frame being rendered.
 */
package com.ss.video.rtc.oner.video.render;

import android.opengl.EGLContext;

import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

import java.lang.ref.WeakReference;

public class VideoRenderWrapper {

    private static final String TAG = "AgoraVideoRenderWrapper";

    private VideoRenderTool mRenderTool;
    /**
     * The last EGL context the tool was set up for, compared by identity to detect a change; null
     * means the tool has not been set up yet.
     */
    private Object mEglContext = null;

    private long mJoinChannelTime;
    private WeakReference<RtcVendorHandler> mOnerHandler;

    private boolean isFirstFrame = true;

    public VideoRenderWrapper() {
    }

    /**
     * Clearing the cached context makes the next frame set up the new tool.
     */
    public synchronized void setVideoRender(VideoRenderTool renderTool) {
        mRenderTool = renderTool;
        mEglContext = null;
    }

    public synchronized void renderVideoFrame(OnerVideoFrame videoFrame) {

        if (null == mRenderTool) {
            return;
        }

        // The stride serves as the width, both for the first-frame report and for the consume
        // calls below.
        int width = videoFrame.stride;
        int height = videoFrame.height;

        // report first local video frame
        RtcVendorHandler handler = mOnerHandler.get();
        if (isFirstFrame && null != handler) {
            isFirstFrame = false;
            long now = System.currentTimeMillis();
            int firstFrameElapsed = 0;
            // Elapsed stays 0 unless the join time is earlier than now; e.g. join at 2000 and now
            // at 2300 reports 300.
            if (mJoinChannelTime < now) {
                firstFrameElapsed = (int) (now - mJoinChannelTime);
            }
            handler.onFirstLocalVideoFrame(width, height, firstFrameElapsed);
        }

        if (videoFrame.eglContext11 != null) {
            updateEglContext(videoFrame.eglContext11);
        } else if (videoFrame.eglContext14 != null) {
            updateEglContext(videoFrame.eglContext14);
        }

        // Format codes 1, 3 and 4 go to the byte-array path and 10 and 11 go to the texture path;
        // any other code draws nothing.
        switch (videoFrame.format) {
            case 1:
            case 3:
            case 4:
                mRenderTool.consumeByteArrayFrame(videoFrame.buf, videoFrame.videoFrameExtendedData, videoFrame.format,
                        videoFrame.stride, videoFrame.height, videoFrame.rotation, videoFrame.timeStamp);
                break;
            case 10:
            case 11:
                mRenderTool.consumeTextureFrame(videoFrame.textureID, videoFrame.videoFrameExtendedData,
                        videoFrame.format, videoFrame.stride, videoFrame.height, videoFrame.rotation,
                        videoFrame.timeStamp, videoFrame.transform);
                break;
            default:
                break;
        }
    }

    public void setOnerHandlerRef(WeakReference<RtcVendorHandler> handler) {
        mOnerHandler = handler;
    }

    public void setJoinChannelTime(long joinChannelTime) {
        mJoinChannelTime = joinChannelTime;
    }

    /**
     * Resets only the first-frame flag, so the next channel reports its first frame again; the
     * tool and its EGL setup are kept.
     */
    public void onLeaveChannel() {
        isFirstFrame = true;
    }

    /**
     * For the first context it gives the tool a pixel-buffer EGL 1.4 base sharing the frame's
     * context, sets the texture buffer type and OES pixel format before initialize, and starts it.
     * For a different context it releases the tool first and repeats the setup. The same context
     * object leaves everything as it is.
     */
    private void updateEglContext(EGLContext eglContext14) {
        if (mEglContext == null) {
            mRenderTool.init(EglBase.createEgl14(eglContext14, EglBase.CONFIG_PIXEL_BUFFER).getEglBaseContext());
            mRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mRenderTool.initialize();

            mEglContext = eglContext14;
            OnerLogUtil.i(TAG, "create egl14 texture helper");
        } else if (mEglContext != eglContext14) {
            mRenderTool.release();
            mRenderTool.init(EglBase.createEgl14(eglContext14, EglBase.CONFIG_PIXEL_BUFFER).getEglBaseContext());
            mRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mRenderTool.initialize();

            mEglContext = eglContext14;
        }
    }

    /**
     * Same flow as the EGL 1.4 overload, but builds an EGL10 base from the frame's context.
     */
    private void updateEglContext(javax.microedition.khronos.egl.EGLContext eglContext10) {
        if (mEglContext == null) {
            mRenderTool.init(EglBase.createEgl10(eglContext10, EglBase.CONFIG_PIXEL_BUFFER).getEglBaseContext());
            mRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mRenderTool.initialize();

            mEglContext = eglContext10;
            OnerLogUtil.i(TAG, "create egl10 texture helper");
        } else if (mEglContext != eglContext10) {
            mEglContext = eglContext10;

            mRenderTool.release();
            mRenderTool.init(EglBase.createEgl10(eglContext10, EglBase.CONFIG_PIXEL_BUFFER).getEglBaseContext());
            mRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mRenderTool.initialize();

            mEglContext = eglContext10;
        }
    }
}
