/*
 * Keeps one RenderVideoStallStatistics per user id and routes frame, lifecycle and flag calls to
 * it. A user must be added with addUser and started with start before stall reports are produced;
 * removeUser and clearAll stop the statistics before dropping them. Room-wide flags (video
 * enabled, mute all, network) are remembered and copied into users added later, while per-user
 * flags go only to users already present. State changes from every user pass through one internal
 * listener to the event handler, which is held weakly.
 */
package com.ss.video.rtc.oner.video;

import com.ss.video.rtc.oner.rtcvendor.RtcVendorInternalEventHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class VideoRenderManager {
    public interface IVideoStateChangedListener {
        void onVideoStatsChanged(String userId,int state , int duration);
    }

    /**
     * Keyed by user id; a ConcurrentHashMap allows iterating over values while entries are added
     * or removed without ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, RenderVideoStallStatistics> mVideoStallManager = null;
    /**
     * Last room-wide values, applied to each entry that addUser creates.
     */
    private boolean mEnableVideo = true;
    private boolean mMuteAllVideo = false;
    private boolean mNetWorking = true;
    private WeakReference<RtcVendorInternalEventHandler> mRtcVenderHandler = null;
    /**
     * Shared by all users' statistics; forwards each change to the handler if it has not been
     * collected.
     */
    private IVideoStateChangedListener mStateChangedListener = new IVideoStateChangedListener() {
        @Override
        public void onVideoStatsChanged(String userId,int state, int duration) {
            if (mRtcVenderHandler != null && mRtcVenderHandler.get() != null) {
                mRtcVenderHandler.get().onVideoStateChanged(userId, state, duration);
            }
        }
    };

    public VideoRenderManager(RtcVendorInternalEventHandler rtcVendorInternalEventHandler) {
        mVideoStallManager = new ConcurrentHashMap<>();
        mRtcVenderHandler = new WeakReference<>(rtcVendorInternalEventHandler);
    }

    public void addUser(String uid) {
        if (mVideoStallManager.containsKey(uid)) {
            //已经有一个这样的user了，肯定是重复的事件吧
            return;
        }
        // A new entry is not started; it gets the cached room-wide flags, while per-user flags
        // start at their defaults.
        RenderVideoStallStatistics stats = new RenderVideoStallStatistics(uid, mStateChangedListener);
        stats.setEnableVideo(mEnableVideo);
        stats.setMuteAllVideo(mMuteAllVideo);
        stats.setNetWorking(mNetWorking);
        mVideoStallManager.put(uid, stats);
    }

    /**
     * Stops first, so the pending periodic check finds the statistics stopped and ends its loop.
     */
    public void removeUser(String uid) {
        RenderVideoStallStatistics stats = mVideoStallManager.get(uid);
        if (stats != null) {
            stats.stopStatistics();
        }
        mVideoStallManager.remove(uid);
    }

    public void clearAll() {
        for (RenderVideoStallStatistics stats : mVideoStallManager.values()) {
            stats.stopStatistics();
        }
        mVideoStallManager.clear();
    }

    public void start(String uid) {
        RenderVideoStallStatistics stats = mVideoStallManager.get(uid);
        if (stats != null) {
            stats.startStatistics();
        }
    }

    public void stop(String uid) {
        RenderVideoStallStatistics stats = mVideoStallManager.get(uid);
        if (stats != null) {
            stats.stopStatistics();
        }
    }

    /**
     * Unknown keys are ignored, so frames for users not yet added are dropped.
     */
    public void renderFrame(String statsKey) {
        RenderVideoStallStatistics stats = mVideoStallManager.get(statsKey);
        if (stats != null) {
            stats.rendVideoFrame();
        }
    }

    public void setEnableVideo(boolean enable) {
        mEnableVideo = enable;
        for (RenderVideoStallStatistics stats : mVideoStallManager.values()) {
            stats.setEnableVideo(enable);
        }
    }

    /**
     * Per-user setters reach only users already added; a call made before addUser is lost.
     */
    public void setUserEnableVideo(String uid, boolean enable) {
        RenderVideoStallStatistics stats = mVideoStallManager.get(uid);
        if (stats != null) {
            stats.setUserEnableVideo(enable);
        }
    }

    public void setUserEnableLocalVideo(String uid, boolean enabled) {
        RenderVideoStallStatistics stats = mVideoStallManager.get(uid);
        if (stats != null) {
            stats.setUserEnableLocalVideo(enabled);
        }
    }

    public void setUserMuteSelfVideo(String uid, boolean muted) {
        RenderVideoStallStatistics stats = mVideoStallManager.get(uid);
        if (stats != null) {
            stats.setUserMuteSelfVideo(muted);
        }
    }

    public void setMuteUserVideo(String uid, boolean mute) {
        RenderVideoStallStatistics stats = mVideoStallManager.get(uid);
        if (stats != null) {
            stats.setMuteUserVideo(mute);
        }
    }

    /**
     * Unmuting all does not clear per-user mutes set by an earlier mute-all, because
     * RenderVideoStallStatistics sets the user mute only when muting.
     */
    public void setMuteAllVideo(boolean mute) {
        mMuteAllVideo = mute;
        for (RenderVideoStallStatistics stats : mVideoStallManager.values()) {
            stats.setMuteAllVideo(mute);
        }
    }

    public void setNetWorking(boolean inLine) {
        mNetWorking = inLine;
        for (RenderVideoStallStatistics stats : mVideoStallManager.values()) {
            stats.setNetWorking(inLine);
        }
    }
}
