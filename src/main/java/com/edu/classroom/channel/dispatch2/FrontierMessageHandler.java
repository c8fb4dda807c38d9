/*
 * Receives frames from the websocket channel, keeps only those with channel id 2206, decodes their
 * payload through the MessageCodec and hands each result to the MessageTunnel. For each delivered
 * message it queues an acknowledgement. Once more than ten are queued, it sends them as one JSON
 * batch through WsChannelManager.sendMessage. It also averages send-to-receive delays and logs
 * them in groups of eleven. Connection events go to the ConnectStateListener as state codes and
 * are turned into metrics and throttled failure logs. The ack list and delay counters are
 * unsynchronized fields shared by every call to recordReceipt.
 */
package com.edu.classroom.channel.dispatch2;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.wschannel.app.WsMessageListener;
import com.bytedance.common.wschannel.event.WsFrame;
import com.bytedance.common.wschannel.model.WsMessage;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.device.NetworkQuality;
import com.edu.classroom.base.log.EventLogger;
import com.edu.classroom.base.monitor.ServiceReporter;
import com.edu.classroom.base.time.TimeUtils;
import com.edu.classroom.channel.ChannelService;
import com.edu.classroom.channel.codec.MessageCodec;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.constants.Constants;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.monitor2.ChannelMonitor;
import com.edu.classroom.channel.sequence.MessageTunnel;
import com.edu.classroom.channel.sequence.PollingSwitcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrontierMessageHandler implements WsMessageListener {
    /**
     * Passed to every PatchProxy.proxy call. When the proxy reports the call as supported, the
     * method returns early, with the proxy's result if it has one, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeRedirect;
    private ChannelService.ConnectStateListener connectStateListener;
    private MessageTunnel dispatcher;
    private Context context;
    private static final String TAG = "b";
    public MessageCodec channelSink;
    /**
     * Running delay statistics for the current group, reset together after each group of eleven
     * samples is logged.
     */
    int sampleCount = 0;
    int delaySum = 0;
    int maxDelay = 0;

    /**
     * Acks received since the last batch. Entries are appended by recordReceipt and cleared when a
     * batch is built.
     */
    private List<PendingAck> pendingAcks = new ArrayList<>();

    // for report only
    private long lastConnectFailedTime = -1;

    /**
     * The codec is kept as channelSink and used by decodeMessage. The listener may be null, in
     * which case connect state codes are not forwarded.
     */
    public FrontierMessageHandler(Context context, MessageTunnel dispatcher,
            ChannelService.ConnectStateListener listener,
            MessageCodec channelSink) {
        this.channelSink = channelSink;
        this.dispatcher = dispatcher;
        this.context = context;

        this.connectStateListener = listener;
    }

    /**
     * One queued acknowledgement: seqId holds the frame sequence id that onReceiveMsg copied into
     * localId, msgId the decoded message id, and recvTime the TimeUtils.now() reading at receipt.
     */
    private class PendingAck {
        public PendingAck(long seqId, long time, long messageId) {
            this.seqId = seqId;
            this.recvTime = time;
            this.msgId = messageId;
        }

        public long msgId;
        public long seqId;
        public long recvTime;
    }

    private void recordReceipt(ClassroomMessage msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 6059).isSupported) {
            return;
        }
        // localId was set from the websocket frame's sequence id, so it becomes the ack's seq_id.
        long msgId = msg.localId;
        pendingAcks.add(new PendingAck(msgId, TimeUtils.now(), msg.getMsgId()));

        // acks are sent in one batch once more than ten are pending
        if (pendingAcks.size() > 10) {
            // Example: when the eleventh ack is added the size is 11, so all eleven are
            // serialized, with both ids as strings and recv_time as a number.
            JSONArray jsonAry = new JSONArray();
            try {
                for (PendingAck ack : pendingAcks) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("seq_id", String.valueOf(ack.seqId));
                    jsonObj.put("recv_time", ack.recvTime);
                    jsonObj.put("msg_id", String.valueOf(ack.msgId));

                    jsonAry.put(jsonObj);
                }
                // Cleared before the payload is built and sent, so each receipt appears in at most
                // one batch.
                pendingAcks.clear();
                JSONObject jsonObj = buildAckPayload(jsonAry);
                if (jsonObj != null) {
                    // sendMessage only transmits while channel 2206 is connected; otherwise this
                    // batch is not sent.
                    WsChannelManager.sendMessage(jsonObj.toString());
                }
            } catch (JSONException e) {
                Logger.e(TAG, "", e);
            }
        }

        // Delay sampling needs server time sync. Without it the ack is still queued, but no delay
        // is recorded.
        if (!TimeUtils.isSynced()) {
            return;
        }
        // Only delays from 0 to 10000 inclusive are kept; negative values and larger values return
        // early.
        long delay = TimeUtils.now() - msg.getSendTimestamp();
        if (Math.abs(delay) > 10000) {
            return;
        }
        if (delay < 0){
            return;
        }
        if (delay > maxDelay){
            maxDelay = (int) delay;
        }
        sampleCount++;
        // delaySum is an int, so the compound assignment narrows the long delay. With at most
        // eleven samples of 10000 each, the sum stays small.
        delaySum += delay;

        // Example: eleven samples summing 550 log frontier_delay as 50 by integer division and the
        // largest single delay as frontier_max_delay, then the counters restart.
        if (sampleCount > 10) {

            EventLogger.logEvent("frontier_delay",
                    delaySum / sampleCount);

            EventLogger.logEvent("frontier_max_delay", maxDelay);

            sampleCount = 0;
            delaySum = 0;
            maxDelay = 0;
        }
    }

    /**
     * The message goes to the tunnel first, even when null. Only non-null messages are then tagged
     * with the frontier channel type and priority 4 and recorded for ack and delay.
     */
    public void dispatch(ClassroomMessage decodedMsg) {
        if (PatchProxy.proxy(new Object[]{decodedMsg}, this, changeRedirect, false, 6060).isSupported) {
            return;
        }
        dispatcher.tunnelMessage(decodedMsg);
        if (decodedMsg != null) {
            decodedMsg.setChannelType("channel_type_frontier");
            decodedMsg.setPriority(4);

            recordReceipt(decodedMsg);
        }
    }

    /**
     * Wraps the ack array with the user id, a room id taken from getAppName, and whichever network
     * quality readings NetworkQuality currently has. Absent readings leave their keys out.
     */
    private JSONObject buildAckPayload(JSONArray acks) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{acks}, this, changeRedirect, false, 6061);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject json = new JSONObject();
        json.put("user_id", ClassroomConfig.obtain().getAccountInfo().getUserId().invoke());
        json.put("ack_messages", acks);
        if (NetworkQuality.INSTANCE.hasHttpRtt()) {
            json.put("ttnet_http_rtt", NetworkQuality.INSTANCE.getHttpRtt());
        }
        if (NetworkQuality.INSTANCE.hasRtcTxQuality()) {
            json.put("rtc_tx_quality", NetworkQuality.INSTANCE.getRtcTxQuality());
        }
        if (NetworkQuality.INSTANCE.hasRtcRxQuality()) {
            json.put("rtc_rx_quality", NetworkQuality.INSTANCE.getRtcRxQuality());
        }
        json.put("room_id", ClassroomConfig.obtain().getAppName());
        return json;
    }

    @Override
    public void onReceiveConnectEvent(WsFrame frame, JSONObject connectJson) {
        if (PatchProxy.proxy(new Object[]{frame, connectJson}, this, changeRedirect, false, 6062).isSupported) {
            return;
        }
        // Events without a frame, or for any other channel id, are ignored.
        if (frame == null || frame.channelId != 2206) {
            return;
        }

        ChannelLogger.log(TAG, "onReceiveConnectEvent" + frame.toString() + connectJson.toString());

        if (connectStateListener != null) {
            // The listener gets the raw state code for every event on this channel, before the
            // switch below runs.
            connectStateListener.onConnectStateReceive(frame.connectionState.getCode());
        }

        switch (frame.connectionState) {
            case CONNECTED:
                if (frame.channelType != null) {
                    // Reports the connected channel's type name as a metric, but only when the
                    // frame carries one.
                    ServiceReporter.INSTANCE.reportMetric("channel_type", new JSONObject(Collections.singletonMap("channel_type", frame.channelType.getTypeName())), null);
                }
                ChannelMonitor.logConnectDuration();
                break;
            case CONNECT_FAILED:
                // Calls ChannelMonitor.markConnectStart on each failure, without the throttle
                // applied to the log below.
                ChannelMonitor.markConnectStart();
                // report at most once per minute
                if (SystemClock.elapsedRealtime() - lastConnectFailedTime > 60 * 1000) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("connect_json", connectJson);
                    EventLogger.logStatus("wschannel_connect_failed", 1,
                            params);

                    // elapsedRealtime is monotonic, so the 60000 ms window is not affected by
                    // wall-clock changes. Further failures inside the window are not logged.
                    lastConnectFailedTime = SystemClock.elapsedRealtime();
                }
                break;
            case CONNECT_CLOSED:
                // Closed connections log the same event with status 2 on every occurrence, without
                // the throttle.
                Map<String, Object> params = new HashMap<>();
                params.put("connect_json", connectJson);
                EventLogger.logStatus("wschannel_connect_failed", 2,
                        params);

                break;
            default:
                break;
        }

    }

    @Override
    public void onReceiveMsg(WsMessage msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 6063).isSupported) {
            return;
        }
        // Messages on other channel ids are ignored.
        int msgAppId = msg.getChannelId();
        if (msgAppId != 2206) {
            return;
        }

        ChannelLogger.log(TAG, new String(msg.getPayload()));
        ClassroomMessage decodedMsg = decodeMessage(msg.getPayload());
        ChannelLogger.log(Constants.TAG,
                " onReceiveMsg thread name" + Thread.currentThread().getId());
        ChannelLogger.log(TAG, " [onReceiveMsg after decode]: " + decodedMsg);
        // Called for every accepted frame, whether or not decoding succeeds.
        PollingSwitcher.getInstance(context).onWsChannelBounceAlive();

        if (decodedMsg != null) {
            // The frame's sequence id is copied into localId so that recordReceipt can echo it as
            // seq_id.
            decodedMsg.localId = msg.getSeqId();
        }
        dispatch(decodedMsg);
    }

    /**
     * Returns whatever the codec returns; a null result still reaches dispatch.
     */
    private ClassroomMessage decodeMessage(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeRedirect, false, 6064);
        if (proxyResult.isSupported) {
            return (ClassroomMessage) proxyResult.result;
        }

        return channelSink.decode(data);
    }
}
