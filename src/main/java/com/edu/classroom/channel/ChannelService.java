/*
 * Singleton that runs the classroom message channel, either over a frontier connection managed by
 * WsChannelManager or over a polling channel. init must come first: it stores the application
 * context, creates the shared MessageTunnel and the FrontierMessageHandler, and registers that
 * handler with WsChannelManager. start records both URLs, tags ChannelMonitor with an id cut from
 * the frontier URL, and opens the frontier connection or falls back to polling depending on o.a
 * for that URL. stop tears down whichever channels exist and logs the duration of the mode in use.
 * Channels created after setConfig use the codec it sets.
 */
package com.edu.classroom.channel;

import android.app.Application;
import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.o;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.channel.codec.JsonCodec;
import com.edu.classroom.channel.codec.MessageCodec;
import com.edu.classroom.channel.core.ChannelErrorLog;
import com.edu.classroom.channel.dispatch.MessageDispatcher;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.monitor2.ChannelMonitor;
import com.edu.classroom.channel.sequence.MessageTunnel;
import com.edu.classroom.channel.sequence.PollingSwitcher;
import com.edu.classroom.channel.sequence.PrivilegedTunnel;
import com.edu.classroom.channel.dispatch2.FrontierMessageHandler;
import com.edu.classroom.channel.dispatch2.WsChannelManager;
import com.edu.classroom.channel.poll.GeneralPollChannel;
import com.edu.classroom.channel.poll.PriorPollChannel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChannelService {
  public static ChangeQuickRedirect redirect;
  private static final String TAG = "a";

  private Context context;
  private PriorPollChannel pollConnection;
  private FrontierMessageHandler frontierConnection;
  private ConnectStateListener stateListener;

  private MessageTunnel pollStrategy;
  private MessageDispatcher channelSession;
  private GeneralPollChannel pollRequest;

  private String pollUrl;
  private String frontierUrl;
  private boolean started;
  /**
   * JsonCodec is the default codec until setConfig replaces it.
   */
  private MessageCodec config = new JsonCodec();

  /**
   * Created eagerly when the class loads, so getInstance needs no locking.
   */
  private static ChannelService instance = new ChannelService();

  public static ChannelService getInstance() {
    return instance;
  }

  private ChannelService() {
  }

  public Context getContext() {
    return context;
  }

  public boolean isStarted() {
    return started;
  }

  public void init(final Application application) {
    if (PatchProxy.proxy(new Object[]{application}, this, redirect, false, 5941).isSupported) {
      return;
    }
    this.context = application;
    pollStrategy = new PrivilegedTunnel();

    ChannelService thiz = this;
    // The lambda forwards connection-state changes to onConnectState, which hands them to
    // whichever listener is set at that moment.
    frontierConnection = new FrontierMessageHandler(application,
        pollStrategy,
        state -> thiz.onConnectState(state),
        config);
    // 初始化WsChannel到FrontierMessageHandler的管理管理
    WsChannelManager.init(application, frontierConnection);
  }

  private void onConnectState(int state) {
    if (PatchProxy.proxy(new Object[]{state}, this, redirect, false, 5952).isSupported) {
      return;
    }
    // State changes that arrive before setStateListener is called are dropped.
    if (stateListener != null)
      stateListener.onConnectStateReceive(state);
  }

  public void setConfig(MessageCodec config) {
    this.config = config;
    // The new codec is pushed into the live frontier handler, but poll channels that are already
    // running keep the codec they were built with; only channels created later get the new one.
    if (frontierConnection != null)
      frontierConnection.channelSink = config;
  }

  public MessageCodec getConfig() {
    return config;
  }

  public void setStateListener(ConnectStateListener stateListener) {
    this.stateListener = stateListener;
  }

  public String getPollUrl() {
    return pollUrl;
  }

  public void start(String pollUrl, String frontierUrl) {
    if (PatchProxy.proxy(new Object[]{pollUrl, frontierUrl}, this, redirect, false, 5942).isSupported) {
      return;
    }
    this.pollUrl = pollUrl;
    this.frontierUrl = frontierUrl;
    started = true;
    // The room id is set before either connection starts.
    ChannelMonitor.setRoomId(parseChannelId());
    // by default we use frontier service, while in some case we like to use poll
    if (!o.a(this.frontierUrl))
      startFrontier();
    else
      startPoll();
  }

  private String parseChannelId() {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[0], this, redirect, false, 5943);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    if (o.a(frontierUrl)) {
      // 默认值
      return "undefined";
    } else {
      // The id is everything after the first '='. For example, "room=42" gives "42". With no '=',
      // indexOf returns -1 and the whole URL comes back.
      return frontierUrl.substring(frontierUrl.indexOf("=") + 1);
    }
  }

  public void startPoll() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5944).isSupported) {
      return;
    }
    startPollService(true);
  }

  public void startPollService(boolean newMessage) {
    if (PatchProxy.proxy(new Object[]{newMessage}, this, redirect, false, 5945).isSupported) {
      return;
    }
    // A newly made tunnel is not started here; an existing tunnel is started again only when
    // newMessage is true.
    if (pollStrategy == null) {
      pollStrategy = new PrivilegedTunnel();
    } else if (newMessage) {
      pollStrategy.start();
    }
    // Any earlier poll channel is stopped and dropped first, so this method never leaves two of
    // them polling.
    if (pollConnection != null) {
      pollConnection.stopPolling();
      pollConnection = null;
    }
    // The old channel is already gone at this point, so returning here leaves no poll running.
    if (o.a(pollUrl)) {
      ChannelLogger.log(TAG, "poll url is null");
      return;
    }
    // The new channel shares the tunnel and the current codec.
    pollConnection = new PriorPollChannel(pollStrategy, pollUrl, config);
    ChannelLogger.log(TAG, "startPollService poll service");
    pollConnection.startPolling();
    ChannelMonitor.markPollStart();
  }

  // 启动长连接
  private void startFrontier() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5946).isSupported) {
      return;
    }
    if (o.a(frontierUrl)) {
      ChannelErrorLog.INSTANCE.error("frontier url is empty");
      return;
    }
    // 使用Frontier建连
    WsChannelManager.startWsChannel(frontierUrl);
    ChannelMonitor.markWsChannelStart();
    ChannelMonitor.markConnectStart();
    // The connection is started first, and then PollingSwitcher and the tunnel are reset.
    resetFrontier();
  }

  private void resetFrontier() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5947).isSupported) {
      return;
    }
    // Uses the context stored by init.
    PollingSwitcher.getInstance(context).reset();
    // reset for start check
    if (pollStrategy != null) {
      pollStrategy.start();
    }
  }

  public void startRequest(String url) {
    if (PatchProxy.proxy(new Object[]{url}, this, redirect, false, 5948).isSupported) {
      return;
    }
    // The general poll channel is separate from pollConnection and feeds MessageDispatcher. A
    // previous one is stopped before it is replaced.
    if (pollRequest != null) {
      pollRequest.stopPolling();
    }
    channelSession = MessageDispatcher.getInstance();
    pollRequest = new GeneralPollChannel(channelSession, url, config);
    pollRequest.startPolling();
  }

  public void stop() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5949).isSupported) {
      return;
    }
    Logger.d(TAG, "stop channel service");
    // Pending PollingSwitcher callbacks are cancelled before any channel is stopped.
    PollingSwitcher.getInstance(context).cancelAllCallbacks();
    started = false;
    if (pollRequest != null) {
      pollRequest.stopPolling();
    }
    if (pollConnection != null) {
      ChannelLogger.log(TAG, "stop poll service internal");
      pollConnection.stopPolling();
    }
    // The duration that gets logged depends on which mode the default PollingSwitcher reports.
    if (PollingSwitcher.getDefaultInstance().isUsingPoll()) {
      ChannelMonitor.logPollDuration();
    } else {
      ChannelMonitor.logWsChannelDuration();
    }
    // 停止Frontier连接
    if (!o.a(frontierUrl))
      WsChannelManager.closeWsChannel();
    // As in startFrontier, the switcher is reset and the tunnel restarted, here after the
    // connections are closed.
    resetFrontier();
  }

  public void stopPolling(String reason) {
    if (PatchProxy.proxy(new Object[]{reason}, this, redirect, false, 5950).isSupported) {
      return;
    }
    if (pollConnection != null) {
      ChannelLogger.log(TAG, "stop poll service" + reason);
      pollConnection.stopPolling();
    }
  }

  public void disconnectFrontier() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5951).isSupported) {
      return;
    }
    // Calls reconnectWsChannel with the stored frontier URL, which stays null until start has run.
    WsChannelManager.reconnectWsChannel(frontierUrl);
  }

  public interface ConnectStateListener {
    void onConnectStateReceive(int state);
  }
}
