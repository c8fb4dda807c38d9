/*
 * Watches liveness signals from the WebSocket channel and switches message delivery between it and
 * polling through ChannelService. Every transition is a message on one main-looper Handler. A ws
 * bounce cancels the pending retry and restarts a 5 s timeout; a timeout switches to polling and
 * starts a 3-minute loop that calls disconnectFrontier; a bounce while polling switches back. A
 * separate 5 s data watchdog starts polling when no new data is signalled in time. The instance is
 * a lazily created singleton; reset clears only flags, while cancelAllCallbacks drops the pending
 * timers.
 */
package com.edu.classroom.channel.sequence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.device.report.ErrorReporter;
import com.edu.classroom.channel.ChannelService;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.monitor2.ChannelMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PollingSwitcher {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static final String TAG = "ChannelDispatcher";

  /**
   * The handler compares what by equality only, so these values only need to be distinct.
   */
  private static final int MESSAGE_BOUNCE_ALIVE = 100;
  private static final int MESSAGE_TIME_OUT = 200;
  private static final int MESSAGE_RETRY_WSCHANNEL = 400;
  private static final int MESSAGE_SWITCH_POLL = 800;
  private static final int MESSGAE_SWITCH_WSCHANNEL = 1600;
  private static final int MESSAGE_NEW_DATA = 3200;
  private static final int NO_NEW_DATA = 6400;

  private Context context;

  /**
   * Stays true from reset until a ws connect duration has been logged.
   */
  private boolean awaitingFirstBounce = true;

  /**
   * Volatile because isUsingPoll can be read off the main thread while the handler writes the
   * field.
   */
  private volatile boolean usingPoll;

  public boolean isUsingPoll() {
    return usingPoll;
  }

  private boolean wsBounceAlive = false;

  public boolean isWsBounceAlive() {
    return wsBounceAlive;
  }

  public void setWsBounceAlive(boolean wsBounceAlive) {
    this.wsBounceAlive = wsBounceAlive;
  }

  public boolean isPollBounceAlive() {
    return pollBounceAlive;
  }

  public void setPollBounceAlive(boolean pollBounceAlive) {
    this.pollBounceAlive = pollBounceAlive;
  }

  /**
   * Written by onPollBounceAlive and reset and read only through its getter; the handler never
   * reads it.
   */
  private boolean pollBounceAlive = false;

  private void cancelRetry() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5966).isSupported) {
      return;
    }
    eventHandler.removeMessages(MESSAGE_RETRY_WSCHANNEL);
  }

  private void scheduleRetry() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5967).isSupported) {
      return;
    }
    // The delay is 3 * 60 * 1000 = 180000 ms.
    eventHandler.sendEmptyMessageDelayed(MESSAGE_RETRY_WSCHANNEL, 3 * 60 * 1000);
  }

  private void restoreIfNecessary() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5968).isSupported) {
      return;
    }

    ChannelLogger.log(TAG, "updateStatusIfNecessary " + usingPoll);
    if (usingPoll) {
      // The switch is posted, not run inline, so it runs as its own step after the current
      // message.
      eventHandler.sendEmptyMessage(MESSGAE_SWITCH_WSCHANNEL);
    }
  }

  public void scheduleNextCountDown() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5969).isSupported) {
      return;
    }
    ChannelLogger.log(TAG, "scheduleNextCountDown");
    // Removing first keeps a single pending timeout, so each call moves the deadline to 5 s from
    // now instead of stacking timeouts.
    eventHandler.removeMessages(MESSAGE_TIME_OUT);
    eventHandler.sendEmptyMessageDelayed(MESSAGE_TIME_OUT, 5000L);
  }

  private PollingSwitcher(Context context) {
    this.context = context;
  }

  public PollingSwitcher() {
  }

  private static PollingSwitcher instance;

  /**
   * getInstance(context) and getDefaultInstance share one instance. Whichever runs first decides
   * whether context is set, and any later context is ignored; context only appears in a log line.
   */
  public static synchronized PollingSwitcher getInstance(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5970);
    if (result.isSupported) {
      return (PollingSwitcher) result.result;
    }
    if (null == instance) {
      instance = new PollingSwitcher(context);
    }
    return instance;
  }

  public static synchronized PollingSwitcher getDefaultInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5971);
    if (result.isSupported) {
      return (PollingSwitcher) result.result;
    }
    if (null == instance) {
      instance = new PollingSwitcher();
    }
    return instance;
  }

  public void cancelAllCallbacks() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5972).isSupported) {
      return;
    }
    // A null token removes every pending message, which stops the timeout, retry and watchdog
    // loops. reset does not do this.
    eventHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Set up as a field initializer, so the handler exists before either constructor body runs.
   * Every transition below runs on the main thread.
   */
  private Handler eventHandler = new Handler(Looper.getMainLooper()) {

    @Override
    public void handleMessage(Message msg) {
      if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5979).isSupported) {
        return;
      }
      if (msg.what == MESSAGE_BOUNCE_ALIVE) {
        ChannelLogger.log(TAG, "msg MESSAGE_BOUNCE_ALIVE");
        cancelRetry();
        scheduleNextCountDown();
        // Example: while polling, a bounce cancels the 3-minute retry, arms a fresh 5 s timeout
        // and posts SWITCH_WSCHANNEL.
        restoreIfNecessary();
      } else if (msg.what == MESSAGE_TIME_OUT) {
        ChannelLogger.log(TAG, "msg MESSAGE_TIME_OUT");
        // Example: with the last bounce at time t and none by t + 5 s, this posts the switch to
        // polling.
        eventHandler.sendEmptyMessage(MESSAGE_SWITCH_POLL);
      } else if (msg.what == MESSAGE_SWITCH_POLL) {
        ChannelMonitor.logWsChannelDuration();
        ChannelMonitor.markPollStart();
        ChannelLogger.log(TAG, "msg MESSAGE_SWITCH_POLL");
        ChannelLogger.log(TAG, "==============start using poll==============");

        ErrorReporter.report(ClassroomConfig.obtain().getContext(), "使用短轮询");
        ChannelService.getInstance()
            .startPollService(false);
        usingPoll = true;
        // Starts the retry loop, which repeats every 3 minutes until a bounce cancels it.
        scheduleRetry();
      } else if (msg.what == MESSAGE_RETRY_WSCHANNEL) {
        // Clears any duplicate retry, so the loop keeps a single pending entry.
        eventHandler.removeMessages(MESSAGE_RETRY_WSCHANNEL);
        ChannelLogger.log(TAG, "msg MESSAGE_RETRY_WSCHANNEL");
        // Calls disconnectFrontier on ChannelService, then re-arms itself for another 3 minutes.
        ChannelService.getInstance()
            .disconnectFrontier();
        scheduleRetry();
      } else if (msg.what == MESSGAE_SWITCH_WSCHANNEL) {
        ChannelMonitor.logPollDuration();
        ChannelMonitor.markWsChannelStart();
        usingPoll = false;

        ChannelLogger.log(TAG, "MESSGAE_SWITCH_WSCHANNEL " + usingPoll);
        ChannelLogger.log(TAG, "==============start using wschannel==============");

        ErrorReporter.report(ClassroomConfig.obtain().getContext(), "使用长连接");
        ChannelService.getInstance()
            .stopPolling("dispatch");
      } else if (msg.what == MESSAGE_NEW_DATA) {
        ChannelLogger.log(TAG, "MESSAGE_NEW_DATA ");
        eventHandler.removeMessages(NO_NEW_DATA);
        // Each NEW_DATA pushes the watchdog back, so it fires only when 5 s pass with no NEW_DATA.
        eventHandler.sendEmptyMessageDelayed(NO_NEW_DATA, 5000L);
      } else if (msg.what == NO_NEW_DATA) {
        ChannelLogger.log(TAG, "NO_NEW_DATA : context " + context);
        // When the service is not started, the watchdog stops the service and ends here without
        // re-arming.
        if (!ChannelService.getInstance().isStarted()) {
          ChannelService.getInstance().stop();
          ChannelLogger.log(TAG, "stop prior servier by dispatcher cause room closed ");
          return;
        }

        ErrorReporter.report(ClassroomConfig.obtain().getContext(), "没有新数据");
        ChannelMonitor.reportNoNewData();
        // Unlike SWITCH_POLL, this path leaves usingPoll unchanged and arms no retry.
        ChannelService.getInstance().startPollService(false);
      }
    }
  };

  public void onWsChannelBounceAlive() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5973).isSupported) {
      return;
    }
    // Runs before wsBounceAlive is set, so it sees the value left by earlier calls.
    clearAwaitingFirstBounce();
    this.wsBounceAlive = true;
    ChannelLogger.log(TAG, "onWsChannelBounceAlive");
    // Both posts go to the back of the main queue, so the caller returns before the handler acts
    // on either.
    eventHandler.sendEmptyMessage(MESSAGE_BOUNCE_ALIVE);
    eventHandler.sendEmptyMessage(PollingSwitcher.MESSAGE_NEW_DATA);
  }

  private void clearAwaitingFirstBounce() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5974).isSupported) {
      return;
    }
    // Example after reset: the first bounce sees wsBounceAlive false and skips this step. The
    // second sees true and calls logWsConnectDuration, and the flag is cleared only if that call
    // returns true. Short-circuiting stops that call from running again once the flag is cleared.
    if (this.wsBounceAlive && awaitingFirstBounce && ChannelMonitor.logWsConnectDuration()) {
      awaitingFirstBounce = false;
    }
  }

  public void onPollBounceAlive() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5975).isSupported) {
      return;
    }
    // Because wsBounceAlive is cleared here, the next ws bounce again skips the connect-duration
    // check.
    this.wsBounceAlive = false;
    this.pollBounceAlive = true;
    ChannelLogger.log(TAG, "onPollBounceAlive");
  }

  public void reset() {
    // Clears flags only; pending handler messages survive, so stopping the timers also needs
    // cancelAllCallbacks.
    this.awaitingFirstBounce = true;
    this.usingPoll = false;
    this.wsBounceAlive = false;
    this.pollBounceAlive = false;
  }
}
