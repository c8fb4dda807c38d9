/*
 * Measures rendering stalls in one user's video by timing the gap between rendered frames. Each
 * rendered frame calls rendVideoFrame, and while started, a check repeats every 2000 ms on the
 * worker pool to catch gaps in which no frame arrived at all. Both paths count gaps of at least
 * 500 ms and of at least 200 ms. Each check passes its counts, its interval and a frame rate into
 * the shared OnerStallReport maps keyed by user id. Both paths also drive a state machine that
 * reports frozen and live changes to the listener; while the mute, enable or network flags mean no
 * video is expected, checks discard their counts and no freeze is entered.
 */
package com.ss.video.rtc.oner.video;

import com.ss.video.rtc.oner.report.OnerStallReport;
import com.ss.video.rtc.oner.report.StallInfo;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class RenderVideoStallStatistics {

    private static final String TAG = "RenderVideoStallStatistics";

    private static final int CHECK_DURATION = 2000;  //2s判断一次
    private static final int RENDER_FROZEN_THRESHOLD = 500; // 大于500ms说明卡顿了
    private static final int RENDER_FROZEN_THRESHOLD_200 = 200; // 大于200ms说明卡顿

    public static final int RENDER_STATE_INIT = 0;
    public static final int RENDER_STATE_LIVE = 1;
    public static final int RENDER_STATE_FROZEN = 2;

    /**
     * One of the RENDER_STATE constants; starts at INIT, is changed only by remoteVideoStateCheck,
     * and is not reset by dataInit.
     */
    private int mRenderState = RENDER_STATE_INIT;
    /**
     * Time of the last frame, or of the last check after a frame had arrived; the next gap is
     * measured from here.
     */
    private long mLastTimeStamp = 0;
    private long mCurrentTimeStamp = 0;
    private boolean mHasReceivedFrame = false;
    private boolean mIsStart = false;
    private int mStallCount = 0;
    private int mStallDuration = 0; // record current total stall time in one interval
    private int mInterval = 0;
    private long mLastCheckTimeStamp = 0;
    /**
     * Set by a check that found a gap of at least 500 ms, so the next frame adds to that stall
     * instead of counting a new one.
     */
    private boolean isStalling = false;
    private boolean mEnableVideo = true; // 整个房间是否enable video
    private boolean mMuteAllVideo = false;
    private boolean mMuteUserVideo = false; // 该user是否被disable video
    private boolean mUserEnableVideo = true; // self user是否enable video
    private boolean mUserEnableLocalVideo = true;
    private boolean mUserMuteSelfVideo = false;
    private boolean mIsNetInLine = true; // 网络是否OK
    private int mStallCount200 = 0;         // >= 200ms 卡顿次数
    private int mStallDuration200 = 0;      // >= 200ms 卡顿时长
    private String mUserId;
    /**
     * Frozen time gathered while in FROZEN, passed to the listener when the state returns to LIVE.
     */
    private long mStallTotal = 0;
    /**
     * Held weakly, so a listener that is no longer referenced elsewhere can be collected, and
     * reports then stop.
     */
    private WeakReference<VideoRenderManager.IVideoStateChangedListener> mStateChangedListenerWeakReference;
    private boolean isStalling200 = false;
    /**
     * Frames since the last check; the check's worker task turns this count into a rate and resets
     * it.
     */
    private long currentTimeReceivedFrameCount = 0;
    /**
     * Incremented by each startStatistics; a delayed check runs only if the value it captured
     * still matches, so tasks scheduled before a restart do nothing.
     */
    private int mCheckGeneration = 0;

    public synchronized void rendVideoFrame() {
        // The first frame after dataInit has no earlier frame to measure against, so it only sets
        // both timestamps and starts the frame count at 1.
        if (!mHasReceivedFrame) {
            mCurrentTimeStamp = System.currentTimeMillis();
            mLastTimeStamp = mCurrentTimeStamp;
            mHasReceivedFrame = true;
            currentTimeReceivedFrameCount = 1;
            return;
        }
        currentTimeReceivedFrameCount++;
        rendVideoFrameInternal();
    }

    private synchronized void rendVideoFrameInternal() {
        if (!mHasReceivedFrame) {
            return;
        }
        mCurrentTimeStamp = System.currentTimeMillis();
        // Gap since the previous frame, or since the last check if one ran in between, because the
        // check moves mLastTimeStamp forward.
        long current_video_stall_duration = mCurrentTimeStamp - mLastTimeStamp;
        mLastTimeStamp = mCurrentTimeStamp;

        // If a check already marked a stall, this frame ends it: the remaining gap is added
        // whatever its length, but the stall is not counted again. Example: a check at a 700 ms
        // gap counts one stall and adds 700; a frame 300 ms later adds 300, giving one stall of
        // 1000 ms.
        if (isStalling || current_video_stall_duration >= RENDER_FROZEN_THRESHOLD) {
            if (!isStalling) {
                // 之前没有stalling，这次开始了，计数
                mStallCount++;
            }
            // 说明之前已经开始stalling了
            // 统计该时刻的stalling的duration
            mStallDuration += current_video_stall_duration;
            isStalling = false;
        }

        // 200ms
        if (isStalling200 || current_video_stall_duration >= RENDER_FROZEN_THRESHOLD_200) {
            if (!isStalling200) {
                mStallCount200++;
            }
            mStallDuration200 += current_video_stall_duration;
            isStalling200 = false;
        }
        remoteVideoStateCheck(current_video_stall_duration);
    }

    private synchronized void checkRenderVideoFrame() {
        checkRenderVideoFrameInternal();
        if (mIsStart) {
            RenderVideoStallStatistics that = this;
            // Captured so the delayed task can tell whether a stop and a new start happened while
            // it waited.
            final int generation = mCheckGeneration;
            // Reschedules itself every 2000 ms while started. After stopStatistics, the next run
            // does nothing and schedules nothing, which ends the chain.
            OnerThreadpool.postToWorkDelayed(() -> {
                synchronized (that) {
                    if (generation == that.mCheckGeneration) {
                        that.checkRenderVideoFrame();
                    }
                }
            }, 2000, TimeUnit.MILLISECONDS) ;
        }
    }

    private synchronized void checkRenderVideoFrameInternal() {
        if (!mIsStart) {
            return;
        }
        // With no frame yet there is no gap to measure; only the check time moves, so the first
        // reported interval starts here.
        if (!mHasReceivedFrame) {
            mLastCheckTimeStamp = System.currentTimeMillis();
            return;
        }

        mCurrentTimeStamp = System.currentTimeMillis();
        long current_video_stall_duration = mCurrentTimeStamp - mLastTimeStamp;

        // While no video is expected, the counts are dropped and the gap is treated as zero, so
        // the state check sees a short gap rather than a freeze.
        if (!isReportStats()) {
            mStallCount = 0;
            mStallDuration = 0;
            mStallCount200 = 0;
            mStallDuration200 = 0;
            current_video_stall_duration = 0;
        } else {
            // A whole gap without frames counts as a stall; isStalling marks it so later checks
            // and the next frame extend it instead of counting again.
            if (current_video_stall_duration >= RENDER_FROZEN_THRESHOLD) {
                if (!isStalling) {
                    mStallCount++;
                }
                mStallDuration += current_video_stall_duration;
                isStalling = true;
            }

            if (current_video_stall_duration >= RENDER_FROZEN_THRESHOLD_200) {
                if (!isStalling200) {
                    mStallCount200++;
                }
                mStallDuration200 += current_video_stall_duration;
                isStalling200 = true;
            }
        }
        remoteVideoStateCheck(current_video_stall_duration);
        // Interval is the time since the previous check. Both timestamps then move to now, so the
        // next gaps are measured from this check.
        mInterval = (int) (mCurrentTimeStamp - mLastCheckTimeStamp);
        mLastCheckTimeStamp = mCurrentTimeStamp;
        mLastTimeStamp = mCurrentTimeStamp;
        // Snapshot taken under the lock; getStallInfo also clears the counters for the next
        // interval.
        StallInfo info = getStallInfo();
        // Merging runs on the worker: the first report for a user stores a copy, and later reports
        // add to the stored totals.
        OnerThreadpool.postToWorker(() -> {
            StallInfo stallInfo = OnerStallReport.userVideoStallMap.get(mUserId);
            if (stallInfo != null) {
                stallInfo.videoStallCount += info.videoStallCount;
                stallInfo.videoStallDuration += info.videoStallDuration;
                stallInfo.videoStallCount200 += info.videoStallCount200;
                stallInfo.videoStallDuration200 += info.videoStallDuration200;
                stallInfo.videoStallInterval += info.videoStallInterval;
            } else {
                OnerStallReport.userVideoStallMap.put(mUserId, new StallInfo(info));
            }

            // Frames per second equals frames × 1000 / interval ms; for example 60 frames over
            // 2000 ms gives 30. The divisor is this interval's length.
            int renderFrame = (int) ((currentTimeReceivedFrameCount * 1000) / info.videoStallInterval);
            OnerStallReport.userVideoRenderFrameMap.put(mUserId, renderFrame);

            currentTimeReceivedFrameCount = 0;
        });
    }

    public RenderVideoStallStatistics(String userId, VideoRenderManager.IVideoStateChangedListener listener) {
        mUserId = userId;
        mStateChangedListenerWeakReference = new WeakReference<>(listener);
    }

    /**
     * Copies the counts and the last interval into a new StallInfo and zeroes the four counters,
     * so each call returns only what happened since the previous call; a call made outside the
     * periodic check takes those counts away from the next report.
     */
    public StallInfo getStallInfo() {
        StallInfo info = new StallInfo();
        info.videoStallCount = this.mStallCount;
        info.videoStallDuration = this.mStallDuration;
        info.videoStallInterval = this.mInterval;
        info.videoStallCount200 = this.mStallCount200;
        info.videoStallDuration200 = this.mStallDuration200;
        mStallCount = 0;
        mStallDuration = 0;
        mStallCount200 = 0;
        mStallDuration200 = 0;
        return info;
    }

    public synchronized void setNetWorking(boolean netInLine) {
        mIsNetInLine = netInLine;
    }

    public synchronized void setUserEnableVideo(boolean userEnableVideo) {
        mUserEnableVideo = userEnableVideo;
    }

    public synchronized void setUserEnableLocalVideo(boolean enabled) {
        mUserEnableLocalVideo = enabled;
    }

    public synchronized void setUserMuteSelfVideo(boolean muted) {
        mUserMuteSelfVideo = muted;
    }

    public synchronized void setMuteUserVideo(boolean muted) {
        mMuteUserVideo = muted;
    }

    /**
     * Muting all also mutes this user, but unmuting all leaves the user's mute as it was, so
     * setMuteUserVideo(false) is needed before stats report again.
     */
    public synchronized void setMuteAllVideo(boolean muted) {
        mMuteAllVideo = muted;
        if (muted) {
            mMuteUserVideo = true;
        }
    }

    public synchronized void setEnableVideo(boolean enableVideo) {
        mEnableVideo = enableVideo;
    }

    /**
     * True only when the network is up, room, user and local video are all enabled, the user has
     * not muted their own video, and the user's video is not muted.
     */
    private boolean isReportStats() {
        boolean reportStats;
        if (mIsNetInLine && mEnableVideo && mUserEnableVideo && mUserEnableLocalVideo && !mUserMuteSelfVideo) {
            if (mMuteAllVideo) {
                reportStats = !mMuteUserVideo;
            } else {
                reportStats = !mMuteUserVideo;
            }
        } else {
            reportStats = false;
        }

        return reportStats;
    }

    public synchronized void startStatistics() {
        // Does nothing while already started. A fresh start bumps the generation, clears the
        // counters and runs the first check at once, which starts the 2000 ms chain.
        if (!mIsStart) {
            mIsStart = true;
            mCheckGeneration++;
            dataInit();
            checkRenderVideoFrame();
        }
    }

    public synchronized void stopStatistics() {
        // Only clears the flag; counters and render state stay until the next start, and the
        // pending check ends the loop.
        mIsStart = false;
    }

    private void dataInit() {
        mStallDuration = 0;
        mStallCount = 0;
        mStallDuration200 = 0;
        mStallCount200 = 0;
        mHasReceivedFrame = false;
        mStallTotal = 0;
    }

    /**
     * A gap above 500 ms moves LIVE or INIT to FROZEN and reports duration 0; later long gaps add
     * to the total; a gap of 500 ms or less returns to LIVE and reports the total. Example: two
     * checks each seeing 2000 ms give FROZEN with 4000, then a frame 300 ms later reports LIVE
     * with 4000.
     */
    private void remoteVideoStateCheck(long stallDuration) {
        if (!mIsStart) {
            return;
        }
        if (stallDuration > 500) {
            if (mRenderState == RENDER_STATE_LIVE || mRenderState == RENDER_STATE_INIT) {
                if (isReportStats()) {
                    mStallTotal = stallDuration;
                    mRenderState = RENDER_STATE_FROZEN;
                    reportState(mUserId,mRenderState,0);
                } else {
                    mStallTotal = 0;
                }
            } else {
                // If video stops being expected while frozen, the freeze ends at once and reports
                // the total gathered so far.
                if (isReportStats()) {
                    mStallTotal += stallDuration;
                } else {
                    mRenderState = RENDER_STATE_LIVE;
                    reportState(mUserId,mRenderState,(int)mStallTotal);
                    mStallTotal = 0;
                }
            }
        } else {
            // INIT also moves to LIVE here, so the first short gap after creation reports LIVE
            // with duration 0.
            if (mRenderState == RENDER_STATE_FROZEN || mRenderState == RENDER_STATE_INIT) {
                mRenderState = RENDER_STATE_LIVE;
                reportState(mUserId,mRenderState,(int)mStallTotal);
            }
            mStallTotal = 0;
        }
    }

    private void reportState(String uid, int state, int durationTime) {
        if (mStateChangedListenerWeakReference != null &&
                mStateChangedListenerWeakReference.get() != null) {
            mStateChangedListenerWeakReference.get().onVideoStatsChanged(uid, state, durationTime);
        }
    }
}
