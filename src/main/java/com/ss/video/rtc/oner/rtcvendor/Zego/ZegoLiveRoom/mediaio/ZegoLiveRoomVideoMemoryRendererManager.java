/*
 * Receives decoded video frames per stream, finds the render item for that stream's user, and
 * passes the pixels to the item's IZegoVideoSink as a ByteBuffer or as a byte array, depending on
 * the sink's getBufferType. RGBA32 frames go straight through from the first plane. I420 and NV21
 * planes are copied with the native copyPlane into one reused direct buffer. That buffer is cut
 * into per-plane slices, which are rebuilt only when frame.b, frame.c or the format changes. A
 * single shared instance is created lazily through a holder class.
 */
package com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.mediaio;

import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.log.ZLog;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.manager.entity.ZegoUser;
import com.zego.zegoavkit2.entities.a_2;
import com.zego.zegoavkit2.videorender.b_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/**
 * 内存渲染. 将I420、NV21和RGBA32格式的视频帧以ByteBuffer或byte数组的形式交给渲染器。
 */
public class ZegoLiveRoomVideoMemoryRendererManager extends ZegoLiveRoomVideoRendererManager implements b_2 {
    private static final String TAG = ZegoLiveRoomVideoMemoryRendererManager.class.getSimpleName();

    /**
     * The JVM initializes this holder only on the first getInstance call, so the instance is built
     * lazily and class initialization prevents two instances from being created concurrently.
     */
    private static class ZegoLiveRoomVideoMemoryRendererManagerHolder {
        private static final ZegoLiveRoomVideoMemoryRendererManager sRndManager = new ZegoLiveRoomVideoMemoryRendererManager();
    }

    public static ZegoLiveRoomVideoMemoryRendererManager getInstance() {
        return ZegoLiveRoomVideoMemoryRendererManagerHolder.sRndManager;
    }

    private ZegoLiveRoomVideoMemoryRendererManager() {
    }

    /**
     * Per-sink state: the reuse buffer, its slices and the last seen dimensions and format persist
     * across frames, so copying a frame usually allocates no new buffer.
     */
    private static class ZegoLiveRoomVideoMemoryRenderItem extends ZegoLiveRoomVideoRendererManager.ZegoLiveRoomVideoRenderItem {
        private ByteBuffer mReuseByteBuffer;
        /**
         * Views into mReuseByteBuffer, one per plane; I420 uses all three, NV21 only the first
         * two.
         */
        private ByteBuffer[] mSliceByteBuffers = new ByteBuffer[3];
        private int mFrameWidth;
        private int mFrameHeight;
        private com.zego.zegoavkit2.a.a_2 mPixelFormat;

        private ZegoLiveRoomVideoMemoryRenderItem(IZegoVideoSink sink) {
            super(sink);
        }

        /**
         * Unsupported formats are dropped with a debug log before any copying takes place.
         */
        private void onVideoRenderCallback(a_2 frame, com.zego.zegoavkit2.a.a_2 pixelFormat) {
            if (pixelFormat != com.zego.zegoavkit2.a.a_2.PIXEL_FORMAT_I420 && pixelFormat != com.zego.zegoavkit2.a.a_2.PIXEL_FORMAT_NV21
                    && pixelFormat != com.zego.zegoavkit2.a.a_2.PIXEL_FORMAT_RGBA32) {
                ZLog.d(TAG, "onVideoRenderCallback not support pixel format");
                return;
            }
            int bufferType = mRenderer.getBufferType();
            ByteBuffer byteBuffer = getByteBuffer(frame, pixelFormat);
            if (byteBuffer == null) {
                ZLog.d(TAG, "onVideoRenderCallback byteBuffer == null?");
                return;
            }
            ((Buffer) byteBuffer).rewind();
            ByteBuffer dupByteBuffer = byteBuffer.duplicate();
            int rtcPixelFormat = getRtcPixelFormat(pixelFormat);
            if (bufferType == 1) {
                // The timestamp is wall-clock milliseconds multiplied by 1,000,000, which gives
                // nanoseconds.
                mRenderer.consumeByteBufferFrame(dupByteBuffer, rtcPixelFormat, frame.b, frame.c, 0, System.currentTimeMillis() * TimeUnit.MILLISECONDS.toNanos(1));
            } else if (bufferType == 2) {
                // Buffer type 2 copies the whole buffer into a newly allocated array on every
                // frame.
                byte[] buffer = new byte[dupByteBuffer.limit()];
                dupByteBuffer.get(buffer);
                mRenderer.consumeByteArrayFrame(buffer, rtcPixelFormat, frame.b, frame.c, 0, System.currentTimeMillis() * TimeUnit.MILLISECONDS.toNanos(1));
            } else {
                // Any other buffer type drops the frame.
                ZLog.d(TAG, "queueInputBuffer not support buffer type");
            }
        }

        /**
         * Maps formats to the integer codes passed to the sink: I420 becomes 1, NV21 3 and RGBA32
         * 4. Any other format yields 0, but the caller filters formats before calling this.
         */
        private static int getRtcPixelFormat(com.zego.zegoavkit2.a.a_2 pixelFormat) {
            int rtcPixelFormat = 0;
            switch (pixelFormat) {
                case PIXEL_FORMAT_I420:
                    rtcPixelFormat = 1;
                    break;
                case PIXEL_FORMAT_NV21:
                    rtcPixelFormat = 3;
                    break;
                case PIXEL_FORMAT_RGBA32:
                    rtcPixelFormat = 4;
                    break;
            }
            return rtcPixelFormat;
        }

        private ByteBuffer getByteBuffer(a_2 frame, com.zego.zegoavkit2.a.a_2 pixelFormat) {
            // RGBA32 returns the first plane as it is, with no copy, and leaves the cached
            // dimensions and format untouched.
            if (pixelFormat == com.zego.zegoavkit2.a.a_2.PIXEL_FORMAT_RGBA32) {
                return frame.a[0];
            }

            // Sized for 4:2:0 layouts: a full first plane plus half again, for example 640×480
            // gives 307200 + 153600 = 460800 bytes.
            int dstSize = frame.b * frame.c + (frame.b * frame.c / 2);
            // The buffer is only replaced when it is too small, so a larger buffer is kept when
            // frames shrink. A bigger dstSize can only come from changed dimensions, so
            // sizeChanged is always true here and the slices are rebuilt onto the new buffer.
            if (mReuseByteBuffer == null || mReuseByteBuffer.capacity() < dstSize) {
                mReuseByteBuffer = ByteBuffer.allocateDirect(dstSize);

            }
            // A change in either dimension or in the format makes the existing plane slices
            // invalid.
            boolean sizeChanged = mFrameWidth != frame.b || mFrameHeight != frame.c || mPixelFormat != pixelFormat;
            mPixelFormat = pixelFormat;
            mFrameWidth = frame.b;
            mFrameHeight = frame.c;

            switch (pixelFormat) {
                case PIXEL_FORMAT_I420: {
                    // The first plane spans frame.b bytes per row over frame.c rows; the other two
                    // use half the stride and half the rows.
                    int[] strides = new int[]{frame.b, frame.b / 2, frame.b / 2};
                    int[] heights = new int[]{frame.c, frame.c / 2, frame.c / 2};
                    // slice() takes the window from the current position to the limit, which is
                    // why both are set before each call. For 640×480 the boundaries fall at
                    // 307200, 384000 and 460800.
                    if (sizeChanged) {
                        ((Buffer) mReuseByteBuffer).position(0);
                        ((Buffer) mReuseByteBuffer).limit(frame.b * frame.c);
                        mSliceByteBuffers[0] = mReuseByteBuffer.slice();

                        ((Buffer) mReuseByteBuffer).position(frame.b * frame.c);
                        ((Buffer) mReuseByteBuffer).limit(frame.b * frame.c * 5 / 4);
                        mSliceByteBuffers[1] = mReuseByteBuffer.slice();

                        ((Buffer) mReuseByteBuffer).position(frame.b * frame.c * 5 / 4);
                        ((Buffer) mReuseByteBuffer).limit(frame.b * frame.c * 3 / 2);
                        mSliceByteBuffers[2] = mReuseByteBuffer.slice();
                    }


                    for (int i = 0; i < 3; i++) {
                        // frame.d[i] is passed as the source row stride; destination rows are
                        // packed tightly, so strides[i] serves as both the destination stride and
                        // the copy length.
                        copyPlane(frame.a[i], frame.d[i], mSliceByteBuffers[i], strides[i], strides[i], heights[i]);
                    }
                    break;

                }
                case PIXEL_FORMAT_NV21: {
                    // NV21 keeps a full first plane and one second plane with the same stride but
                    // half the rows.
                    int[] strides = new int[]{frame.b, frame.b};
                    int[] heights = new int[]{frame.c, frame.c / 2};
                    // For 640×480 the second slice runs from 307200 to 460800.
                    if (sizeChanged) {
                        ((Buffer) mReuseByteBuffer).position(0);
                        ((Buffer) mReuseByteBuffer).limit(frame.b * frame.c);
                        mSliceByteBuffers[0] = mReuseByteBuffer.slice();

                        ((Buffer) mReuseByteBuffer).position(frame.b * frame.c);
                        ((Buffer) mReuseByteBuffer).limit(frame.b * frame.c * 3 / 2);
                        mSliceByteBuffers[1] = mReuseByteBuffer.slice();
                    }
                    for (int i = 0; i < 2; i++) {
                        copyPlane(frame.a[i], frame.d[i], mSliceByteBuffers[i], strides[i], strides[i], heights[i]);
                    }
                    break;
                }
                default:
                    // The caller only admits supported formats, so this branch is not reached from
                    // it; returning null makes the caller drop the frame.
                    return null;
            }

            return mReuseByteBuffer;
        }
    }

    /**
     * Every item this manager creates is a memory render item, which keeps the cast in
     * onVideoRenderCallback valid.
     */
    @Override
    protected ZegoLiveRoomVideoRenderItem genVideoRenderItem(IZegoVideoSink sink) {
        return new ZegoLiveRoomVideoMemoryRenderItem(sink);
    }

    /**
     * mDataSource must be set before frames arrive. A stream that maps to a null user falls
     * through to the local item, and a stream with no registered item is ignored.
     */
    public void onVideoRenderCallback(a_2 videoFrame, com.zego.zegoavkit2.a.a_2 pixelFormat, String streamID) {
        ZegoUser user = mDataSource.userForStreamID(streamID);
        ZegoLiveRoomVideoMemoryRenderItem renderItem = (ZegoLiveRoomVideoMemoryRenderItem) renderItemWithUser(user);
        if (renderItem == null) {
            return;
        }
        renderItem.onVideoRenderCallback(videoFrame, pixelFormat);
    }

    public static native void copyPlane(ByteBuffer src, int srcRowStride, ByteBuffer dst, int dstRowStride, int length, int rows);

    public void setFlipMode(String streamID, int rotation) {

    }

    public void setRotation(String streamID, int rotation) {

    }
}
