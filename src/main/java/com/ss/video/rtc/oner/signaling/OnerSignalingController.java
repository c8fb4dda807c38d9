/*
 * Keeps one signaling socket open to the configured server, sends SignalingRequest events over it,
 * and turns what comes back into reports and dispatcher events. connect, disconnect and send post
 * their work to the signaling lane, where connectInternal creates the socket and attaches the
 * lifecycle and signaling listeners. Requests sent while no socket exists wait in
 * mSignalingBuffer. The connect listener flushes that buffer, and requests more than an hour old
 * are dropped. When the socket gives up reconnecting, the controller rebuilds it from fresh
 * configuration.
 */
package com.ss.video.rtc.oner.signaling;

import com.ss.video.rtc.oner.configure.Configure;
import com.ss.video.rtc.oner.configure.OnerConfigureManager;
import com.ss.video.rtc.oner.event.OnUpdateProviderEvent;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SignalingRequest;
import com.ss.video.rtc.oner.event.WebSocketEvent;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.socket.client.Ack;
import com.ss.video.rtc.oner.socket.client.IO;
import com.ss.video.rtc.oner.socket.client.Socket;
import com.ss.video.rtc.oner.socket.emitter.Emitter;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OnerSignalingController {
    private static final String TAG = "OnerSignalingController";
    /**
     * One hour, or 3,600,000 ms; a buffered request older than this is dropped instead of sent.
     */
    private static final long MSG_BUFFER_EXPIRE = TimeUnit.HOURS.toMillis(1);
    /**
     * The server origin plus path, rewritten on each connect attempt.
     */
    private String mSignalingServer;
    private Socket mSocket;
    //是否重连.
    private boolean mIsReconnect = false;
    //signaling缓存.
    private Queue<SignalingRequest> mSignalingBuffer = new LinkedList<>();

    //signaling connect events.
    private Emitter.Listener mConnectingListener = args -> {
        // Also marks the start time for the connect-latency report; the reconnecting listener does
        // the same.
        OnerLogUtil.i(TAG, "Connecting:" + Arrays.toString(args));
        OnerReport.setWebSocketConnectStartTime(System.currentTimeMillis());
        OnerReport.onerWebsocketReport("connecting", 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent("connecting", Arrays.toString(args)));
    };

    /**
     * Once connected, requests buffered while the socket was missing are sent.
     */
    private Emitter.Listener mConnectListener = args -> {
        OnerLogUtil.i(TAG, "Connect:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport("connect", 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent("connect", Arrays.toString(args)));
        sendBufferedSignaling();
    };

    private Emitter.Listener mConnectErrorListener = args -> {
        OnerLogUtil.i(TAG, "Connect Error:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport("connect_error", 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent("connect_error", Arrays.toString(args)));
    };

    private Emitter.Listener mDisconnectListener = args -> {
        OnerLogUtil.i(TAG, "Disconnect:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport("disconnect", 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent("disconnect", Arrays.toString(args)));
    };

    private Emitter.Listener mReconnecttingListener = args -> {
        OnerLogUtil.i(TAG, "Reconnect:" + Arrays.toString(args));
        OnerReport.setWebSocketConnectStartTime(System.currentTimeMillis());
        OnerReport.onerWebsocketReport("reconnecting", 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent("reconnecting", Arrays.toString(args)));
    };

    private Emitter.Listener mReconnectListener = args -> {
        OnerLogUtil.i(TAG, "Reconnect:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport("reconnect", 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent("reconnect", Arrays.toString(args)));
    };

    private Emitter.Listener mErrorListener = args -> {
        OnerLogUtil.i(TAG, "Error:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport("connect_error", 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent("error", Arrays.toString(args)));
    };

    /**
     * After the socket's own reconnection stops, a new socket is built with attempt count 0.
     */
    private Emitter.Listener mReconnectFailedListener = args -> {
        OnerLogUtil.i(TAG, "Reconnect:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport("connection_lost", 0, "reconnect lost");
        // Makes every later connectInternal clear the cached configuration before reading it; only
        // disconnectInternal resets it.
        mIsReconnect = true;
        connectInternal(0);
    };


    //signaling listener.
    private Emitter.Listener mOnUpdateRtcService = args -> {
        OnerLogUtil.i(TAG, "OnUpdateRtcService:" + Arrays.toString(args));
        OnerThreadpool.postToSignaling(() -> {
            // Runs on the signaling lane; a missing or non-JSON first argument is reported with
            // code -1 and dropped.
            if (args == null || args.length < 1 || !(args[0] instanceof JSONObject)) {
                OnerReport.onerSignalingReport(Signaling.ON_UPDATE_RTC_SERVICE, -1, "args is not valid");
                return;
            }
            OnerReport.onerSignalingReport("on-" + Signaling.ON_UPDATE_RTC_SERVICE, 0, Arrays.toString(args));
            JSONObject data = (JSONObject) args[0];
            try {
                OnUpdateProviderEvent event = OnUpdateProviderEvent.fromSignaling(data);
                OnerEventDispatcher.post(event);
            } catch (JSONException e) {
                OnerLogUtil.w(TAG, "receive a bad update rtc service request");
            }
        });
    };

    private Emitter.Listener mDnsListener = args -> {
        OnerLogUtil.i(TAG, "DnsListener:" + Arrays.toString(args));
        if(args != null && args.length > 0) {
            // The first argument is cast to String, so the socket must send the DNS result as
            // text.
            String dnsResult = (String) args[0];
            OnerLogUtil.d(TAG, "DNS ："+dnsResult);
            OnerReport.onerTransportExt(0, dnsResult, "1tcp_dnsrecv_cmpl");
        }
    };


    public OnerSignalingController() {

    }

    /**
     * Returns at once; any existing socket is closed and replaced on the signaling lane.
     */
    public void connect() {
        OnerThreadpool.postToSignaling(() -> {
            OnerLogUtil.i(TAG, "connect server...");
            connectInternal(0);
        });
    }

    /**
     * Also empties the request buffer, so requests not yet sent are lost.
     */
    public void disconnect() {
        OnerLogUtil.i(TAG, "disconnect signaling");
        OnerThreadpool.postToSignaling(() -> disconnectInternal());
    }

    /**
     * Receives SignalingRequest events from the event bus and also re-sends buffered requests; all
     * socket work happens on the signaling lane.
     */
    @Subscribe
    public void send(SignalingRequest request) {
        OnerThreadpool.postToSignaling(() -> {
            OnerLogUtil.i(TAG, "send signaling request:" + request);
            // A null socket means no connect attempt has created one yet, or it was closed; the
            // request waits for the next connect event.
            if (mSocket == null) {
                OnerLogUtil.i(TAG, "websocket is not ready");
                mSignalingBuffer.add(request);
                return;
            }
            OnerReport.onerSignalingReport("call-" + request.signaling, 0, request.message.toString());
            OnerReport.setSignalingStartTime(request.signaling, System.currentTimeMillis());
            // The ack reports the server's result and then passes the JSON to the request's own
            // ack, if it has one.
            mSocket.emit(request.signaling, request.message, (Ack) args -> {
                OnerLogUtil.i(TAG, String.format("Event:%s Args:%s", request.signaling, Arrays.toString(args)));
                // A missing or non-JSON reply is reported as 7369993, and the request's ack is not
                // called.
                if (args == null || args.length < 1 || !(args[0] instanceof JSONObject)) {
                    OnerReport.onerSignalingReport(request.signaling, 7369993, "args is not valid");
                    return;
                }
                JSONObject jsData = (JSONObject) args[0];
                // A reply without "code" reads as 0, so it is reported as 7360000; a code of 404
                // becomes 7360404.
                int code = jsData.optInt("code");
                String message = jsData.optString("message");
                if (code == 200) {
                    OnerReport.onerSignalingReport(request.signaling, 0, message);
                } else {
                    // error codes are reported offset by 7360000
                    OnerReport.onerSignalingReport(request.signaling, 7360000 + code, message);
                }

                if (request.ack != null) {
                    // The request's ack is posted back to the signaling lane, not run on the
                    // socket's callback thread.
                    OnerThreadpool.postToSignaling(() -> request.ack.call(jsData));
                }
            });
        });
    }

    private void sendBufferedSignaling() {
        while(!mSignalingBuffer.isEmpty()) {
            SignalingRequest request = mSignalingBuffer.poll();
            if(request == null) {
                break;
            }
            // For example, a request made two hours earlier is 7,200,000 ms old, which is more
            // than 3,600,000, so it is skipped.
            if(System.currentTimeMillis() - request.time > MSG_BUFFER_EXPIRE) {
                OnerLogUtil.i(TAG, "buffered signaling message expire. msg:" + request);
                continue;
            }

            // send posts to the lane again, so if the socket is gone by then, the request goes
            // back into the buffer.
            send(request);
        }
    }

    /**
     * Resets the reconnect flag, so the next connect uses the cached configuration again.
     */
    private void disconnectInternal() {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        mIsReconnect = false;
        mSignalingBuffer.clear();
    }

    /**
     * Always closes the current socket first, so only one socket and one set of listeners is ever
     * live.
     */
    private void connectInternal(int tryingConnectTime) {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        //清掉缓存.
        if(mIsReconnect) {
            OnerLogUtil.d(TAG, " clear cache ");
            OnerConfigureManager.instance().clear();
        }
        // Reads after any clear, so a failed reconnect makes the manager supply fresh host, path
        // and secure values.
        Configure configure = OnerConfigureManager.instance().getConfigure();
        boolean secure = configure.secure;
        final String server = String.format("%s://%s", secure ? "https" : "http", configure.host);
        OnerReport.setSignalingServer(server);
        OnerReport.onerWebsocketReport("connecting", 0, "");
        mSignalingServer = server + configure.path;

        try {
            mSocket = IO.socket(server, buildOptions(secure, configure.path));
            addSocketListener(mSocket);
            addSignalingListener(mSocket);
            OnerLogUtil.i(TAG, "connect to server:" + String.format("%s%s", server, configure.path));
            mSocket.connect();
        } catch (Exception e) {
            OnerLogUtil.w(TAG, "connect to signaling server error", e);
            // On failure, reports 7359997 and schedules another attempt on the signaling lane one
            // second later, with the attempt count raised by one.
            OnerReport.onerWebsocketReport("error", 7359997, e.toString());
            //重试.
            OnerThreadpool.postToSignalingDelayed(() -> {
                connectInternal(tryingConnectTime + 1);
            }, 1, TimeUnit.SECONDS);
        }

    }

    /**
     * Uses only the websocket transport and enables automatic reconnection, with the retry delay
     * capped at 2000 ms.
     */
    private IO.Options buildOptions(boolean secureConnect, String path) {
        IO.Options opts = new IO.Options();
        opts.secure = secureConnect;
        opts.forceNew = false;
        opts.reconnection = true;
        opts.transports = new String[]{"websocket"};
        opts.path = path;
        opts.reconnectionDelayMax = 2000;
        return opts;
    }

    /**
     * Attached to each new socket, so lifecycle events from the current socket drive reports and
     * WebSocketEvents.
     */
    private void addSocketListener(Socket socket) {
        socket.on("connecting", mConnectingListener);
        socket.on("connect", mConnectListener);
        socket.on("connect_error", mConnectErrorListener);
        socket.on("disconnect", mDisconnectListener);
        socket.on("reconnecting", mReconnecttingListener);
        socket.on("reconnect", mReconnectListener);
        socket.on("error", mErrorListener);
        socket.on("dns_result", mDnsListener);
        socket.on("reconnect_failed", mReconnectFailedListener);
    }

    /**
     * The server's provider updates are the only incoming signaling handled.
     */
    private void addSignalingListener(Socket socket) {
        socket.on(Signaling.ON_UPDATE_RTC_SERVICE, mOnUpdateRtcService);
    }

}
