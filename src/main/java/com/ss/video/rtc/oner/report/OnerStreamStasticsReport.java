/*
 * Every two seconds while reporting stays on, turns the per-user entries in StreamInfoMap into one
 * stream-statistics report and passes it to OnerReport. Each round runs on a worker thread. It
 * marks the local user's entry as upstream and fills each remote entry with stall and render-frame
 * figures from OnerStallReport's maps. It then copies every entry into StreamInfoList, reports
 * that list with the shared RtcStats and DeviceOtherInfo, and empties both collections so the next
 * round only sees fresh entries. offStatus ends the self-rescheduling chain, and clear drops
 * pending entries.
 */
package com.ss.video.rtc.oner.report;

import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.utils.MonitorUtils;
import com.ss.video.rtc.oner.utils.OnerContextManager;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class OnerStreamStasticsReport {

    /**
     * Length of one reporting round, in seconds; it sets both the reschedule delay and the capped
     * statsInterval (2 * 1000 = 2000 ms).
     */
    private final static int ONERRTC_STATS_INTERVAL = 2;
    /**
     * Stall durations above this many units are treated as out of range and replaced by a full
     * round of 2000.
     */
    private final static int STALL_LIMIT = 5000;

    /**
     * Per-round input keyed by user id; every entry is consumed and removed at the end of each
     * round.
     */
    public static ConcurrentHashMap<String, StreamInfo> StreamInfoMap = new ConcurrentHashMap<>();
    /**
     * Snapshot copies built from StreamInfoMap during a round, then cleared once the round has
     * reported.
     */
    public static List<StreamInfo> StreamInfoList = new ArrayList<>();

    public static List<String> userList = new ArrayList<>();

    public static int height = 0;
    public static int width = 0;

    /**
     * Checked each time a round is scheduled; once offStatus sets it false, the current call posts
     * its last round and schedules no further one.
     */
    public static boolean isReport = true;
    /**
     * Compared against map keys to tell the local (upstream) stream from remote ones, so it should
     * be set before rounds start.
     */
    public static String mUserId = "";
    public static RtcStats stats = new RtcStats();
    public static DeviceOtherInfo deviceOtherInfo = new DeviceOtherInfo();


    public void reportStreamStats()
    {
        // The work is posted to a worker thread, so the caller returns at once, and the
        // rescheduling below happens on the calling thread right after posting.
        OnerThreadpool.postToWorker(() -> {

            // Becomes 1 when the app is in the background; remote stall counts and durations are
            // then reported as 0, though statsInterval still comes from the stall data.
            int isPaused = 0;
            boolean inForeground = OnerContextManager.instance().isInForeground();
            if ( inForeground ){
                OnerReport.setAppStatus("active");
            }else {
                OnerReport.setAppStatus("background");
                isPaused = 1;
            }

            // A raw iterator is used, so the key and value are cast by hand below.
            Iterator iter = StreamInfoMap.entrySet().iterator();
            while (iter.hasNext()) {

                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                StreamInfo val = (StreamInfo) entry.getValue();

                // Only the local user's entry is marked upstream; its numbers are reported exactly
                // as placed in the map.
                if ( mUserId.equals(key) )
                {
                    val.direction = "up";
                }
                else
                {
                    // A remote user with no stall record gets zeros for every video stall field.
                    StallInfo videoStallInfo = OnerStallReport.userVideoStallMap.get(key);
                    val.statsInterval = (videoStallInfo == null) ? 0 : (int) videoStallInfo.videoStallInterval;
                    val.videoStallCount = (videoStallInfo == null || isPaused != 0) ? 0 : (int) videoStallInfo.videoStallCount;
                    val.videoStallDuration = (videoStallInfo == null || isPaused != 0) ? 0 : (int) videoStallInfo.videoStallDuration;
                    val.videoStallCount200 = (videoStallInfo == null || isPaused != 0) ? 0 : (int) videoStallInfo.videoStallCount200;
                    val.videoStallDuration200 = (videoStallInfo == null || isPaused != 0) ? 0 : (int) videoStallInfo.videoStallDuration200;

                    // Clamps out-of-range totals to one round, for example a duration of 6000
                    // becomes 2000 with statsInterval 2000, and a duration of -30 becomes 0 with
                    // statsInterval 2000.
                    if (val.videoStallDuration > STALL_LIMIT) {
                        val.statsInterval = ONERRTC_STATS_INTERVAL * 1000;
                        val.videoStallDuration = ONERRTC_STATS_INTERVAL * 1000;
                    } else if (val.videoStallDuration < 0) {
                        val.statsInterval = ONERRTC_STATS_INTERVAL * 1000;
                        val.videoStallDuration = 0;
                    }

                    // The same clamping is applied on its own to the 200-variant duration, so
                    // either check can overwrite statsInterval.
                    if (val.videoStallDuration200 > STALL_LIMIT) {
                        val.statsInterval = ONERRTC_STATS_INTERVAL * 1000;
                        val.videoStallDuration200 = ONERRTC_STATS_INTERVAL * 1000;
                    } else if (val.videoStallDuration200 < 0) {
                        val.statsInterval = ONERRTC_STATS_INTERVAL * 1000;
                        val.videoStallDuration200 = 0;
                    }

                    // Audio stall figures are taken even while paused, unlike the video ones
                    // above.
                    StallInfo audioStallInfo = OnerStallReport.userAudioStallMap.get(key);
                    val.audioStallCount = (audioStallInfo == null) ? 0 : (int) audioStallInfo.audioStallCount;
                    val.audioStallDuration = (audioStallInfo == null) ? 0 : (int) audioStallInfo.audioStallDuration;
                    val.direction = "down";
                    // Looks the render-frame map up twice, so a value removed between the two
                    // lookups would not fall back to 0.
                    val.rendererOutputFrameRate = (OnerStallReport.userVideoRenderFrameMap.get(key) == null) ? 0 : OnerStallReport.userVideoRenderFrameMap.get(key).intValue();

                }

                // A copy is stored so that clearing the map below does not touch what was
                // reported.
                StreamInfoList.add(new StreamInfo(val));

            }

            // An empty round sends no report but still clears the collections and the video stall
            // map.
            if (StreamInfoList.size()>0)
            {
                // Memory is refreshed only when a report is about to be sent, and the value from
                // MonitorUtils is divided by 1024 first.
                deviceOtherInfo.memory = MonitorUtils.getPidMemorySize(android.os.Process.myPid(),
                        OnerContextManager.instance().getContext())/ 1024;

                reportStreamStats(StreamInfoList, stats, deviceOtherInfo);
            }

            // Clearing here means each entry is reported at most once, so the map must be filled
            // again before the next round.
            StreamInfoMap.clear();
            StreamInfoList.clear();

            // Only the video stall map is reset per round here; the audio and render-frame maps
            // are left as they are.
            OnerStallReport.userVideoStallMap.clear();
        });

        if ( isReport )
            OnerThreadpool.postToWorkDelayed(this::reportStreamStats, ONERRTC_STATS_INTERVAL, TimeUnit.SECONDS);
    }

    /**
     * Forwards to OnerReport.streamStatistics with a fixed first argument of 0.
     */
    private void reportStreamStats( List<StreamInfo> streamInfoList , RtcStats rtcStats, DeviceOtherInfo deviceOtherInfo)
    {
        OnerReport.streamStatistics(0, streamInfoList, rtcStats, deviceOtherInfo);
    }

    /**
     * Stops stream, stall and CPU reporting together, sets CpuCollector.startCollect to true, and
     * zeroes the CPU, volume and memory figures so later reports do not carry stale device values.
     */
    public static void offStatus(){
        OnerStallReport.isReport = false;
        isReport = false;
        CpuCollector.isReport = false;
        CpuCollector.startCollect = true;
        deviceOtherInfo.cpuAppUsage = 0.0f;
        deviceOtherInfo.cpuTotalUsage = 0.0f;
        deviceOtherInfo.totalVolume = 0;
        deviceOtherInfo.memory = 0;
    }

    /**
     * Drops any entries not yet reported and the user list, but leaves the reporting flags and
     * device info unchanged.
     */
    public static void clear()
    {
        StreamInfoMap.clear();
        StreamInfoList.clear();
        userList.clear();
    }

}
