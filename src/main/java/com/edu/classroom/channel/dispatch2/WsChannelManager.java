/*
 * Static wrapper around WsChannelClient for the single channel with id 2206. init stores the
 * Application that startWsChannel later passes to WsChannelClient.init and PollingSwitcher, and it
 * registers the message listener with DispatchHub, so init is called first. Start and reconnect
 * both turn a frontier URL into a WsChannelInfo through createConnection, which splits off the
 * query and adds account, device and room parameters. closeWsChannel unregisters the channel.
 * sendMessage is the outbound path for JSON payloads such as ack batches and only transmits while
 * the channel is connected.
 */
package com.edu.classroom.channel.dispatch2;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.wschannel.WsChannelClient;
import com.bytedance.common.wschannel.WsChannelInfo;
import com.bytedance.common.wschannel.app.WsMessageListener;
import com.bytedance.common.wschannel.model.WsMessage;
import com.edu.classroom.base.app.AppConfig2;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.time.TimeUtils;
import com.edu.classroom.channel.core.ChannelErrorLog;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.monitor2.ChannelMonitor;
import com.edu.classroom.channel.sequence.PollingSwitcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class WsChannelManager {
    private static final String TAG = "a";
    /**
     * The static methods pass null as the target and true as the static flag to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Set only by init and read by startWsChannel.
     */
    private static Application application;

    public static void init(Application app, WsMessageListener handler) {
        if (PatchProxy.proxy(new Object[]{app, handler}, null, changeRedirect, true, 6049).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // Logged only as an init record; the flag is fixed at false.
        bundle.putBoolean("use_external_channel", false);
        ChannelErrorLog.INSTANCE.info("init_wschannel", bundle);
        application = app;
        DispatchHub.register(2206, handler);
    }

    public static void startWsChannel(String frontierUrl) {
        if (PatchProxy.proxy(new Object[]{frontierUrl}, null, changeRedirect, true, 6050).isSupported) {
            return;
        }

        ChannelMonitor.markWsConnectStart();
        // The client is initialised on every start, before the connection is built.
        WsChannelClient.init(application, true);
        WsChannelInfo connection = createConnection(frontierUrl);
        // A URL lacking '?' or '=' yields null, so no channel is registered. The polling countdown
        // below is still scheduled.
        if (connection != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", frontierUrl);
            // The logged token is always empty; the real token is added as a connection parameter
            // in createConnection.
            bundle.putString("token", "");
            ChannelErrorLog.INSTANCE.info("start_wschannel", bundle);
            WsChannelClient.registerChannel(connection);
        }
        PollingSwitcher.getInstance(application).scheduleNextCountDown();
    }

    public static void closeWsChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeRedirect, true, 6051).isSupported) {
            return;
        }
        ChannelErrorLog.INSTANCE.info("close_wschannel");
        // Unregisters by channel id, so no URL is needed.
        WsChannelClient.unregisterChannel(2206);
    }

    public static boolean isWsChannelConnected() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 6052);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return WsChannelClient.isConnected(2206);
    }

    public static void reconnectWsChannel(String frontUrl) {
        if (PatchProxy.proxy(new Object[]{frontUrl}, null, changeRedirect, true, 6053).isSupported) {
            return;
        }
        // Null or empty URLs are rejected before any connection check.
        if (StringUtils.isEmpty(frontUrl)) {
            ChannelLogger.log(TAG, "reconnectWsChannel front url can't be null");
            return;
        }
        ChannelLogger.log(TAG, "reconnectWsChannel" + frontUrl);
        // A connected channel is left alone, so repeated calls do not interrupt a live connection.
        if (isWsChannelConnected()) {
            ChannelLogger.log(TAG, "channel still active continue");
            return;
        }
        ChannelLogger.log(TAG, "channel inactive reconnect");
        WsChannelInfo connection = createConnection(frontUrl);
        if (connection == null) {
            Logger.e(TAG, "Malformed Frontier url: " + frontUrl);
            return;
        }
        // Unlike startWsChannel, this neither reinitialises the client nor schedules the polling
        // countdown.
        WsChannelClient.reconnectChannel(connection);
    }

    private static WsChannelInfo createConnection(@NonNull String frontUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frontUrl}, null, changeRedirect, true, 6054);
        if (proxyResult.isSupported) {
            return (WsChannelInfo) proxyResult.result;
        }
        List<String> urlList = new ArrayList<>();
        // Both characters must appear somewhere, but their order is not checked. Example: "x?a=7"
        // gives the url list ["x"] and group_id "7".
        if (frontUrl.indexOf('?') > -1 && frontUrl.indexOf('=') > -1) {
            // the part before '?' is the connection url
            urlList.add(frontUrl.substring(0, frontUrl.indexOf('?')));
            // This token is ClassroomConfig's own app key, separate from the app property key
            // returned by getAppVersion.
            AppConfig2 config = ClassroomConfig.obtain().getAppProperty();
            String token = ClassroomConfig.obtain().getAppKey();

            // setFpid and setAppKey receive the results of getAppId and getAppVersion, which read
            // the fpid and app key from the app property.
            WsChannelInfo.Builder connectionBuilder =
                    WsChannelInfo.Builder.create(2206)
                            .setFpid(getAppId())
                            .setAppKey(getAppVersion())
                            .setAid(config.getAid())
                            .setDeviceId(config.getDeviceId().invoke())
                            .setInstallId(config.getInstallId().invoke())
                            .setAppVersion(config.getAppVersion())
                            .setUrls(urlList)
                            .addParam("group_id",
                                    extractGroupId(frontUrl))
                            .addParam("ttnet_delay_reconnect", "0")
                            .addParam("sid",
                                    ClassroomConfig.obtain().getAccountInfo().getTagSupplier().invoke())
                            .addParam("token", token)
                            .addParam("room_id",
                                    ClassroomConfig.obtain().getAppName())
                            .addParam("user_id",
                                    ClassroomConfig.obtain().getAccountInfo().getUserId().invoke());

            return connectionBuilder.build();
        } else {
            ChannelLogger.log(TAG, "invalid frontier url:" + frontUrl);
            return null;
        }
    }

    // everything after the first '=' is taken as the group id
    private static String extractGroupId(@NonNull String frontUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frontUrl}, null, changeRedirect, true, 6055);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: "a?b=c&d=e" gives "c&d=e", so any later parameters are kept in the group id.
        return String.valueOf(frontUrl.substring(frontUrl.indexOf('=') + 1));
    }

    public static void sendMessage(String json) {
        if (PatchProxy.proxy(new Object[]{json}, null, changeRedirect, true, 6056).isSupported) {
            return;
        }
        // Null or empty payloads are ignored.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Messages sent while disconnected are dropped, not queued.
        if (WsChannelClient.isConnected(2206)) {
            // The payload is the JSON text encoded with the platform default charset and stamped
            // with TimeUtils.now().
            WsMessage message = WsMessage.Builder.create(2206)
                    .setTimestamp(TimeUtils.now())
                    .setService(10001)
                    .setMethod(1)
                    .setPayload(json.getBytes())
                    .setPayloadType("json")
                    .setPayloadEncoding("")
                    .build();
            WsChannelClient.sendMessage(message);
        }
    }

    /**
     * Returns the app property's app key, which createConnection passes to setAppKey.
     */
    private static String getAppVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 6057);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ClassroomConfig.obtain().getAppProperty().getAppKey();
    }

    /**
     * Returns the app property's fpid, which createConnection passes to setFpid.
     */
    private static int getAppId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 6058);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return ClassroomConfig.obtain().getAppProperty().getFpid();
    }
}
