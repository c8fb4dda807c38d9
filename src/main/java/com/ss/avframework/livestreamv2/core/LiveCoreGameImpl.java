/*
 * Game-mode live core that builds its picture and sound from layers and audio tracks and hands
 * them to a game engine loaded by reflection. The constructor first wraps the audio device module,
 * then creates the camera layer and the interaction audio track, and only then creates the engine,
 * which receives the builder, audio module, filter manager, layer control and audio control.
 * Camera textures enter through GameTextureFrameAvailableSink, which draws them into the camera
 * layer and forwards RGB frames to the engine's video sink. Remote interaction streams get layers
 * and the shared audio track through the nested sink factories. release tears these down before
 * delegating to the superclass.
 */
package com.ss.avframework.livestreamv2.core;

import android.view.View;

import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.engine.AudioDeviceModule;
import com.ss.avframework.livestreamv2.LiveStream;
import com.ss.avframework.livestreamv2.LiveStreamBuilder;
import com.ss.avframework.livestreamv2.TextureFrameAvailableSink;
import com.ss.avframework.livestreamv2.filter.IFilterManager;
import com.ss.avframework.livestreamv2.recorder.IRecorderManager;
import com.ss.avframework.mixer.VideoMixer;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.MiscUtils;
import com.ss.video.rtc.interact.audio.AudioClientFactory;
import com.ss.video.rtc.interact.audio.AudioSink;
import com.ss.video.rtc.interact.audio.AudioSinkFactory;
import com.ss.video.rtc.interact.video.VideoClientFactory;
import com.ss.video.rtc.interact.video.VideoSink;
import com.ss.video.rtc.interact.video.VideoSinkFactory;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Vector;

public class LiveCoreGameImpl extends LiveCoreImpl {
    private static final String TAG = "LiveCoreGameImpl";
    /**
     * Field initialisers run after the superclass constructor, so this receives whatever
     * mWorkThreadHandler that construction left. The engine, log service and sink factories all
     * share this one instance.
     */
    private LayerControl mILayerControl = new LayerControl(mWorkThreadHandler);
    private LayerControl.ILayerExt mCameraStreamLayer;
    private AudioDeviceControl mAudioDeviceControl ;
    private IGameEngineExt mGameEngine;
    private IAudioDeviceControl.IAudioTrack mInteractAudioRender;
    private IGameEngineExt.GameVideoSink mGameVideoSink;
    /**
     * It has no initialiser, so if createLogServer runs during superclass construction, its
     * assignment is not overwritten here.
     */
    private LiveStreamGameLogService mUploadLogServer;

    /**
     * Rejects calls with audioAndVideo set and configs without client-side mixing before the
     * superclass checks run. For example, a config with isClientMixStream() false returns false
     * even when audioAndVideo is false.
     */
    @Override
    protected boolean checkInteractCfg(LiveCore.InteractConfig config, boolean audioAndVideo) {
        if (audioAndVideo) {
            AVLog.ioe(TAG, "Game mode only anchor.");
            return false;
        }

        if (!config.isClientMixStream()) {
            AVLog.ioe(TAG, "Game mode only support client mixer.");
            return false;
        }

        return super.checkInteractCfg(config, audioAndVideo);
    }

    /**
     * Every config passes; no mixer check is done in this mode.
     */
    @Override
    protected boolean checkMixerConfig(LiveCore.InteractConfig config, boolean audioAndVideo) {
        return true;
    }

    public LiveCoreGameImpl(LiveCore.Builder builder) {
        super(builder);
        mAudioDeviceControl = new AudioDeviceControl(mAudioDeviceModule);
        ((LiveStream)mLiveStream).setAudioRecordMode(7);
        // Order matters: configAudioLayer needs mAudioDeviceControl from the line above, and
        // createGameEngine puts both controls into its argument list, so it must run after they
        // exist.
        configCameraLayer(builder);
        configAudioLayer(builder);
        createGameEngine(builder, mAudioDeviceModule, getFilterMgr());

        // The log service is started later on the work thread. The null check covers the case
        // where createLogServer has not assigned it.
        mWorkThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUploadLogServer != null) {
                    mUploadLogServer.start();
                }
            }
        });

        // This runs at once on the calling thread, so the layer control can be attached before the
        // posted start executes.
        if (mUploadLogServer != null) {
            mUploadLogServer.setupLayerControl(mILayerControl);
        }
    }

    /**
     * Creates one shared track with a UUID-based name from the builder's audio format. Every
     * GameAudioSink writes remote audio into this track.
     */
    private void configAudioLayer(Builder builder) {
        final String interactAudio = MiscUtils.getUUID("interact_audio");
        mInteractAudioRender = mAudioDeviceControl.createTrack(interactAudio, builder.getAudioSampleHZ(), builder.getAudioChannel(), builder.getAudioBitwidth());
        mInteractAudioRender.enableAGC(true, true);
        // The track starts muted, with AGC enabled.
        mInteractAudioRender.setMute(true);

        mAudioDeviceModule.getRenderMixer().setOriginTrackIndex(-10);
        startAudioPlayer();
    }

    /**
     * Creates the local camera layer at capture size and marks it as the local origin. Its last
     * argument differs from createVideoLayer, which makes the remote interaction layers.
     */
    private void configCameraLayer(Builder builder) {
        final String camera = MiscUtils.getUUID("cam");

        mCameraStreamLayer =
                mILayerControl.createLayerExt(camera, null, builder.getVideoCaptureWidth(), builder.getVideoCaptureHeight(),
                        2);
        mILayerControl.setLocalOrigin(camera);

        VideoMixer.VideoMixerDescription description =  VideoMixer.VideoMixerDescription.FILL();
        description.setMode(2);
        mCameraStreamLayer.updateDescription(description);
        mCameraStreamLayer.setEnable(true);
        // onFrame below casts each buffer to VideoFrame.TextureBuffer, which matches forcing the
        // filter output to a 2D texture.
        getFilterMgr().forceOutput2DTex(true);
    }

    public ILayerControl getLayerControl() {
        return mILayerControl;
    }

    public IAudioDeviceControl getAudioDeviceControl() {
        return mAudioDeviceControl;
    }

    /**
     * Called once, from the texture sink on its first camera frame. It passes the builder's
     * capture device to the info listener if one is set.
     */
    private void cameraFirstNotify() {
        if (mInfoListener != null) {
            mInfoListener.onInfo(25, getBuilder().getVideoCaptureDevice(), 0);
        }
    }

    @Override
    protected void switchAudioMode(LiveStream liveStream, int old) {
        // 游戏模式忽略
        AVLog.ioi(TAG, "Game mode ignore audioMode (old:" + old + " vs new:" + liveStream.getAudioRecordMode() + ") switch ");
    }

    /**
     * The engine's static create(Vector) is found with list.getClass(), so its parameter type must
     * be exactly Vector. The arguments are read by position, so their order in the list matters.
     */
    private void createGameEngine(LiveCore.Builder builder, AudioDeviceModule audioDeviceModule, IFilterManager filterManager) {
        Vector<Object> list = new Vector<>();
        list.add(builder);
        list.add(audioDeviceModule);
        list.add(filterManager);
        list.add(this.mILayerControl);
        list.add(this.mAudioDeviceControl);

        {
            Class<?> class_ = null;
            Method cons = null;

            // GameEngine.create(Vector) is looked up by reflection
            try {
                class_ = Class.forName("com.ss.avframework.livestreamv2.game.GameEngine");
                cons = class_.getMethod("create", list.getClass());

                mGameEngine = (IGameEngineExt)cons.invoke(null, list);

                // The video sink, texture listener and log server are set up only on success.
                mGameVideoSink = mGameEngine.getVideoSink();
                setupTextureFrameAvailableListener(new GameTextureFrameAvailableSink(builder.getVideoCaptureWidth(), builder.getVideoCaptureHeight()));

                mGameEngine.setupLogServer(mUploadLogServer);
                return;
            } catch (Exception e) {
                String msg = "BUG, Create game engine failed(class:" + class_ +"cons:" + cons  +  " builder:" + builder + " m:" + audioDeviceModule +
                        " filter:" + filterManager + " layerctr:" + mILayerControl + " audioctr:" + mAudioDeviceControl + " args size:" + list.size() + " cause:" + e.getMessage();
                e.printStackTrace();
                AVLog.ioe(TAG, msg, e);
            }
        }
    }

    /**
     * Each remote video id gets its own GameLayer at capture size. It is wired to the engine's
     * sink only if that sink existed when the layer was created.
     */
    private class GameVideoSinkFactory implements VideoSinkFactory
    {
        @Override
        public VideoSink create(String vid, boolean remote) {
            LayerControl.GameLayer layer = createVideoLayer(vid, getBuilder().getVideoCaptureWidth(), getBuilder().getVideoCaptureHeight());
            if (mGameVideoSink != null) {
                layer.setVideoFrameCallback(mGameVideoSink);
            }
            return layer;
        }

        @Override
        public void destroy(VideoSink sink) {
            // Only GameLayer instances are released; any other sink is ignored.
            if (sink instanceof LayerControl.GameLayer) {
                ((LayerControl.GameLayer)sink).release();
            }
        }
    }

    @Override
    public IGameEngineExt getGameEngine() {
        return mGameEngine;
    }

    @Override
    public void resume() {
        // Layer control goes first, then the superclass. The null check covers calls after release
        // has cleared the field.
        if (mILayerControl != null) {
            mILayerControl.resume();
        }
        super.resume();
    }

    @Override
    public void pause() {
        if (mILayerControl != null) {
            mILayerControl.pause();
        }
        super.pause();
    }

    @Override
    protected void initInteractClientParams(Builder builder) {
        // Replaces the superclass factories so that clients render into game layers and the shared
        // audio track.
        mClientFactory = new GameClientFactory(builder);
        mVideoClientFactory = new InteractVideoClientFactory(builder);
        mAudioClientFactory = new InteractAudioClientFactory(builder);
        mVideoSinkFactory = new GameVideoSinkFactory();
        mAudioSinkFactory = new GameAudioSinkFactory();
    }

    @Override
    public int startAudioPlayer() {
        return super.startAudioPlayer();
    }

    @Override
    public int stopAudioPlayer() {
        return super.stopAudioPlayer();
    }

    @Override
    public void setDisplay(View view) {
        this.mILayerControl.setDisplay(view);
    }

    @Override
    public IRecorderManager getRecorderMgr() {
        return super.getRecorderMgr();
    }

    @Override
    public void start(String url) {
    }

    @Override
    public void start(List<String> urls) {
    }

    @Override
    public void stop() {
    }

    @Override
    protected void createLogServer(LiveStreamBuilder builder) {
        // A game-specific log service bound to the live stream. The constructor later starts it
        // and hands it the layer control, and createGameEngine passes it to the engine.
        mUploadLogServer = new LiveStreamGameLogService((LiveStream) mLiveStream, builder.getLogUploader(), builder.getUploadLogInterval());
        mUploadLogServer.setProjectKey(builder.mProjectKey);
        ((LiveStream) mLiveStream).setupLogServer(mUploadLogServer);
    }

    private LayerControl.GameLayer createVideoLayer(String name, int w, int h) {
        // Remote layers use a different type argument from the camera layer. The cast assumes
        // createLayerExt returns a GameLayer for that type.
        return (LayerControl.GameLayer) mILayerControl.createLayerExt(name, null, w, h, 3);
    }

    private LayerControl.GameLayer getVideoLayer(String name) {
        // Returns null when no layer has that name; onFirstRemoteVideoFrame handles that case.
        return (LayerControl.GameLayer) mILayerControl.getLayer(name);
    }

    private class GameAudioSinkFactory implements AudioSinkFactory {

        /**
         * Receives remote playback audio and forwards it into the shared interaction track.
         */
        private class GameAudioSink implements com.ss.video.rtc.interact.audio.AudioSink {
            @Override
            public void onPlaybackAudioFrame(ByteBuffer byteBuffer, int bitWidth, int sampleRate, int channels, long timestamp) {
                // A non-direct buffer is copied, from position 0, into a newly allocated direct
                // buffer of the same capacity before it is passed on.
                if (!byteBuffer.isDirect()) {
                    ByteBuffer shadowByteBuffer = ByteBuffer.allocateDirect(byteBuffer.capacity());
                    byteBuffer.position(0);
                    shadowByteBuffer.put(byteBuffer);
                    byteBuffer = shadowByteBuffer;
                }

                // Reads the field once into a local, so a concurrent release that nulls it cannot
                // strike between the check and the call.
                IAudioDeviceControl.IAudioTrack interactAudio = mInteractAudioRender;
                if (interactAudio != null) {
                    interactAudio.onData(byteBuffer, sampleRate, channels, bitWidth, timestamp);
                }
            }

            @Override
            public int getSampleRate() {
                // Format queries report the shared track's rate and channels, and the builder's
                // bit width.
                return mInteractAudioRender.getSampleHz();
            }

            @Override
            public int getChannelCount() {
                return mInteractAudioRender.getChannel();
            }

            @Override
            public int getBitWidth() {
                return getBuilder().getAudioBitwidth();
            }

            @Override
            public boolean autoPlay() {
                // Playback is not automatic, and frames are requested every 10 ms.
                return false;
            }

            @Override
            public int getIntervalMs() {
                return 10;
            }
        };

        @Override
        public com.ss.video.rtc.interact.audio.AudioSink create() {
            return new GameAudioSink();
        }

        @Override
        public void destroy(com.ss.video.rtc.interact.audio.AudioSink sink) {}
    }

    private class GameClientFactory extends ClientFactory {
        public GameClientFactory(Builder builder) {
            super(builder);
        }

        /**
         * Guests get no audio client or audio sink factory. Only the anchor path carries audio
         * into the shared track.
         */
        @Override
        protected Client createClient(InteractConfig config, boolean guest) {
            if (guest) {
                return new GuestInternal(config, mVideoClientFactory, null, mVideoSinkFactory, null);
            } else {
                return new GameAnchorInternal(config, mVideoClientFactory, mAudioClientFactory, mVideoSinkFactory, mAudioSinkFactory);
            }
        }

        protected class GameAnchorInternal extends AnchorInternal {
            public GameAnchorInternal(InteractConfig config, VideoClientFactory vfactory, AudioClientFactory afactory, VideoSinkFactory video, AudioSinkFactory audio) {
                super(config, vfactory, afactory, video, audio);
            }

            @Override
            public void onFirstRemoteVideoFrame(String uidName, View videoContainer) {
                AVLog.ioi(TAG, "onFirstRemoteVideoFrame " + uidName);
                // The layer is found by the remote uid name. When it is found, the info event
                // carries the layer name and its RTC id.
                LayerControl.GameLayer interactLayer = getVideoLayer(uidName.toString());
                if (interactLayer != null) {
                    mListener.onInfo(this, 11, 0L, uidName, null, interactLayer.name(), interactLayer.getRtcId());
                } else {
                    // A missing layer is logged, and the layer control state is dumped for
                    // diagnosis.
                    AVLog.ioe(TAG, "Interact layer is null, name:" + uidName);
                    mILayerControl.dump();
                }

            }

            @Override
            public void onFirstRemoteAudioFrame(String uidName) {
                AVLog.ioi(TAG, "onFirstRemoteAudioFrame " + uidName);
                // All remote audio shares one track, so every such event reports the same track
                // name.
                mListener.onInfo(this, 10, 0L, uidName, mInteractAudioRender.name());
            }
        }
    }

    @Override
    public synchronized void release() {
        AVLog.ioi(TAG, "release");

        if (mGameEngine != null) {
            mGameEngine.release();
            mGameEngine = null;
        }

        if (mILayerControl != null) {
            mILayerControl.release();
            mILayerControl = null;
        }

        if (mAudioDeviceControl != null) {
            mAudioDeviceControl.release();
            mAudioDeviceControl = null;
        }

        if (mInteractAudioRender != null) {
            mInteractAudioRender.dispose();
            mInteractAudioRender = null;
        }

        if (mCameraStreamLayer != null) {
            mCameraStreamLayer.dispose();
            mCameraStreamLayer = null;
        }

        if (mGameVideoSink != null) {
            // The sink came from the engine, so the reference is only dropped here.
            mGameVideoSink = null;
        }

        if (mUploadLogServer != null) {
            mUploadLogServer.close();
            mUploadLogServer = null;
        }

        super.release();
    }

    /**
     * The first frame triggers a one-time camera notification. Each frame is then drawn into the
     * camera layer, offered to the engine if it has an RGB texture buffer, and finally passed to
     * the superclass.
     */
    private class GameTextureFrameAvailableSink extends TextureFrameAvailableSink {
        private boolean mFirstFrameReport;

        protected GameTextureFrameAvailableSink(int outvector_width, int outvector_height) {
            super(outvector_width, outvector_height);
        }

        @Override
        protected void onFrame(VideoFrame frame) {
            try {
                if (!mFirstFrameReport) {
                    mFirstFrameReport = true;
                    cameraFirstNotify();
                }

                if (mCameraStreamLayer != null) {
                    mCameraStreamLayer.renderFrame(frame);
                }

                IGameEngineExt.GameVideoSink videoSink = mGameVideoSink;
                if (videoSink != null) {
                    VideoFrame.TextureBuffer buffer = (VideoFrame.TextureBuffer)frame.getBuffer();
                    if (buffer.getType() == VideoFrame.TextureBuffer.Type.RGB) {
                        videoSink.onVideoFrame(0, frame, 2);
                    }
                }

                super.onFrame(frame);
            } catch (Throwable tx) {
                AVLog.ioe(TAG, "Deliver video frame error ", tx);
            }
        }
    }
}
