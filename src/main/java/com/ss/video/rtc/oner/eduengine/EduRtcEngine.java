/*
 * Lets an app create several rooms on one engine, each registered at once and tied to a real
 * underlying room only after the server answers a getRTCService signaling request. createRtcRoom
 * returns an OnerRtcRoom immediately and posts work that registers it in mRtcRoomManager by room
 * ID and starts getRtcService. getRtcService builds the JSON request, and sendGetRtcService sends
 * it through OnerEventDispatcher, with an ack handler that acts on the reply code. A 200 reply
 * goes to processGetRtcServiceResponse, which creates the underlying engine on the first success,
 * copies the engine-wide mute flags into the room and attaches an inner room. The mute setters
 * store their flag in mOnerEngineData and push it to every registered room, so rooms answered
 * later still pick it up.
 */
package com.ss.video.rtc.oner.eduengine;

import android.content.Context;
import android.os.Build;

import com.ss.video.rtc.oner.RtcRoom;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.engine.RtcEngineFactory;
import com.ss.video.rtc.oner.engine.StateEnum;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SdkErrorEvent;
import com.ss.video.rtc.oner.event.SignalingRequest;
import com.ss.video.rtc.oner.event.WebSocketEvent;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandlerProxy;
import com.ss.video.rtc.oner.onerengineimpl.GetRtcServiceResponse;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.onerengineimpl.Provider;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.utils.TokenUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rooms are created only through createRtcRoom; the single-channel joinChannel of the parent is
 * disabled below.
 */
public class EduRtcEngine extends OnerEngineImpl {
    private static final String TAG = "EduRtcEngine";

    /**
     * Keyed by room ID, which is also the key processGetRtcServiceResponse uses to find the room a
     * reply belongs to.
     */
    private RtcRoomManager mRtcRoomManager = new RtcRoomManager();
    /**
     * Assigned by a task posted from the constructor, so it stays null until that task runs; every
     * method here that reads it does so from a posted task or the reply path.
     */
    private OnerRtcRoomEventHandlerProxy mHandlerProxy;

    public EduRtcEngine(Context context, String appID, OnerEngineHandler handler) {
        super(context, appID, handler);
        OnerThreadpool.postToWorker(() -> {
            mHandlerProxy = new OnerRtcRoomEventHandlerProxy();
        });
    }

    @Override
    public String getEngineName() {
        // Returns an empty string until an underlying engine exists, and in this class one is
        // created only after the first 200 reply.
        return mRtcEngine != null ? mRtcEngine.getName() + "Edu" : "";
    }

    @Override
    public void doDestroy(){
        // The whole teardown is posted, so the call returns before it runs; rooms are cleared and
        // settings reset before the parent's teardown.
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "doDestroy");
            mRtcRoomManager.clearAll();
            mOnerEngineData.reset();
            super.doDestroy();
        });
    }

    /**
     * Rooms are given mHandlerProxy itself in processGetRtcServiceResponse, not this handler,
     * which is only handed to the proxy.
     */
    public void setOnerRtcRoomEventHandler(OnerRtcRoomEventHandler handler) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setOnerRtcRoomEventHandler");
            mHandlerProxy.setOnerRtcRoomEventHandler(handler);
        });
    }

    public RtcRoom createRtcRoom(String token, String roomID, String userID) {
        return createRtcRoom(token, roomID, userID, null);
    }

    /**
     * The returned room has no inner room yet; it is registered, and the service request is
     * started, only when the posted task runs. A null provider is sent as an empty string.
     */
    public RtcRoom createRtcRoom(String token, String roomID, String userID, String provider) {
        OnerRtcRoom rtcRoom = new OnerRtcRoom();

        OnerThreadpool.postToWorker(() -> {
            // Report string only; values are inserted without quoting, and a null token or
            // provider appears as empty.
            String broadcastData = String.format(Locale.getDefault(),
                    "{token:%s, channel:%s, uid:%s, subSDK:%s}",
                    (token == null ? "" : token), roomID, userID,
                    (provider == null ? "" : provider));
            OnerReport.sdkOnerAPICall(0, broadcastData, "createRtcRoom");

            OnerLogUtil.d(TAG, "createRtcRoom : " + roomID + " , " + userID);
            OnerLogUtil.d(TAG,"createRtcRoom create new ");

            // Must be registered before the request goes out, or a reply could arrive with no room
            // to attach to.
            mRtcRoomManager.add(roomID, rtcRoom);
            mState = StateEnum.CONFIGURE;
            // getRtcService posts yet another task, so the request itself is built after this task
            // ends and after setUid below.
            getRtcService(token, roomID, userID, provider);
            mOnerEngineHandlerProxy.setUid(userID);
        });

        return rtcRoom;
    }

    private static final String signalingGetRTCService = "getRTCService";

    /**
     * The request carries a token built from the caller's token, the app ID, the room ID and the
     * user ID, plus device details.
     */
    private void getRtcService(String token, String roomID, String userID, String provider) {
        OnerThreadpool.postToWorker(() -> {
            JSONObject getRtcServiceJSON = new JSONObject();
            String realToken = TokenUtils.buildToken(token, mAppId, roomID, userID);
            try {
                getRtcServiceJSON.put("token", realToken);
                getRtcServiceJSON.put("provider",
                        provider == null ? "" : provider);
                getRtcServiceJSON.put("deviceType", "android");
                getRtcServiceJSON.put("deviceApi",String.valueOf(android.os.Build.VERSION.SDK_INT));
                // deviceId starts as "unknown" in the shared settings, so this key is left out
                // only if a caller set it to null.
                if (OnerEngineData.instance().deviceId != null) {
                    getRtcServiceJSON.put("deviceId", OnerEngineData.instance().deviceId);
                }
                getRtcServiceJSON.put("cpuType", android.os.Build.CPU_ABI);
                getRtcServiceJSON.put("deviceModel", Build.MODEL);
                getRtcServiceJSON.put("sdkVersion", "3.12.18");
            } catch (JSONException e) {
                OnerLogUtil.w(TAG, "failed to build get rtc service");
                // On a build failure nothing is sent and no error event is posted, so the room
                // stays without an inner room.
                return;
            }
            OnerLogUtil.d(TAG, "getRtcService : " + roomID + " , " + userID);
            // The retry count starts at 0 for the first send.
            sendGetRtcService(getRtcServiceJSON, 0);
        });
    }

    /**
     * Each call sends one request; the ack decides by reply code whether to finish setup, post an
     * error event or call this method again with retryTime plus one.
     */
    private void sendGetRtcService(JSONObject getRtcServiceJSON, int retryTime) {
        SignalingRequest signalingRequest = SignalingRequest.builder()
                .setSignaling(signalingGetRTCService)
                .setMessage(getRtcServiceJSON)
                .setAck(args -> {
                    // A missing or non-object reply is only logged; the room is left without an
                    // inner room and no retry is made.
                    if (args != null && args[0] instanceof JSONObject) {
                        OnerThreadpool.postToWorker(() -> {
                            GetRtcServiceResponse getRtcServiceResponse =
                                    GetRtcServiceResponse.fromSignaling((JSONObject) args[0]);
                            OnerLogUtil.d(TAG, "GetRtcServiceResponse : "
                                    + getRtcServiceResponse.toString());

                            // Codes outside 200, 400–499, 500–599 and 700–799, such as 300 or 600,
                            // match no branch and are dropped without a log.
                            if (getRtcServiceResponse.code == 200) { // 成功
                                processGetRtcServiceResponse(getRtcServiceResponse);
                            } else if (getRtcServiceResponse.code >= 400
                                    && getRtcServiceResponse.code < 500) {// 参数错误
                                // Reported and posted as error 1044, with no retry, since the
                                // request is sent unchanged each time.
                                OnerReport.error(1044, "getRtcService Fail : configure error." +
                                        " Message : " + getRtcServiceResponse.toString());
                                OnerEventDispatcher.post(
                                        new SdkErrorEvent(
                                                0,
                                                1044,
                                                "configure error"));
                            } else if (getRtcServiceResponse.code >= 500
                                    && getRtcServiceResponse.code < 600) { // 服务器错误
                                // 有限次重试
                                if (retryTime <= 10) {
                                    // The retry runs while retryTime is at most 10. The first send
                                    // uses 0, so 5xx replies can trigger retries numbered 1
                                    // through 11, which is 12 requests in all. Each retry waits
                                    // one second after the reply, not after the send.
                                    final int nextRetryTime = retryTime + 1;
                                    OnerThreadpool.postToWorkDelayed(() -> {
                                        sendGetRtcService(getRtcServiceJSON, nextRetryTime);
                                    }, 1, TimeUnit.SECONDS);
                                } else {
                                    // Reached when the reply to the send with retryTime 11 is
                                    // again 5xx; no error event is posted.
                                    OnerLogUtil.w(TAG, "retry get rtc service expire max times:"
                                            + retryTime);
                                }
                            } else if (getRtcServiceResponse.code >= 700
                                    && getRtcServiceResponse.code < 800) { // token 错误
                                OnerLogUtil.w(TAG, "get rtc service with bad token");
                                OnerReport.error(1049,
                                        "getRtcService Fail : bad token. Message : " + getRtcServiceResponse.toString());

                                // Every 7xx code is reported as 1049, but the posted event depends
                                // on the code: 702 gives 1211 ("wrong channel id") and any other
                                // 7xx gives 1049 ("bad token").
                                if (getRtcServiceResponse.code == 702) {
                                    OnerEventDispatcher.post(
                                            new SdkErrorEvent(
                                                    0,
                                                    1211,
                                                    "wrong channel id"));
                                } else {
                                    OnerEventDispatcher.post(
                                            new SdkErrorEvent(
                                                    0,
                                                    1049,
                                                    "bad token"));
                                }
                            }
                        });
                    } else {
                        OnerLogUtil.w(TAG, "bad get rtc service response");
                    }
                }).build();
        OnerEventDispatcher.post(signalingRequest);
    }

    private void processGetRtcServiceResponse(GetRtcServiceResponse response) {
        OnerLogUtil.d(TAG, "processGetRtcServiceResponse");

        // Rebuilt from every 200 reply, so the last reply decides the provider name that is
        // reported.
        mProvider = Provider.from(response);

        OnerReport.setOnerProvider(mProvider.name);

        // Only the first successful reply creates the engine and applies the stored settings to
        // it; later replies reuse that engine, whatever provider they name.
        if (mRtcEngine == null) {
            OnerLogUtil.d(TAG, "createEngine");
            createEngine();
            OnerLogUtil.d(TAG, "setEngineBeforeJoinChannel");
            RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
        }

        String token = response.token;
        String roomID = response.roomID;
        String uid = response.userID;
        // The room is found by the room ID in the reply, so a reply naming an unregistered ID
        // attaches nothing and is only logged.
        OnerRtcRoom room = mRtcRoomManager.get(roomID);
        if (room != null) {
            // Copies the mute flags first, so the room holds the engine-wide values before its
            // inner room is created.
            setRoomDate(room);
            room.setToken(token);
            room.setUid(uid);
            room.setHandler(mHandlerProxy);
            // The ready check keeps a repeated reply from creating a second inner room; the null
            // check skips creation if no engine exists.
            if (!room.getIsReady() && mRtcEngine != null) {
                OnerLogUtil.d(TAG,"set real room ");
                RtcRoomAdapter innerRoom = mRtcEngine.createRoom(roomID);
                room.setRtcRoom(innerRoom);
            }
            // Called whether or not an inner room was just attached.
            room.updateState();
        }else {
            OnerLogUtil.d(TAG,"room is null !!!!!");
        }
    }

    /**
     * Copies the four flags written by the mute setters below, so a room answered after those
     * calls starts with the same choices.
     */
    private void setRoomDate(OnerRtcRoom room) {
        room.mRoomData.muteAllRemoteAudio = mOnerEngineData.muteAllRemoteAudio;
        room.mRoomData.muteAllRemoteVideo = mOnerEngineData.muteAllRemoteVideo;
        room.mRoomData.defaultMuteAllRemoteAudio = mOnerEngineData.defaultMuteAllRemoteAudio;
        room.mRoomData.defaultMuteAllRemoteVideo = mOnerEngineData.defaultMuteAllRemoteVideo;
    }

    /**
     * Runs on the caller's thread, not posted. The flag is stored first so rooms still waiting for
     * a reply get it through setRoomDate, and is then applied to each registered room.
     */
    @Override
    public void muteAllRemoteAudioStreams(boolean mute){
        mOnerEngineData.muteAllRemoteAudio = mute;
        for (String key : mRtcRoomManager.keySet()) {
            OnerRtcRoom room = mRtcRoomManager.get(key);
            if (room != null) {
                room.muteAllRemoteAudioStreams(mute);
            }
        }
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute){
        mOnerEngineData.muteAllRemoteVideo = mute;
        for (String key : mRtcRoomManager.keySet()) {
            OnerRtcRoom room = mRtcRoomManager.get(key);
            if (room != null) {
                room.muteAllRemoteVideoStreams(mute);
            }
        }
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute){
        mOnerEngineData.defaultMuteAllRemoteVideo = mute;
        for (String key : mRtcRoomManager.keySet()) {
            OnerRtcRoom room = mRtcRoomManager.get(key);
            if (room != null) {
                room.setDefaultMuteAllRemoteVideoStreams(mute);
            }
        }
        return 0;
    }

    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean mute){
        mOnerEngineData.defaultMuteAllRemoteAudio = mute;
        for (String key : mRtcRoomManager.keySet()) {
            OnerRtcRoom room = mRtcRoomManager.get(key);
            if (room != null) {
                room.setDefaultMuteAllRemoteAudioStreams(mute);
            }
        }
    }

    @Override
    public int joinChannel(String channelName) {
        // Always returns -1 and does nothing.
        return -1;
    }

    /**
     * Kept as an event-bus subscriber but with an empty body, so a reconnect event does nothing in
     * this class.
     */
    @Override
    @Subscribe
    public void onWebSocketReconnected(WebSocketEvent event) {}
}
