/* Stand-in for the Oner RTC SDK's AgoraVideoRenderWrapper (ByteDance, not served): draws externally captured frames locally through an AgoraRenderTool and reports the first one; like the SDK's VideoRenderWrapper, on Agora frames. */
package com.ss.video.rtc.oner.rtcvendor.Agora.video.render;

import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.AgoraVideoFrame;

import java.lang.ref.WeakReference;

public class AgoraVideoRenderWrapper {
    private AgoraRenderTool mRenderTool;
    private Object mEglContext;
    private long mJoinChannelTime;
    private WeakReference<RtcVendorHandler> mOnerHandler;
    private boolean isFirstFrame = true;

    public synchronized void setVideoRender(AgoraRenderTool renderTool) {
        mRenderTool = renderTool;
        mEglContext = null;
    }

    public void setOnerHandlerRef(WeakReference<RtcVendorHandler> handler) {
        mOnerHandler = handler;
    }

    public void setJoinChannelTime(long joinChannelTime) {
        mJoinChannelTime = joinChannelTime;
    }

    public void onLeaveChannel() {
        isFirstFrame = true;
    }

    public synchronized void renderVideoFrame(AgoraVideoFrame frame) {
        if (mRenderTool == null || frame == null) {
            return;
        }
        RtcVendorHandler handler = mOnerHandler == null ? null : mOnerHandler.get();
        if (isFirstFrame && handler != null) {
            isFirstFrame = false;
            long now = System.currentTimeMillis();
            handler.onFirstLocalVideoFrame(frame.stride, frame.height, mJoinChannelTime < now ? (int) (now - mJoinChannelTime) : 0);
        }
        Object context = frame.eglContext11 != null ? frame.eglContext11 : frame.eglContext14;
        if (context != null && context != mEglContext) {
            if (mEglContext != null) {
                mRenderTool.release();
            }
            mRenderTool.init(frame.eglContext11 != null
                    ? EglBase.createEgl10(frame.eglContext11, EglBase.CONFIG_PIXEL_BUFFER).getEglBaseContext()
                    : EglBase.createEgl14(frame.eglContext14, EglBase.CONFIG_PIXEL_BUFFER).getEglBaseContext());
            mRenderTool.setBufferType(MediaIO.BufferType.TEXTURE);
            mRenderTool.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
            mRenderTool.initialize();
            mEglContext = context;
        }
        switch (frame.format) {
            case 1:
            case 3:
            case 4:
                mRenderTool.consumeByteArrayFrame(frame.buf, frame.format, frame.stride, frame.height, frame.rotation, frame.timeStamp);
                break;
            case 10:
            case 11:
                mRenderTool.consumeTextureFrame(frame.textureID, frame.format, frame.stride, frame.height, frame.rotation, frame.timeStamp, frame.transform);
                break;
            default:
                break;
        }
    }
}
