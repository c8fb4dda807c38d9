/*
 * Polls the emergent-message endpoint and tunnels every returned message into a MessageTunnel,
 * with priority 4 and the poll channel type, without duplicate or room filtering. After each
 * delivery it tells the default PollingSwitcher that the poll path is alive. Delay sampling
 * follows the same rules as the general channel but logs under the high_ event names. The request
 * sends only the url, cursor, id list, time and format.
 */
package com.edu.classroom.channel.poll;

import android.os.Bundle;

import com.bytedance.retrofit2.c.g;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.log.EventLogger;
import com.edu.classroom.base.time.TimeUtils;
import com.edu.classroom.channel.codec.MessageCodec;
import com.edu.classroom.channel.core.ChannelEventTracker;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.net.PollApiService;
import com.edu.classroom.channel.net.model.PollSchedule;
import com.edu.classroom.channel.sequence.MessageTunnel;
import com.edu.classroom.channel.sequence.PollingSwitcher;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.monitor2.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

/**
 * 高优轮询通道
 */
public class PriorPollChannel extends BasePollChannel {

    public static ChangeQuickRedirect patchRedirect11;
    private MessageTunnel messageSink;
    private PollApiService pollApi;

    public PriorPollChannel(MessageTunnel messageSink,
                            String url,
                            MessageCodec codec) {
        super(codec);
        this.messageSink = messageSink;
        this.pollApi = ClassroomConfig.obtain().getNetworkService()
                .create(PollApiService.class);
        this.url = url;
    }

    @Override
    public void onMessageReceived(ClassroomMessage message) {

        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect11, false, 6037).isSupported) {
            return;
        }
        message.setPriority(4);
        if (message != null) {
            message.setChannelType("channel_type_poll");
        }
        ChannelLogger.log(tag, "message..." + message);
        // The switcher is notified once per delivered message, on the poll thread, after the
        // message has been handed to the tunnel.
        messageSink.tunnelMessage(message);
        PollingSwitcher.getDefaultInstance().onPollBounceAlive();
    }

    int delayCount = 0;
    int delayTotal = 0;
    int delayMax = 0;

    @Override
    public void recordMessageDelay(ClassroomMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect11, false, 6038).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }
        if (!TimeUtils.isSynced()) {
            return;
        }
        long delay = TimeUtils.now() - message.getSendTimestamp();
        if (Math.abs(delay) > 10000L) {
            return;
        }
        if (delay < 0) {
            return;
        }
        // The accepted range is 0..10000 ms, as in the general channel; for example, delays of
        // 100, 300 and 200 raise delayMax to 300 while delayTotal reaches 600.
        if (delay > delayMax) {
            delayMax = (int) delay;
        }
        delayCount++;
        delayTotal += delay;
        // The 11th accepted sample flushes the integer average delayTotal / delayCount together
        // with the max, then resets all three counters.
        if (delayCount > 10) {
            EventLogger.logEvent("high_hotsoon_delay", delayTotal / delayCount);
            EventLogger.logEvent("high_hotsoon_max_delay", delayMax);
            delayCount = 0;
            delayTotal = 0;
            delayMax = 0;
        }
    }

    @NotNull
    @Override
    public Single<g> request(PollSchedule pollSchedule) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pollSchedule}, this, patchRedirect11, false, 6039);
        if (result.isSupported) {
            return (Single<g>) result.result;
        } else {
            // Unlike the general request, no latency, logId or headers are sent; messageIds still
            // carries the previous batch's comma-terminated ids.
            return pollApi.pollEmergentMessages(url, pollSchedule.getCursor(), messageIds
                    , TimeUtil.currentTimeMillis(), channelContext.getFormat());
        }
    }

    @Override
    public void startPolling() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect11, false, 6040).isSupported) {
            return;
        }
        Bundle args = new Bundle();
        // Records the url in use when polling starts; later changes from response hints are not
        // tracked.
        args.putString("url", this.url);
        ChannelEventTracker.INSTANCE.track("start_prior_poll", args);
        super.startPolling();
    }

    @Override
    public void stopPolling() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect11, false, 6041).isSupported) {
            return;
        }
        super.stopPolling();
        ChannelEventTracker.INSTANCE.track("close_prior_poll", null);
    }
}
