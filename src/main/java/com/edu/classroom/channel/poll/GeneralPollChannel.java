/*
 * Polls the general message endpoint and passes each new message into a MessageDispatcher with
 * priority 1, after dropping repeats and messages for another room. Each delivered message is kept
 * in a bounded set of at most 100 recent messages, and later arrivals are checked against that set
 * by id. Delay samples are averaged over eleven samples and logged under the low_ event names. The
 * request carries the cursor, id list, latency and logId left by the previous poll, and start and
 * stop are wrapped with tracking events.
 */
package com.edu.classroom.channel.poll;

import android.os.Bundle;

import com.bytedance.frameworks.baselib.network.http.e_2;
import com.bytedance.retrofit2.c.g;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.log.EventLogger;
import com.edu.classroom.base.time.TimeUtils;
import com.edu.classroom.channel.codec.MessageCodec;
import com.edu.classroom.channel.core.ChannelEventTracker;
import com.edu.classroom.channel.dispatch.MessageDispatcher;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.net.PollApiService;
import com.edu.classroom.channel.net.model.PollSchedule;
import com.edu.classroom.channel.sequence.PrivilegedTunnel;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.monitor2.ChannelMonitor;
import com.edu.classroom.channel.monitor2.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.jetbrains.annotations.NotNull;

public class GeneralPollChannel extends BasePollChannel {

    public static ChangeQuickRedirect patchRedirect10;
    private MessageDispatcher messageSink;
    /**
     * Ordered by PrivilegedComparator, so pollFirst in cacheMessage evicts the first element in
     * that comparator's order.
     */
    private ConcurrentSkipListSet<ClassroomMessage> recentMessages = new ConcurrentSkipListSet<>(new PrivilegedTunnel.PrivilegedComparator());
    private PollApiService pollApi;


    public GeneralPollChannel(MessageDispatcher messageSink,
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
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect10, false, 6030).isSupported) {
            return;
        }
        // The duplicate check runs before the room check, so repeats are dropped and never cached
        // again.
        if (isDuplicate(message)) {
            ChannelLogger.log(tag, "generalChannelService same msg " + message.getMsgId());
            return;
        }
        if (!ChannelMonitor.isSameRoom(message)) {
            return;
        }
        // Only messages that pass both checks are given a priority, dispatched and cached, so a
        // dropped message never enters the recent set.
        message.setPriority(1);
        messageSink.enqueue(message);
        cacheMessage(message);
    }

    /**
     * Running delay statistics, touched only by recordMessageDelay, which BasePollChannel calls
     * once per non-empty batch.
     */
    int delayCount = 0;
    int delayTotal = 0;
    int delayMax = 0;

    @Override
    public void recordMessageDelay(ClassroomMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect10, false, 6031).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }
        if (!TimeUtils.isSynced()) {
            return;
        }
        long delay = TimeUtils.now() - message.getSendTimestamp();
        // Samples outside 0..10000 ms are discarded; for example, clock skew that gives a delay of
        // -50, or a stale message at 12000 ms.
        if (Math.abs(delay) > 10000L) {
            return;
        }
        if (delay < 0) {
            return;
        }
        delayCount++;
        delayTotal += delay;
        if (delay > delayMax) {
            delayMax = (int) delay;
        }
        // Flushes on the 11th accepted sample. For example, eleven samples totalling 2200 ms log
        // an integer average of 200 plus the largest sample, then all three counters restart from
        // zero.
        if (delayCount > 10) {
            EventLogger.logEvent("low_hotsoon_delay", delayTotal / delayCount);
            EventLogger.logEvent("low_hotsoon_max_delay", delayMax);
            delayCount = 0;
            delayTotal = 0;
            delayMax = 0;
        }
    }

    @NotNull
    @Override
    public Single<g> request(PollSchedule pollInterval) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pollInterval}, this, patchRedirect10, false, 6032);
        if (result.isSupported) {
            return (Single<g>) result.result;
        } else {
            HashMap<String, String> headerMap = new HashMap<>();
            e_2.a(headerMap, true);
            // messageIds, latency and logId are whatever the previous response or error left, so
            // the server sees the outcome of the last poll. url may already have been replaced by
            // a response hint.
            return pollApi.pollGeneralMessages(url
                    , pollInterval.getCursor()
                    , messageIds
                    , TimeUtil.currentTimeMillis()
                    , "audience"
                    , latency
                    , logId
                    , headerMap
                    , 1, channelContext.getFormat());
        }
    }

    private void cacheMessage(ClassroomMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect10, false, 6033).isSupported) {
            return;
        }
        // Removing one entry before adding keeps the set at 100 entries or fewer.
        if (recentMessages.size() >= 100) {
            recentMessages.pollFirst();
        }
        recentMessages.add(message);
    }

    private boolean isDuplicate(ClassroomMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, patchRedirect10, false, 6034);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Linear scan of up to 100 entries by message id; the comparator plays no part in this
        // lookup.
        for (ClassroomMessage m : recentMessages) {
            if (m.getMsgId() == message.getMsgId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startPolling() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect10, false, 6035).isSupported) {
            return;
        }
        Bundle args = new Bundle();
        // Records the url in use when polling starts; later changes from response hints are not
        // tracked.
        args.putString("url", this.url);
        ChannelEventTracker.INSTANCE.track("start_general_poll", args);
        super.startPolling();
    }

    @Override
    public void stopPolling() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect10, false, 6036).isSupported) {
            return;
        }
        // The close event is tracked only after the thread is quit and the request disposed.
        super.stopPolling();
        ChannelEventTracker.INSTANCE.track("close_general_poll", null);
    }
}
