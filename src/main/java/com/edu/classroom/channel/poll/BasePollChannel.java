/*
 * Runs a repeating HTTP poll loop on its own HandlerThread and hands each returned message back
 * through that thread's Handler to subclass hooks. startPolling creates the thread and Handler and
 * posts the first delayed trigger. Each trigger sends request(pollInterval), the MessageCodec
 * parses the raw result, and both handleResponse and handleError post the next trigger, so the
 * loop runs until stopPolling quits the thread. State carried from one response into the next
 * request lives in url, messageIds, latency, logId and pollInterval, which subclasses read when
 * they build the request. Each method first asks the Robust PatchProxy whether a patch replaces
 * it, and returns early if so.
 */
package com.edu.classroom.channel.poll;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.b_2;
import com.bytedance.retrofit2.c.g;
import com.edu.classroom.base.device.report.ErrorReporter;
import com.edu.classroom.channel.ChannelService;
import com.edu.classroom.channel.codec.MessageCodec;
import com.edu.classroom.channel.constants.Constants;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.net.model.PollHint;
import com.edu.classroom.channel.net.model.VigoPollResponse;
import com.edu.classroom.channel.net.model.PollSchedule;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.monitor2.TimeUtil;
import com.edu.classroom.channel.monitor2.VersionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BasePollChannel implements ChannelClient {

    public static ChangeQuickRedirect patchRedirect;
    protected final String tag = getClass().getSimpleName();
    /**
     * Taken from the last response's internal ext value; null after a failed request.
     */
    protected String logId;
    /**
     * Milliseconds from sending the last request to finishing its response handling, or -1 after a
     * failed request.
     */
    protected long latency;
    /**
     * Comma-terminated ids of the last successful batch, sent with the next request; reset to
     * empty on error.
     */
    protected String messageIds;
    /**
     * Holds the poll timing and cursor. It starts as a default PollSchedule and is replaced only
     * by a non-null schedule from a successful response; its fetch interval is the delay before
     * each next poll.
     */
    private PollSchedule pollInterval = new PollSchedule();
    private HandlerThread pollThread;
    private Handler pollHandler;
    private Disposable pollDisposable;
    private long lastPollTime;
    /**
     * Endpoint the subclass polls. A response hint of type 1 with a non-empty URL replaces it for
     * all later requests.
     */
    protected String url;
    protected MessageCodec channelContext;

    public BasePollChannel(MessageCodec context) {
        this.channelContext = context;
    }

    /**
     * Must run before stopPolling and before any scheduling, because pollThread and pollHandler
     * are assigned only here. Calling it twice creates a second thread and overwrites both fields.
     */
    public void startPolling() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6019).isSupported) {
            return;
        }
        ChannelLogger.log(tag, "startPollService...");
        pollThread = new HandlerThread(BasePollChannel.class.getSimpleName());
        pollThread.start();
        pollHandler = new Handler(pollThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 6029).isSupported) {
                    return;
                }
                // 1024 triggers the next poll, 2046 delivers a received message
                if (msg.what == 1024) {
                    // Collapses any extra pending triggers into this one poll, so repeated
                    // schedulePoll calls do not stack into parallel poll chains.
                    pollHandler.removeMessages(1024);
                    lastPollTime = TimeUtil.currentTimeMillis();
                    ChannelLogger.log(tag, "handleMessage next poll  ");
                    sendPollRequest();
                } else if (msg.what == 2046) {
                    // Messages are posted one at a time in list order, so the hook sees them in
                    // that order.
                    ClassroomMessage roomMessage = (ClassroomMessage) msg.obj;
                    onMessageReceived(roomMessage);
                }
            }
        };
        schedulePoll();
    }

    /**
     * Quitting the looper discards pending triggers and undelivered messages; quitSafely still
     * lets messages that are already due run first. Disposing the in-flight request keeps its
     * callbacks from rescheduling. Both steps assume startPolling ran first.
     */
    public void stopPolling() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6021).isSupported) {
            return;
        }
        ChannelLogger.log(tag, "stop poll service");
        if (VersionUtil.isApiLevelSupported()) {
            pollThread.quitSafely();
        } else {
            pollThread.quit();
        }
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    private void sendPollRequest() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6022).isSupported) {
            return;
        }
        // Start time is captured per request, so the latency computed in handleResponse covers
        // only this call.
        long requestBegin = System.currentTimeMillis();
        pollDisposable =
                request(pollInterval).map(this::toPollResponse).subscribe((pollResponse -> handleResponse(requestBegin, pollResponse)),
                        (error -> handleError(error)));
    }

    /**
     * Conversion is delegated to the MessageCodec. An exception thrown here reaches handleError
     * through the Rx map step.
     */
    private VigoPollResponse toPollResponse(g resp) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resp}, this, patchRedirect, false, 6027);
        if (result.isSupported) {
            return (VigoPollResponse) result.result;
        }
        return channelContext.parseResponse(resp);
    }

    private void handleResponse(long requestBegin, VigoPollResponse pollResponse) throws Exception {
        if (PatchProxy.proxy(new Object[]{requestBegin, pollResponse}, this, patchRedirect, false, 6026).isSupported) {
            return;
        }
        if (pollResponse.getEvExtra() != null) {
            PollHint pollHint = pollResponse.getEvExtra();
            // Only a type-1 hint with a non-empty URL switches the endpoint; any other hint leaves
            // url unchanged.
            if (pollHint != null && pollHint.getType() == 1 && !TextUtils.isEmpty(pollHint.getUrl())) {
                url = pollHint.getUrl();
            }
        }
        // Every parsed response schedules the next poll here. Latency and logId below are
        // recorded either way.
        if (pollResponse.isSuccessful()) {
            List<ClassroomMessage> messages = pollResponse.getMessages();
            if (b_2.a(messages)) {
                ChannelLogger.log(tag, "retrieve no message");
            } else {
                ChannelLogger.log(tag, "retrieve message size " + messages.size());
                if (messages.size() > 0) {
                    ClassroomMessage lastE = messages.get(messages.size() - 1);
                    recordMessageDelay(lastE);
                }
                for (ClassroomMessage message : messages) {
                    // Delivery is posted to the poll Handler instead of being called directly, so
                    // onMessageReceived runs on the poll thread whatever thread this callback runs
                    // on.
                    pollHandler.sendMessage(pollHandler.obtainMessage(2046,
                            message));
                }
            }
            messageIds = joinMessageIds(messages);
            if (pollResponse.getPollSchedule() != null) {
                pollInterval = pollResponse.getPollSchedule();
            }
            ChannelLogger.log(tag, " onResponse pollSchedule" + pollInterval);
            schedulePoll();
        } else {
            schedulePoll();
        }
        // Measured after scheduling and posting, so latency includes parsing and delivery posting
        // as well as the network round trip.
        latency = System.currentTimeMillis() - requestBegin;
        logId = pollResponse.getInternalExt();
        ChannelLogger.log(Constants.TAG, " onResponse thread name" + Thread.currentThread().getId());
    }

    /**
     * Any failure of the request or of parsing lands here. The next poll is still scheduled with
     * the unchanged pollInterval, and the per-request state is reset, so the following request
     * reports latency -1, no logId and no message ids.
     */
    private void handleError(Throwable error) throws Exception {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 6025).isSupported) {
            return;
        }
        ChannelLogger.log(tag, "retrieve failed");
        error.printStackTrace();
        ErrorReporter.report(ChannelService.getInstance().getContext(), "轮询通道接口请求失败[" + tag + "]");
        schedulePoll();
        latency = -1;
        logId = null;
        messageIds = "";
    }

    /**
     * Appends each id followed by a comma; for example, ids 5 and 7 give "5,7,". Returns an empty
     * string when b_2.a reports true for the list.
     */
    private String joinMessageIds(List<ClassroomMessage> messages) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messages}, this, patchRedirect, false, 6023);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (b_2.a(messages)) {
            return "";
        }
        StringBuilder msgIds = new StringBuilder();
        for (ClassroomMessage message : messages) {
            msgIds.append(message.getMsgId());
            msgIds.append(",");
        }
        return msgIds.toString();
    }

    /**
     * Posts a 1024 trigger delayed by the current fetch interval. It needs the pollHandler created
     * in startPolling; a zero interval polls again as soon as the looper is free.
     */
    private void schedulePoll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6024).isSupported) {
            return;
        }
        pollHandler.sendEmptyMessageDelayed(1024, pollInterval.getFetchInterval());
    }

    // Called on the poll thread for every received message.
    public void onMessageReceived(ClassroomMessage message) {
    }

    // Called with the newest message of each non-empty poll result.
    public void recordMessageDelay(ClassroomMessage message) {
    }
}
