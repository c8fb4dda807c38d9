/*
 * Times polling, the ws channel and its connection, and reports the results. Callers pair each
 * mark method with its log method. The poll and ws channel reports fire only while
 * PollingSwitcher's matching bounce flag is raised, and then clear it. All state is static and
 * shared by every caller. Every method first lets PatchProxy replace it and returns early when
 * that patch is supported.
 */
package com.edu.classroom.channel.monitor2;

import android.os.SystemClock;

import com.edu.classroom.base.log.EventLogger;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.monitor.ServiceReporter;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.sequence.PollingSwitcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听 Channel 的状态
 */
public class ChannelMonitor {
    private static final String TAG = "a";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * reportDuration reads this for every event; it stays null until setRoomId runs.
     */
    private static String roomId;
    /**
     * These start times are seeded when the class loads, so a log call with no earlier mark
     * measures from then.
     */
    private static long pollStartTime = TimeUtil.currentTimeMillis();
    private static long wsChannelStartTime = TimeUtil.currentTimeMillis();
    private static long wsConnectStartTime = TimeUtil.currentTimeMillis();
    /**
     * Uses the monotonic elapsedRealtime clock, unlike the wall-clock starts above; it holds -1
     * until markConnectStart runs.
     */
    static long connectStartRealtime = -1;

    public static void setRoomId(String id) {
        if (PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 6091).isSupported) {
            return;
        }
        roomId = id;
        ChannelLogger.log(TAG, "roomId : " + roomId);
    }

    public static void markPollStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6092).isSupported) {
            return;
        }
        pollStartTime = TimeUtil.currentTimeMillis();
    }

    public static void logPollDuration() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6093).isSupported) {
            return;
        }
        // Reports once per raise of the poll bounce flag, because the flag is cleared after
        // reporting.
        if (!PollingSwitcher.getDefaultInstance().isPollBounceAlive()) {
            return;
        }
        // For example, a mark at 1,000 ms and this call at 1,350 ms give 350 ms.
        final long duration = TimeUtil.currentTimeMillis() - pollStartTime;
        ChannelLogger.log(TAG, pollStartTime + "logPoll duration : " + duration);
        reportDuration("channel_poll_duration", duration);
        PollingSwitcher.getDefaultInstance().setPollBounceAlive(false);
    }

    public static void markWsChannelStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6094).isSupported) {
            return;
        }
        wsChannelStartTime = TimeUtil.currentTimeMillis();
    }

    public static void markConnectStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6095).isSupported) {
            return;
        }
        connectStartRealtime = SystemClock.elapsedRealtime();
    }

    public static void logConnectDuration() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6096).isSupported) {
            return;
        }
        final long duration = SystemClock.elapsedRealtime() - connectStartRealtime;
        // durations above 10 seconds are not reported
        if (duration > 10 * 1000) {
            return;
        }
        // Goes to EventLogger instead of reportDuration, so this event carries no room_id; 10,000
        // ms itself is still sent because the check is strictly greater.
        EventLogger.logEvent("wschannel_connect_duration", duration);
    }

    public static void logWsChannelDuration() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6097).isSupported) {
            return;
        }
        // The ws bounce flag gates this report the same way the poll flag gates logPollDuration.
        if (!PollingSwitcher.getDefaultInstance().isWsBounceAlive()) {
            return;
        }
        final long duration = TimeUtil.currentTimeMillis() - wsChannelStartTime;
        ChannelLogger.log(TAG, wsChannelStartTime + "wschannel duration: " + duration);
        reportDuration("channel_wschannel_duration", duration);
        PollingSwitcher.getDefaultInstance().setWsBounceAlive(false);
    }

    public static void markWsConnectStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6098).isSupported) {
            return;
        }
        wsConnectStartTime = TimeUtil.currentTimeMillis();
    }

    public static boolean logWsConnectDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6099);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        final long duration = TimeUtil.currentTimeMillis() - wsConnectStartTime;
        // A start in the same millisecond, or a wall clock moved backwards, gives zero or less, so
        // nothing is reported and false is returned. The log line is written either way.
        final boolean result = duration > 0;
        ChannelLogger.log(TAG, wsConnectStartTime + "wschannel connect duration: " + duration);
        if (result) {
            reportDuration("channel_wschannel_connect_duration", duration);
        }
        return result;
    }

    public static void reportNoNewData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6100).isSupported) {
            return;
        }
        // Sends a fixed 5000 ms rather than a measured time.
        reportDuration("no_new_data_in_3_seconds", 5 * 1000);
    }

    /**
     * Every timing goes out under the single key channel_monitor_duration, and the event field
     * tells them apart.
     */
    private static void reportDuration(String fieldInstance, long duration) {
        if (PatchProxy.proxy(new Object[]{fieldInstance, new Long(duration)}, null, changeQuickRedirect, true, 6102).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", fieldInstance);
            // With roomId still null, org.json's put removes the key, so room_id is simply absent.
            jsonObject.put("room_id", roomId);
            jsonObject.put("duration", duration);
            jsonObject.put("local_time", TimeUtil.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceReporter.INSTANCE.reportEvent("channel_monitor_duration", jsonObject);
    }

    public static boolean isSameRoom(ClassroomMessage message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 6103);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (message == null) {
            return false;
        }
        // Compares the message's room id, as a string, with ClassroomConfig's app name, not with
        // the stored roomId; a null message returns false above.
        return String.valueOf(message.getRoomId()).equals(ClassroomConfig.obtain().getAppName());
    }
}
