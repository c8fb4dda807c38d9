/*
 * Builds JSON telemetry records for real-time call events and posts each one as a LogReportEvent
 * through OnerEventDispatcher. Setters store identity values and start-time marks in static fields
 * shared by all callers. Each per-event method builds a small payload, sometimes working out an
 * elapsed time from one of those marks, and hands it to the private report method. That method
 * adds the common identity fields, the session id, an increasing report id and timestamps, logs
 * the result and posts it. A start mark must be set before its matching report is made; otherwise
 * signaling and websocket reports carry elapse 0.
 */
package com.ss.video.rtc.oner.report;

import android.os.Build;
import android.text.TextUtils;

import com.ss.video.rtc.oner.event.LogReportEvent;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.utils.OnerLogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnerReport {

    /**
     * Result codes that callers pass in as error_code: 0 for success, -1 for failure, -2 for an
     * exception. The report methods copy them into the payload unchanged.
     */
    public final static int ONER_FAILED = -1;
    public final static int ONER_SUCCESS = 0;
    public final static int ONER_EXCEPTION = -2;

    public static List<String> firstVideoUserList = new ArrayList<>();
    public static List<String> firstAudioUserList = new ArrayList<>();

    /**
     * Identity values copied into every report; a null set through a setter is sent as an empty
     * string rather than dropped.
     */
    private static String sRoomId = "";
    private static String sUserId = "";
    private static String sRtcAppId = "";

    /**
     * Starts as "unset", so reports made before setOnerProvider is called carry that text as the
     * provider.
     */
    private static String sOnerProvider = "unset";
    private static String sOnerAppId = "";
    private static String sOnerRoomId = "";
    private static String sOnerUserId = "";
    private static String sSignalingServer = "";
    private static String sMediaServer = "";

    /**
     * Incremented once for each report that reaches the common-field step, so the first report
     * gets id 1. init does not reset it, so ids keep rising for as long as the process lives.
     */
    private static AtomicLong sReportId = new AtomicLong(0);

    private static String sOnerSdkVersion = "";
    private static String sSessionId = "";
    /**
     * Sent under the "message" key by joinRoom and joinRoomSuccess.
     */
    private static long sVid = 0;

    /**
     * Start marks in epoch milliseconds, supplied by callers. A value of 0 means unset, and the
     * signaling and websocket reports then send elapse 0 instead of a difference.
     */
    private static long sSignalingJoinRoomStartTime = 0;
    private static long sSignalingLeaveRoomStartTime = 0;
    private static long sSignalingGetRtcServiceStartTime = 0;
    private static long sWebSocketConnectStartTime = 0;
    private static long sCallJoinRoomApiTime = 0;
    private static long sSignalingHttpGetRTCServiceStartTime = 0;

    /**
     * Sent as app_state exactly as stored, with no null-to-empty substitution, unlike the identity
     * fields.
     */
    private static String sAppStats = "unset";

    private static String sOnerProviderSdkVersion = "";

    private final static int REPORT_VERSION = 1;
    private final static String TAG = "OnerReport";
    private final static String PROJECT_KEY = "RtcEngine";
    private final static String PRODUCT_LINE = "oner_rtc";
    /**
     * getMD5 returns the first constant for a null message and the second when MD5 is unavailable,
     * so the two cases give different hash values.
     */
    private final static String NULL_STR_MD5_Value = "00000000000000000000000000000000";
    private final static String MD5_ALGORITHM_FAIL = "00000000000000000000000000000001";

    /**
     * Log type attached to every LogReportEvent this class posts.
     */
    private static final String LOG_TYPE = "live_webrtc_monitor_log";

    /**
     * Clears every start mark to 0 so that elapsed times from an earlier call are not reused, and
     * sets the SDK version string. It does not touch the identity fields, the session id or the
     * report counter.
     */
    public static void init() {
        sReportId.intValue();
        sOnerSdkVersion = "3.12.18";
        sSignalingJoinRoomStartTime = 0;
        sSignalingLeaveRoomStartTime = 0;
        sSignalingGetRtcServiceStartTime = 0;
        sWebSocketConnectStartTime = 0;
        sCallJoinRoomApiTime = 0;
        sSignalingHttpGetRTCServiceStartTime = 0;
    }

    public static void setRoomId(String roomId) {
        sRoomId = roomId;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void setRtcAppId(String appId) {
        sRtcAppId = appId;
    }

    public static void setOnerProvider(String onerProvider) {
        sOnerProvider = onerProvider;
    }

    public static void setOnerAppId(String onerAppId) {
        sOnerAppId = onerAppId;
    }

    public static void setOnerRoomId(String onerRoomId) {
        sOnerRoomId = onerRoomId;
    }

    public static void setOnerUserId(String onerUserId) {
        sOnerUserId = onerUserId;
    }

    public static void setMediaServer(String mediaServer) {
        sMediaServer = mediaServer;
    }

    public static String getMediaServer() {
        return sMediaServer;
    }

    public static void setSignalingServer(String server) {
        sSignalingServer = server;
    }

    public static void setSessionId(String sessionId) {
        sSessionId = sessionId;
    }

    public static void setVid(long vid) {
        sVid = vid;
    }

    public static void setAppStatus(String state) {
        sAppStats = state;
    }

    public static void setOnerProviderSdkVersion(String sdkVersion) {
        sOnerProviderSdkVersion = sdkVersion;
    }

    /**
     * type must exactly match one of the four names that onerSignalingReport checks; any other
     * name is ignored. A null type throws NullPointerException.
     */
    public static void setSignalingStartTime(String type, long time) {
        if (type.equals("joinRoom")) {
            sSignalingJoinRoomStartTime = time;
        } else if (type.equals("leaveRoom")) {
            sSignalingLeaveRoomStartTime = time;
        } else if (type.equals("getRTCService")) {
            sSignalingGetRtcServiceStartTime = time;
        } else if (type.equals("httpGetRTCService")) {
            sSignalingHttpGetRTCServiceStartTime = time;
        }
    }

    /**
     * Creates a random UUID the first time the stored id is null or empty, then caches it, so
     * every report shares one id until setSessionId replaces it. Setting an empty id makes the
     * next report generate a new one.
     */
    public static String getSessionId() {
        String wSessionId = sSessionId;
        if (TextUtils.isEmpty(wSessionId)) {
            wSessionId = UUID.randomUUID().toString();
            sSessionId = wSessionId;
        }
        return wSessionId;
    }

    /**
     * This mark is read by both onerWebsocketReport and onerTransportExt.
     */
    public static void setWebSocketConnectStartTime(long time) {
        sWebSocketConnectStartTime = time;
    }

    /**
     * Read only by sdkRtcAPICallback when timing the onJoinChannelSuccess callback.
     */
    public static void setJoinRoomStartTime(long time) {
        sCallJoinRoomApiTime = time;
    }

    /**
     * Like every builder here, it turns a null message into "" and catches JSONException, logs a
     * warning and sends nothing.
     */
    public static void sdkOnerAPICall(int error_code, String message, String api_name) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("message", message == null ? "" : message);
            obj.put("sdk_api_name", api_name);

            report(EVENT.ONER_SDK_API_CALL, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build oner api call error", e);
        }
    }

    public static void sdkOnerAPICallback(int error_code, String message, String api_name) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("message", message == null ? "" : message);
            obj.put("sdk_callback_name", api_name);

            report(EVENT.ONER_SDK_API_CALLBACK, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build oner api callback error", e);
        }
    }

    /**
     * event selects both the payload label and which start mark is used for elapse.
     */
    public static void onerSignalingReport(String event, int error_code, String message) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("signaling_event", event);
            obj.put("error_code", error_code);
            obj.put("message", message == null ? "" : message);
            obj.put("signaling_server", sSignalingServer);

            long elapse = 0;

            // Elapse is now minus the mark for the named event; for example, a mark of 1000 and
            // now 1350 give 350. The mark is not cleared afterwards, so a second report of the
            // same event measures from the same start.
            if (event.equals("joinRoom") && sSignalingJoinRoomStartTime > 0) {
                elapse = System.currentTimeMillis() - sSignalingJoinRoomStartTime;
            } else if (event.equals("leaveRoom") && sSignalingLeaveRoomStartTime > 0) {
                elapse = System.currentTimeMillis() - sSignalingLeaveRoomStartTime;
            } else if (event.equals("getRTCService") && sSignalingGetRtcServiceStartTime > 0) {
                elapse = System.currentTimeMillis() - sSignalingGetRtcServiceStartTime;
            } else if (event.equals("httpGetRTCService") && sSignalingHttpGetRTCServiceStartTime > 0) {
                elapse = System.currentTimeMillis() - sSignalingHttpGetRTCServiceStartTime;
            }


            obj.put("elapse", elapse);
            report(EVENT.ONER_SIGNALING, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build signaling json error", e);
        }
    }

    /**
     * Only "connect" and "reconnect" get an elapsed time; both measure from the one websocket
     * start mark. Every other event reports 0.
     */
    public static void onerWebsocketReport(String event, int error_code, String message) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("websocket_event", event);
            obj.put("error_code", error_code);
            obj.put("message", message == null ? "" : message);
            obj.put("signaling_server", sSignalingServer);

            long elapse = 0;

            if (event.equals("connect") || event.equals("reconnect")) {
                if (sWebSocketConnectStartTime > 0) {
                    elapse = System.currentTimeMillis() - sWebSocketConnectStartTime;
                }
            }

            obj.put("elapse", elapse);
            report(EVENT.ONER_WEBSOCKET, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build websocket json error", e);
        }
    }

    public static void onerTransportExt(int error_code, String message, String event ) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("message", message == null ? "" : message);
            obj.put("transport_ext_event", event);

            // Unlike the websocket report, there is no check that the mark is above 0. If
            // setWebSocketConnectStartTime was never called, elapse equals the current epoch time.
            long elapse = System.currentTimeMillis() - sWebSocketConnectStartTime;
            obj.put("elapse", elapse);
            report(EVENT.RTC_TRANSPORT_EXT, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build oner transport ext json error", e);
        }
    }

    public static void onerUpdateRtcProviderReport(int error_code, String message) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("message", message == null ? "" : message);

            report(EVENT.ONER_UPDATE_RTC_PROVIDER, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build update rtc provider json error", e);
        }
    }

    public static void onerFirstRemoteAudioReport(String userId, long elapse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("remote_user_id", userId);
            obj.put("elapse", elapse);

            report(EVENT.ONER_FIRST_REMOTE_AUDIO_RENDER, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build first remote audio render json error", e);
        }
    }

    public static void onerFirstRemoteVideoReport(String userId, long elapse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("remote_user_id", userId);
            obj.put("elapse", elapse);

            report(EVENT.ONER_FIRST_REMOTE_VIDEO_RENDER, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build first remote video render json error", e);
        }
    }

    /**
     * Shares the ONER_GET_CONFIG key with configure. This variant sends error_code and token,
     * while configure sends type and host.
     */
    public static void requsetConfigFormDesicion(int error_code, String message, String token, int elapse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("message", message == null ? "" : message);
            obj.put("token", token);
            obj.put("elapse", elapse);

            report(EVENT.ONER_GET_CONFIG, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build configure json error", e);
        }
    }

    public static void sdkRtcAPICall(int error_code, String message, String api_name) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("message", message == null ? "" : message);
            obj.put("sdk_api_name", api_name);

            report(EVENT.RTC_SDK_API_CALL, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc api call json error", e);
        }
    }

    public static void sdkRtcAPICallback(int error_code, String message, String api_name) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("message", message == null ? "" : message);
            obj.put("sdk_callback_name", api_name);
            // api_name must not be null here, because equals is called on it.
            if (api_name.equals("onJoinChannelSuccess")) {
                // For example, a join call marked at 1000 and a callback at 1800 give elapse 800,
                // narrowed to int before it is put.
                long elapse = System.currentTimeMillis() - sCallJoinRoomApiTime;
                obj.put("elapse", (int)elapse);
            } else {
                obj.put("elapse", 0);
            }

            report(EVENT.RTC_SDK_API_CALLBACK, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc api callback json error", e);
        }
    }

    /**
     * stats and other must not be null, because their fields are read directly. The streams list
     * is turned into one JSON item per entry, and an empty list gives an empty streams_info array.
     */
    public static void streamStatistics(int error_code, List<StreamInfo> streams, RtcStats stats, DeviceOtherInfo other) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("duration", stats.totalDuration);
            obj.put("txBytes", stats.txBytes);
            obj.put("rxBytes", stats.rxBytes);
            obj.put("txAudioKBitrate", stats.txAudioKBitRate);
            obj.put("rxAudioKBitrate", stats.rxAudioKBitRate);
            obj.put("txVideoKBitrate", stats.txVideoKBitRate);
            obj.put("rxVideoKBitrate", stats.rxVideoKBitRate);

            obj.put("memory", other.memory);
            // The user count comes from OnerStreamStasticsReport.userList, not from the size of
            // streams, so the two can differ.
            obj.put("userCount", OnerStreamStasticsReport.userList.size());
            obj.put("cpu_app_usage", other.cpuAppUsage);
            obj.put("cpu_total_usage", other.cpuTotalUsage);
            obj.put("total_volume", other.totalVolume);

            JSONArray array = new JSONArray();
            for (StreamInfo info : streams) {
                JSONObject item = new JSONObject();
                item.put("stream_user_id", info.streamUserId);
                item.put("audio_kbitrate", info.audioKBitrate);
                item.put("audio_lost", info.audioLost);
                item.put("audio_network_elapse", info.audioNetworkElapse);
                item.put("audio_stall_count", info.audioStallCount);
                item.put("audio_stall_duration", info.audioStallDuration);
                item.put("height", info.height);
                item.put("stats_interval", info.statsInterval);
                item.put("video_frame", info.videoFrame);
                item.put("video_kbitrate", info.videoKBitrate);
                item.put("video_lost", info.videoLost);
                item.put("video_network_elapse", info.videoNetworkElapse);
                item.put("video_stall_count", info.videoStallCount);
                item.put("video_stall_duration", info.videoStallDuration);
                item.put("video_stall_count_200", info.videoStallCount200);
                item.put("video_stall_duration_200", info.videoStallDuration200);
                item.put("width", info.width);
                item.put("direction", info.direction);
                item.put("volume", info.volume);
                item.put("video_targetKbitrate", info.targetKBitrate);
                item.put("video_render_frame", info.rendererOutputFrameRate);
                item.put("stream_type", info.streamType);
                array.put(item);
            }

            obj.put("streams_info", array);
            report(EVENT.ONER_STREAM_STATISTICS, obj);
        }catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc stream statistics json error", e);
        }
    }

    /**
     * The caller chooses the event, for example BEGIN_PUBLISH_VIDEO. The payload holds only the
     * common fields, and no try block is needed because nothing is put here.
     */
    public static void beginPublishMedia(OnerReport.EVENT event) {
        JSONObject obj = new JSONObject();
        report(event, obj);
    }

    /**
     * The same method serves both publish success events; which one is sent depends only on the
     * event argument.
     */
    public static void publishMediaSuccess(OnerReport.EVENT event, long elapse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("elapse", elapse);
            report(event, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build publish media success json error", e);
        }
    }

    public static void beginSubscribeMedia(OnerReport.EVENT event, String streamUserId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("stream_user_id", streamUserId);
            report(event, obj);
        } catch (JSONException e) {
            // The warning names the event by its lower-case key through EVENT.toString.
            OnerLogUtil.w(TAG, String.format("build %s json error", event), e);
        }
    }

    public static void subscribeMediaSuccess(OnerReport.EVENT event, String streamUserId, long elapse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("stream_user_id", streamUserId);
            obj.put("elapse", elapse);
            report(event, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, String.format("build %s json error", event), e);
        }
    }

    public static void userJoin(int error_code, String userId, int elapse){
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("remote_user_id", userId);
            obj.put("elapse", elapse);

            report(EVENT.ONER_USER_JOIN, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc user join json error", e);
        }
    }

    public static void userLeave(int error_code, String userId, int reason) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("remote_user_id", userId);
            obj.put("reason", reason);

            report(EVENT.ONER_USER_LEAVE, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc user leave json error", e);
        }
    }

    /**
     * Sends the stored vid under "message" along with the result code.
     */
    public static void joinRoom(int error_code) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("message", sVid);
            obj.put("error_code", error_code);

            report(EVENT.ONER_JOIN_ROOM, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc join room json error", e);
        }
    }

    public static void joinRoomSuccess(int error_code, long elapse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("elapse", elapse);
            obj.put("message", sVid);

            report(EVENT.ONER_JOIN_ROOM_SUCCESS, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc join room success json error", e);
        }
    }

    public static void firstVideoFrame(int error_code, String userId, long elapse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("elapse", elapse);
            obj.put("stream_user_id", userId);

            report(EVENT.ONER_FIRST_VIDEO_FRAME, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc first video frame json error", e);
        }
    }

    public static void firstAudioFrame(int error_code, String userId, long elapse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            obj.put("elapse", elapse);
            obj.put("stream_user_id", userId);

            report(EVENT.ONER_FIRST_AUDIO_FRAME, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc first audio frame json error", e);
        }
    }

    public static void error(int error_code, String error) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_code", error_code);
            // Hashing the raw error text gives a fixed-length value, so identical error texts
            // share one hash.
            obj.put("error_hashcode", getMD5(error));
            // Wraps the text as {description:...}; a null error gives " {description:}", which
            // begins with a space.
            obj.put("message", error == null ? " {description:}" : "{description:" + error + "}");

            report(EVENT.ONER_ERROR, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build error json", e);
        }
    }

    /**
     * The token is sent under the "type" key, and requestHost under "host".
     */
    public static void configure(String token, String error, String requestHost, int elapse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", token);
            obj.put("message", error == null ? "" : error);
            obj.put("elapse", elapse);
            obj.put("host", requestHost);

            report(EVENT.ONER_GET_CONFIG, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build permission error", e);
        }
    }

    public static void reportState(String httpError, String url, String errorDes) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("message", errorDes == null ? "" : errorDes);

            // The event key is built from the arguments; for example, httpError "404" and url
            // "config" give "oner_404_config". A null part becomes the text "null" through string
            // concatenation.
            report("oner_" + httpError + "_" + url, obj);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build permission error", e);
        }
    }

    /**
     * Each constant becomes an event_key through toString. For example, ONER_JOIN_ROOM gives
     * "oner_join_room", so renaming a constant changes the key that is sent.
     */
    public enum EVENT {
        ONER_SDK_API_CALL,
        ONER_SDK_API_CALLBACK,
        RTC_SDK_API_CALL,
        RTC_SDK_API_CALLBACK,
        ONER_SIGNALING,
        ONER_GET_CONFIG,
        ONER_WEBSOCKET,
        ONER_ERROR,
        ONER_UPDATE_RTC_PROVIDER,
        ONER_FIRST_REMOTE_VIDEO_RENDER,
        ONER_FIRST_REMOTE_AUDIO_RENDER,
        RTC_TRANSPORT_EXT,
        ONER_DEVICE_INDEX,
        ONER_RTC_STATS,
        ONER_STREAM_STATISTICS,
        ONER_STALL_INDEX,
        ONER_JOIN_ROOM,
        ONER_JOIN_ROOM_SUCCESS,
        ONER_USER_JOIN,
        ONER_USER_LEAVE,
        ONER_FIRST_VIDEO_FRAME,
        ONER_FIRST_AUDIO_FRAME,
        BEGIN_PUBLISH_VIDEO,
        PUBLISH_VIDEO_SUCCESS,
        BEGIN_PUBLISH_AUDIO,
        PUBLISH_AUDIO_SUCCESS,
        BEGIN_SUBSCRIBE_VIDEO,
        SUBSCRIBE_VIDEO_SUCCESS,
        BEGIN_SUBSCRIBE_AUDIO,
        SUBSCRIBE_AUDIO_SUCCESS,
        ;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    /**
     * Drops null input silently, then forwards the lower-case name to the string overload.
     */
    private static void report(OnerReport.EVENT event, JSONObject obj) {
        if (event == null || obj == null) {
            return;
        }
        report(event.toString().toLowerCase(), obj);
    }

    /**
     * Adds the common fields to the caller's object in place, so any payload key with the same
     * name as a common field is overwritten. If a put fails, an error is logged and nothing is
     * posted.
     */
    private static void report(String event, JSONObject obj) {
        if (event == null || obj == null) {
            return;
        }

        try {
            obj.put("event_key", event);
            obj.put("room_id", sRoomId == null ? "" : sRoomId);
            obj.put("user_id", sUserId == null ? "" : sUserId);
            obj.put("rtc_app_id", sRtcAppId == null ? "" : sRtcAppId);
            obj.put("oner_app_id", sOnerAppId == null ? "" : sOnerAppId);
            obj.put("oner_room_id", sOnerRoomId == null ? "" : sOnerRoomId);
            obj.put("oner_user_id", sOnerUserId == null ? "" : sOnerUserId);
            obj.put("oner_provider", sOnerProvider == null ? "" : sOnerProvider);
            // May create and cache the session id if this is the first report since it was
            // cleared.
            obj.put("oner_session_id", getSessionId());
            obj.put("app_state", sAppStats);
            obj.put("report_version", REPORT_VERSION);
            obj.put("project_key", PROJECT_KEY);
            obj.put("product_line", PRODUCT_LINE);
            // incrementAndGet gives concurrent reports distinct ids. The id is used up even if a
            // later put fails, which leaves a gap in the sequence.
            obj.put("report_id", sReportId.incrementAndGet());
            obj.put("oner_sdk_version", sOnerSdkVersion);
            obj.put("rtc_sdk_git_commit", "43433f5ae0299f4a7127d61a5e18a464ed964e25");
            // "time" and "timestamp" come from two separate clock reads, so they can differ by a
            // millisecond.
            obj.put("time", System.currentTimeMillis());
            long now = System.currentTimeMillis();
            obj.put("timestamp", now);

            obj.put("oner_provider_sdk_version",(sOnerProviderSdkVersion == null ? "" : sOnerProviderSdkVersion));

        } catch (JSONException e) {
            OnerLogUtil.e(TAG, "unable to report statistics", e);
            return;
        }
        // Logs the whole payload at info level before posting it to the dispatcher.
        OnerLogUtil.i(TAG, String.format("Event:%s report:%s", event, obj));
        OnerEventDispatcher.post(new LogReportEvent(LOG_TYPE, obj));
    }

    /**
     * Builds a header with device and app identity plus the platform API level; os, platform and
     * channel are fixed strings. Unlike the report builders, it passes JSONException on to the
     * caller.
     */
    public static JSONObject buildReportHeader(String mDeviceId, String appId, String version) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("aid", appId);
        header.put("os", "Android");
        header.put("device_id", mDeviceId);
        header.put("device_platform", "android");
        header.put("app_version", version);
        header.put("channel", "local_test");
        header.put("sdk_int", Build.VERSION.SDK_INT);
        return header;
    }

    /**
     * Returns the MD5 digest as 32 lower-case hex characters, hashing the message bytes in the
     * platform default charset.
     */
    private static String getMD5(String message) {
        if (message == null) {
            return NULL_STR_MD5_Value;
        } else {
            try {
                MessageDigest digester = java.security.MessageDigest.getInstance("MD5");
                byte[] digest = digester.digest(message.getBytes());

                StringBuilder hexString = new StringBuilder();
                for (byte byteValue : digest) {
                    // Masking with 0xFF makes a signed byte non-negative; for example, byte -1
                    // becomes 255, which is "ff".
                    String hex = Integer.toHexString(0xFF & byteValue);
                    // Pads single-digit values so each byte always takes two characters; for
                    // example, 0x0A gives "a" and is written as "0a".
                    if (hex.length() == 1) {
                        hexString.append('0');
                    }
                    hexString.append(hex);
                }
                return hexString.toString();
            } catch (NoSuchAlgorithmException nsae) {
                OnerLogUtil.w(TAG, "getMD5 no such algorithm exception", nsae);
                return MD5_ALGORITHM_FAIL;
            }
        }
    }
}
