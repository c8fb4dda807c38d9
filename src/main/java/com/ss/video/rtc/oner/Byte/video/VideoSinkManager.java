/*
 * Keeps one ByteVideoSink per user id and fans video-state changes out to the sinks. Global flags
 * for enable, mute-all and networking are stored here, applied to every current sink and replayed
 * onto each sink added later by put. Per-user flags are not stored; they are routed to the sink
 * whose own user id matches. The inherited mVideoStateMap gets an entry for each added uid, which
 * is dropped on removal or release. A sink that is replaced or removed is stopped before it is
 * disposed.
 */
package com.ss.video.rtc.oner.Byte.video;

import com.ss.video.rtc.oner.video.IVideoStateManager;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class VideoSinkManager extends IVideoStateManager {
    private final String TAG = "VideoRenderManager";
    /**
     * Keyed by the uid given to put. ConcurrentHashMap lets the loops below iterate while other
     * threads add or remove entries, without ConcurrentModificationException.
     */
    private ConcurrentHashMap<Object, ByteVideoSink> mVideoSinkMap;
    private boolean mEnableVideo;
    private boolean mMuteAllVideo;
    private boolean mNetWorking;

    public VideoSinkManager() {
        super();
        mVideoSinkMap = new ConcurrentHashMap<>();
        mEnableVideo = true;
        mMuteAllVideo = false;
        mNetWorking = true;
    }

    public void put(String uid, ByteVideoSink sink) {
        if (null != mVideoSinkMap) {
            // put returns the sink previously stored under this uid; it is stopped and disposed so
            // it does not keep rendering.
            ByteVideoSink lastSink = mVideoSinkMap.put(uid, sink);
            if (lastSink != null) {
                lastSink.onStop();
                lastSink.onDispose();
            }
            // Replays the global flags, so a sink added after setMuteAllVideo(true) starts muted;
            // per-user flags set earlier are not replayed.
            sink.setEnableVideo(mEnableVideo);
            sink.setMuteAllVideo(mMuteAllVideo);
            sink.setNetWorking(mNetWorking);
            // Records the uid in the inherited state map; remove and release clear it.
            mVideoStateMap.put(uid, 1);
        }
    }

    public void release() {
        if (null != mVideoSinkMap) {
            Collection<ByteVideoSink> entryList = mVideoSinkMap.values();
            for (ByteVideoSink sink : entryList) {
                sink.onStop();
                sink.onDispose();
            }
            // Entries are cleared only after every sink has been stopped and disposed.
            mVideoSinkMap.clear();
        }
        mVideoStateMap.clear();
    }

    public void remove(String uid) {
        if (null != mVideoSinkMap) {
            ByteVideoSink videoSink = mVideoSinkMap.get(uid);
            if (null != videoSink) {
                videoSink.onStop();
                videoSink.onDispose();
                mVideoSinkMap.remove(uid);
            }
            // The state entry is dropped even if no sink was stored for the uid.
            mVideoStateMap.remove(uid);
        }
    }

    public ByteVideoSink get(String uid) {
        if (mVideoSinkMap != null) {
            return mVideoSinkMap.get(uid);
        }
        return null;
    }

    /**
     * 设置 video 开关
     */
    @Override
    public void setEnableVideo(boolean enable) {
        mEnableVideo = enable;
        if (null != mVideoSinkMap) {
            Collection<ByteVideoSink> entryList = mVideoSinkMap.values();
            for (ByteVideoSink sink : entryList) {
                sink.setEnableVideo(mEnableVideo);
            }
        }
    }

    /**
     * 设置用户的 video 开关
     */
    @Override
    public void setUserEnableVideo(String uid, boolean enable) {
        if (null != mVideoSinkMap) {
            Collection<ByteVideoSink> entryList = mVideoSinkMap.values();
            for (ByteVideoSink sink : entryList) {
                // Matches on the sink's own user id rather than the map key, and stops at the
                // first match; a uid with no matching sink is ignored.
                if (sink.getUserId().equals(uid)) {
                    sink.setUserEnableVideo(uid, enable);
                    break;
                }
            }
        }
    }

    @Override
    public void setUserEnableLocalVideo(String uid, boolean enable) {
        if (null != mVideoSinkMap) {
            Collection<ByteVideoSink> entryList = mVideoSinkMap.values();
            for (ByteVideoSink sink : entryList) {
                // Same user-id lookup as setUserEnableVideo.
                if (sink.getUserId().equals(uid)) {
                    sink.setUserEnableLocalVideo(uid, enable);
                    break;
                }
            }
        }
    }

    @Override
    public void setUserMuteSelfVideo(String uid, boolean enable) {
        if (null != mVideoSinkMap) {
            Collection<ByteVideoSink> entryList = mVideoSinkMap.values();
            for (ByteVideoSink sink : entryList) {
                if (sink.getUserId().equals(uid)) {
                    sink.setUserMuteSelfVideo(uid, enable);
                    break;
                }
            }
        }
    }

    @Override
    public void setMuteUserVideo(String uid, boolean enable) {
        if (null != mVideoSinkMap) {
            Collection<ByteVideoSink> entryList = mVideoSinkMap.values();
            for (ByteVideoSink sink : entryList) {
                if (sink.getUserId().equals(uid)) {
                    sink.setMuteUserVideo(uid, enable);
                    break;
                }
            }
        }
    }

    /**
     * 禁用所有的远端用户视频流
     */
    @Override
    public void setMuteAllVideo(boolean enable) {
        // Each sink's setMuteAllVideo also overwrites its per-user mute, so this cancels any
        // earlier setMuteUserVideo call.
        mMuteAllVideo = enable;
        if (null != mVideoSinkMap) {
            Collection<ByteVideoSink> entryList = mVideoSinkMap.values();
            for (ByteVideoSink sink : entryList) {
                sink.setMuteAllVideo(mMuteAllVideo);
            }
        }
    }

    /**
     * 设置网络状态
     */
    @Override
    public void setNetWorking(boolean enable) {
        mNetWorking = enable;
        if (null != mVideoSinkMap) {
            Collection<ByteVideoSink> entryList = mVideoSinkMap.values();
            for (ByteVideoSink sink : entryList) {
                sink.setNetWorking(mNetWorking);
            }
        }
    }

}
