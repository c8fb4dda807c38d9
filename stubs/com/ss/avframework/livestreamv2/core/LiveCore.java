/*
 * Stand-in for ByteDance avframework's LiveCore (not served): the camera capture, preview and
 * beauty-filter pipeline the classroom pushes into the RTC engine. A device that is not rebuilt:
 * no camera and no frames. It lets the code run: starting capture reports "preview started"
 * (info 106) to the info listener, the filter settings are kept, and the display and mirror
 * settings can be read back.
 */
package com.ss.avframework.livestreamv2.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.ss.avframework.effect.VideoEffectUtilsWrapper;
import com.ss.avframework.livestreamv2.ILiveStream;
import com.ss.avframework.livestreamv2.filter.IFilterManager;
import com.ss.avframework.livestreamv2.log.ILogUploader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveCore {

    public static final int INFO_PREVIEW_STARTED = 106;

    public static class Builder {

        public interface ILogMonitor {
            void onLogMonitor(String logType, JSONObject logJson);
        }

        Context context;
        boolean usingEffectCamera;
        boolean usingLiveStreamAudioCapture;
        String effectModePath;
        VideoEffectUtilsWrapper.ResourceFinder resourceFinder;
        int videoCaptureWidth = 640;
        int videoCaptureHeight = 360;
        int videoCaptureFps = 15;
        int videoCaptureDevice;
        boolean videoEncodeAccelerate;
        int videoWidth = 640;
        int videoHeight = 360;
        int videoFps = 15;
        int videoProfile;
        int videoMinBitrate;
        int videoMaxBitrate;
        float videoGopSec = 2f;
        int audioBitrate;
        int audioCaptureDevice;
        int audioProfile;
        int bgMode;
        int bitrateAdaptStrategy;
        int audioQuantizeGapPeriod;
        ILogUploader logUploader;
        ILogMonitor logMonitor;

        public Builder setContext(Context context) { this.context = context; return this; }
        public Builder setUsingEffectCamera(boolean using) { usingEffectCamera = using; return this; }
        public Builder setUsingLiveStreamAudioCapture(boolean using) { usingLiveStreamAudioCapture = using; return this; }
        public Builder setEffectModePath(String path) { effectModePath = path; return this; }
        public Builder setEffectResourceFinder(VideoEffectUtilsWrapper.ResourceFinder finder) { resourceFinder = finder; return this; }
        public Builder setVideoCaptureWidth(int width) { videoCaptureWidth = width; return this; }
        public Builder setVideoCaptureHeight(int height) { videoCaptureHeight = height; return this; }
        public Builder setVideoCaptureFps(int fps) { videoCaptureFps = fps; return this; }
        public Builder setVideoCaptureDevice(int device) { videoCaptureDevice = device; return this; }
        public Builder setEnableVideoEncodeAccelera(boolean enable) { videoEncodeAccelerate = enable; return this; }
        public Builder setVideoWidth(int width) { videoWidth = width; return this; }
        public Builder setVideoHeight(int height) { videoHeight = height; return this; }
        public Builder setVideoFps(int fps) { videoFps = fps; return this; }
        public Builder setVideoProfile(int profile) { videoProfile = profile; return this; }
        public Builder setVideoMinBitrate(int bitrate) { videoMinBitrate = bitrate; return this; }
        public Builder setVideoMaxBitrate(int bitrate) { videoMaxBitrate = bitrate; return this; }
        public Builder setVideoGopSec(float gop) { videoGopSec = gop; return this; }
        public Builder setAudioBitrate(int bitrate) { audioBitrate = bitrate; return this; }
        public Builder setAudioCaptureDevice(int device) { audioCaptureDevice = device; return this; }
        public Builder setAudioProfile(int profile) { audioProfile = profile; return this; }
        public Builder setBgMode(int mode) { bgMode = mode; return this; }
        public Builder setBitrateAdaptStrategy(int strategy) { bitrateAdaptStrategy = strategy; return this; }
        public Builder setAudioQuantizeGapPeriod(int period) { audioQuantizeGapPeriod = period; return this; }
        public Builder setLogUploader(ILogUploader uploader) { logUploader = uploader; return this; }
        public Builder setLogMonitor(ILogMonitor monitor) { logMonitor = monitor; return this; }

        public int getVideoCaptureWidth() { return videoCaptureWidth; }
        public int getVideoCaptureHeight() { return videoCaptureHeight; }

        public LiveCore create() {
            return new LiveCore(this);
        }
    }

    /** The filter chain: its switch, effect and composer nodes are kept. */
    public static class FilterManager implements IFilterManager {
        private boolean enabled = true;
        private EffectMsgListener listener;
        private String effect;
        private final List<String> nodes = new ArrayList<>();

        @Override
        public void enable(boolean enable) {
            enabled = enable;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEffectMsgListener(EffectMsgListener listener) {
            this.listener = listener;
        }

        @Override
        public int setEffect(String path, boolean enable) {
            effect = enable ? path : null;
            return 0;
        }

        @Override
        public int composerSetMode(int mode, int orderType) {
            return 0;
        }

        @Override
        public int composerSetNodes(String[] nodes, int count) {
            this.nodes.clear();
            for (int i = 0; i < count && i < nodes.length; i++) {
                this.nodes.add(nodes[i]);
            }
            return 0;
        }

        @Override
        public int composerUpdateNode(String node, String key, float value) {
            return nodes.contains(node) ? 0 : -1;
        }

        public List<String> getNodes() {
            return new ArrayList<>(nodes);
        }
    }

    private final Builder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final FilterManager filterMgr = new FilterManager();
    private final List<ILiveStream.ITextureFrameAvailableListener> frameListeners = new CopyOnWriteArrayList<>();
    private ILiveStream.ILiveStreamInfoListener infoListener;
    private ILiveStream.ILiveStreamErrorListener errorListener;
    private TextureView display;
    private boolean capturing;
    private boolean mirror;
    private boolean previewMirror;
    private boolean released;

    protected LiveCore(Builder builder) {
        this.builder = builder;
    }

    public void setDisplay(TextureView view) {
        display = view;
    }

    public TextureView getDisplay() {
        return display;
    }

    public void setInfoListener(ILiveStream.ILiveStreamInfoListener listener) {
        infoListener = listener;
    }

    public void setErrorListener(ILiveStream.ILiveStreamErrorListener listener) {
        errorListener = listener;
    }

    public void addTextureFrameAvailableListener(ILiveStream.ITextureFrameAvailableListener listener) {
        frameListeners.add(listener);
    }

    public void removeTextureFrameAvailableListener(ILiveStream.ITextureFrameAvailableListener listener) {
        frameListeners.remove(listener);
    }

    public void startVideoCapture() {
        if (released || capturing) {
            return;
        }
        capturing = true;
        mainHandler.post(() -> {
            ILiveStream.ILiveStreamInfoListener listener = infoListener;
            if (listener != null && capturing) {
                listener.onInfo(INFO_PREVIEW_STARTED, builder.videoCaptureWidth, builder.videoCaptureHeight);
            }
        });
    }

    public void stopVideoCapture() {
        capturing = false;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public void stopCaptureSource() {
        capturing = false;
    }

    public void stop() {
        capturing = false;
    }

    public void release() {
        released = true;
        capturing = false;
        frameListeners.clear();
        infoListener = null;
        errorListener = null;
    }

    public void enableMirror(boolean enable, boolean horizontal) {
        mirror = enable;
    }

    public void setPreviewMirror(boolean enable, boolean horizontal) {
        previewMirror = enable;
    }

    public boolean isMirror() {
        return mirror;
    }
}
