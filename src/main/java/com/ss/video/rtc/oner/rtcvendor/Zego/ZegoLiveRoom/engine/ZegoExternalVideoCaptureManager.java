/*
 * Feeds frames produced by the app into the Zego engine as an external capture source. The engine
 * gets one device object from create. pushExternalVideoFrame checks each frame and routes it by
 * format to that device, as a raw byte buffer, a 2D texture, or an OES texture redrawn into an
 * RGBA texture. The device delivers everything on its own HandlerThread. allocateAndStart must run
 * first because it creates that thread and installs the client on it, and stopAndDeAllocate tears
 * down the client and GL objects on the same thread before quitting it.
 */
package com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.log.ZLog;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.ve_gl.EglBase;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.ve_gl.EglBase10;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.ve_gl.EglBase14;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.ve_gl.GlRectDrawer;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.ve_gl.GlUtil;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoLiveRoomVideoFrame;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;
import com.zego.zegoavkit2.c_2;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLContext;

public class ZegoExternalVideoCaptureManager extends ZegoVideoCaptureFactory
{
    private final static String TAG = ZegoExternalVideoCaptureManager.class.getSimpleName();
    
    /**
     * After construction, it is read and replaced only under the factory's lock, and it stays null
     * from destroy until the next create.
     */
    private ZegoExternalVideoCaptureManagerDevice mDevice;
    /**
     * Static, so setUseTexture affects the devices of every factory; supportBufferType reads it
     * each time it is called.
     */
    private static boolean sUseTexture = false;

    public ZegoExternalVideoCaptureManager()
    {
        mDevice = new ZegoExternalVideoCaptureManagerDevice();
    }

    @Override
    protected synchronized c_2 create(String deviceID) {
        // Hands back the current device whatever the deviceID, building a new one after destroy.
        if (mDevice == null) {
            mDevice = new ZegoExternalVideoCaptureManagerDevice();
        }
        return mDevice;
    }

    @Override
    protected synchronized void destroy(c_2 device) {
        // The argument is ignored; the single device is dropped so the next create builds a fresh
        // one.
        mDevice = null;
    }

    synchronized boolean pushExternalVideoFrame(ZegoLiveRoomVideoFrame videoFrame) {
        // mClient is set only by a task on the device's work thread after allocateAndStart, and it
        // is cleared by stopAndDeAllocate. Frames pushed before that task runs, or after teardown,
        // are rejected here with false.
        if (mDevice == null || mDevice.mClient == null)
            return false;

        if (!validateVideoFrame(videoFrame))
            return false;

        // Formats 10 and 11 carry a texture id and EGL context instead of bytes; every other
        // accepted format is copied into a frame descriptor and sent as a buffer.
        if (videoFrame.format == 10) {
            mDevice.onTexture2DCaptured(videoFrame.eglContext11, videoFrame.eglContext14, videoFrame.textureID, videoFrame.width, videoFrame.height, videoFrame.timeStamp );
        }
        else if (videoFrame.format == 11) {
            mDevice.onTextureOesCapture(videoFrame.eglContext11, videoFrame.eglContext14, videoFrame.textureID, videoFrame.width, videoFrame.height, videoFrame.transform, videoFrame.timeStamp);
        }
        else
        {
            final c_2.b_2 frame = new c_2.b_2();
            frame.a = videoFrame.width;
            frame.b = videoFrame.height;
            frame.c[0] = videoFrame.strides[0];
            frame.c[1] = videoFrame.strides[1];
            frame.c[2] = videoFrame.strides[2];
            frame.c[3] = videoFrame.strides[3];
            frame.d = videoFrame.rotation;
            frame.e = getZegoPixelFormat(videoFrame.format);
            // format 4 uses 4 bytes per pixel, the others are YUV 4:2:0
            int length;
            // For a 640x480 frame this gives 640*480*4 = 1228800 bytes for format 4 and
            // 640*480*3/2 = 460800 otherwise. The size comes from width and height alone, so
            // padding in the strides is not counted.
            if (videoFrame.format == 4)
                length = frame.a * frame.b * 4;
            else
                length = frame.a * frame.b * 3 / 2;

            // The timestamp goes with a scale of 1000. The posted task captures the same array
            // reference, so buf is read when the task runs on the work thread, not at push time.
            mDevice.onByteBufferFrameCaptured(videoFrame.buf, length, frame, videoFrame.timeStamp, 1000);
        }
        return true;
    }

    static void setUseTexture(boolean useTexture)
    {
        sUseTexture = useTexture;
    }
    
    private boolean validateVideoFrame(ZegoLiveRoomVideoFrame videoFrame) {

        // Format -1 is always rejected. Texture formats need a non-zero texture id and at least
        // one of the two EGL contexts, and all other formats need a non-null buffer. Width, height
        // and strides are not checked.
        if (videoFrame.format == -1) {
            return false;
        }

        if (videoFrame.format == 10 || videoFrame.format == 11) {
            if (videoFrame.textureID == 0) {
                ZLog.d(TAG, "videoFrame.textureID == 0");
                return false;
            }

            if (videoFrame.eglContext11 == null && videoFrame.eglContext14 == null) {
                ZLog.d(TAG, "eglContext == null");
                return false;
            }
        }
        else if (videoFrame.buf == null) {
            ZLog.d(TAG, "videoFrame.buf == null");
            return false;
        }
        return true;
    }

    /**
     * 1 and 3 pass through unchanged, 4 becomes 5, and anything else becomes 0.
     */
    private static int getZegoPixelFormat(int format) {
        switch (format)
        {
        case 1:
            return 1;
        case 3:
            return 3;
        case 4:
            return 5;
        default:
            return 0;
        }
    }

    private static class ZegoExternalVideoCaptureManagerDevice extends c_2
    {
        private static final String TAG = ZegoExternalVideoCaptureManagerDevice.class.getSimpleName();
        /**
         * Set and cleared by tasks on the work thread; pushExternalVideoFrame also reads it from
         * the caller's thread.
         */
        private a_2 mClient = null;

        private int mSupportBufferType = 8;

        private HandlerThread mThread = null;
        private Handler mWorkThreadHandler = null;
        /**
         * Created lazily on the work thread by the first texture frame and made current there. The
         * texture and framebuffer ids below belong to it and are deleted in stopAndDeAllocate.
         */
        private EglBase mDummyContext;
        private GlRectDrawer mDummyDrawer;
        private int mTextureId = 0;
        private int mFrameBufferId = 0;
        private int mTextureWidth = 0;
        private int mTextureHeight = 0;

        @Override
        protected int supportBufferType() {
            // Returns 8 when texture input is enabled and 1 otherwise. The value is recomputed on
            // each call, so a later setUseTexture takes effect the next time the engine asks.
            if (sUseTexture) {
                mSupportBufferType = 8;
            }
            else {
                mSupportBufferType = 1;
            }
            return mSupportBufferType;
        }

        /**
         * Frames reach this device only through pushExternalVideoFrame, so this and the following
         * view, camera and capture controls do nothing and return 0.
         */
        @Override
        protected int setView(View view) {
            return 0;
        }

        @Override
        protected int setViewMode(int mode) {
            return 0;
        }

        @Override
        protected int setViewRotation(int rotation) {
            return 0;
        }

        @Override
        protected int setCaptureRotation(int rotation) {
            return 0;
        }

        @Override
        protected int enableTorch(boolean enable) {
            return 0;
        }

        @Override
        protected int setFrontCam(int frontCam) {
            return 0;
        }

        @Override
        protected int startPreview() {
            return 0;
        }

        @Override
        protected int stopPreview() {
            return 0;
        }

        @Override
        protected int takeSnapshot() {
            return 0;
        }

        @Override
        protected int startCapture() {
            return 0;
        }

        @Override
        protected int stopCapture() {
            return 0;
        }

        @Override
        protected int setPowerlineFreq(int freq) {
            return 0;
        }

        @Override
        protected int setResolution(int width, int height) {
            return 0;
        }

        @Override
        protected int setFrameRate(int fps) {
            return 0;
        }

        @Override
        protected void allocateAndStart(final a_2 client) {
            ZLog.d(TAG, "allocateAndStart: client: " + client);
            // Every frame task and the teardown run on this one thread, so the EGL context made
            // current here and the GL ids are used from a single thread.
            mThread = new HandlerThread("zegow-ecap");
            mThread.start();
            mWorkThreadHandler = new Handler(mThread.getLooper());
            // The client is installed through the queue rather than directly, so frames pushed
            // before this task runs still see a null client.
            mWorkThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mClient = client;
                }
            });
        }

        @Override
        protected void stopAndDeAllocate() {
            ZLog.d(TAG, "stopAndDeAllocate");
            // The latch blocks the caller until the teardown task has run. Frame tasks queued
            // ahead of it are delivered first, because the handler runs tasks in order.
            final CountDownLatch barrier = new CountDownLatch(1);
            mWorkThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mClient.a();
                    mClient = null;

                    // GL objects are deleted inside this task because the dummy context is current
                    // only on the work thread.
                    if (mDummyContext != null) {
                        if (mTextureId != 0) {
                            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
                            mTextureId = 0;
                        }

                        if (mFrameBufferId != 0) {
                            GLES20.glDeleteFramebuffers(1, new int[]{mFrameBufferId}, 0);
                            mFrameBufferId = 0;
                        }
                        mDummyDrawer = null;
                        mDummyContext.release();
                        mDummyContext = null;
                    }
                    barrier.countDown();
                }
            });
            try {
                barrier.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Tasks queued after the teardown are discarded before the thread quits.
            mWorkThreadHandler.removeCallbacksAndMessages(null);
            mThread.quit();
            mThread = null;
        }

        private void onByteBufferFrameCaptured(final byte[] data, final int size, final c_2.b_2 format,
                final long reference_time,
                final int reference_time_scale) {
            mWorkThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the work thread because stopAndDeAllocate may clear the client
                    // after this task was queued.
                    if (mClient != null) {
                        mClient.a(data, size, format, reference_time, reference_time_scale);
                    }
                }
            });
        }

        @SuppressWarnings("deprecation")
        private void onTexture2DCaptured(final EGLContext eglContext11, final android.opengl.EGLContext eglContext14, final int textureId, final int width, final int height, final double reference_time) {
            mWorkThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mClient != null) {
                        // The dummy context is created first so the work thread has a current
                        // context. The caller's texture id is then forwarded as is, even if that
                        // creation failed.
                        createDummyContextContextIfNeed(eglContext11, eglContext14);
                        mClient.a(textureId, width, height, reference_time);
                    }
                }
            });
        }

        @SuppressWarnings("deprecation")
        private void onTextureOesCapture(final EGLContext eglContext11, final android.opengl.EGLContext eglContext14, final int oesTextureId, final int width, final int height, final float[] transformMatrix, final double reference_time)
        {
            mWorkThreadHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (mClient != null) {
                        createDummyContextContextIfNeed(eglContext11, eglContext14);

                        // If no dummy context could be made, the OES frame is dropped, since
                        // drawing needs a current context.
                        if (mDummyContext != null) {
                            // The RGBA target texture and its framebuffer are allocated at the
                            // size of the OES frame and rebuilt when that size changes.
                            if (mTextureId != 0 && (width != mTextureWidth || height != mTextureHeight)) {
                                GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
                                mTextureId = 0;
                                GLES20.glDeleteFramebuffers(1, new int[]{mFrameBufferId}, 0);
                                mFrameBufferId = 0;
                            }
                            if (mTextureId == 0) {
                                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                mTextureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
                                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                                mTextureWidth = width;
                                mTextureHeight = height;

                                mFrameBufferId = GlUtil.generateFrameBuffer(mTextureId);
                            }
                            else {
                                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
                            }
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                            // Draws the OES texture through transformMatrix over the full width by
                            // height into the framebuffer built on mTextureId, leaving an RGBA
                            // copy there; the default framebuffer is rebound afterwards.
                            mDummyDrawer.drawOes(oesTextureId, transformMatrix, 0, 0, width, height, width, height);

                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                            mClient.a(0);
                            // The client receives the copy's id, not oesTextureId. That same id is
                            // redrawn for every later frame of the same size.
                            mClient.a(mTextureId, width, height, reference_time);
                        }
                    }
                }
            });
        }

        private void createDummyContextContextIfNeed(EGLContext eglContext11, android.opengl.EGLContext eglContext14) {

            /// 用调用方传过来的 EGLContext 创建 dummy surface
            if (mDummyContext == null) {

                EglBase.Context eglBaseContext = null;

                // eglContext14 is preferred over eglContext11 when both are given. For texture
                // formats, validation guarantees that at least one is non-null.
                if (eglContext14 != null) {
                    eglBaseContext = new EglBase14.Context(eglContext14);
                }
                else if (eglContext11 != null) {
                    eglBaseContext = new EglBase10.Context(eglContext11);
                }

                try {

                    mDummyContext = EglBase.create(eglBaseContext, EglBase.CONFIG_PIXEL_BUFFER);
                    mDummyContext.createDummyPbufferSurface();
                    mDummyContext.makeCurrent();
                }
                catch (RuntimeException e) {
                    if (mDummyContext != null) {
                        mDummyContext.releaseSurface();
                    }
                    mDummyContext = null;
                    e.printStackTrace();
                }
                // Made only when mDummyContext was null on entry, so it is replaced whenever a new
                // context is attempted.
                mDummyDrawer = new GlRectDrawer();
            }
        }
        
    }
}
