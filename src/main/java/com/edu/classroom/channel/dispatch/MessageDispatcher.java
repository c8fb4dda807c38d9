/*
 * Queues incoming classroom messages and delivers them one at a time, on its own background
 * thread, to the watcher registered for each message type. enqueue stamps a message with a rising
 * counter, adds it to a priority queue and posts a wake-up to the dispatch thread. Each wake-up
 * polls one message, reports it to MessageMonitor, calls the watcher, and posts another wake-up
 * while the queue is non-empty. Callers' threads and the dispatch thread share the queue, the
 * counter and the watcher map, which is why all three are concurrent types. Every method first
 * lets PatchProxy take over the call when it reports support.
 */
package com.edu.classroom.channel.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.o;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.monitor.MessageMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public class MessageDispatcher {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static final int MESSAGE_IN = 1024;

  private static final String logTag = "a";

  /**
   * Created eagerly at class load, so the dispatch thread is running before the first getInstance
   * call returns.
   */
  private static MessageDispatcher instance = new MessageDispatcher();

  /**
   * Source of inqueue stamps. incrementAndGet hands out 1, 2, 3, ... across threads, which gives
   * the first-in order used among equal priorities.
   */
  private AtomicLong sequence = new AtomicLong();
  /**
   * The capacity of 100 is only an initial size. PriorityBlockingQueue grows without bound, so
   * enqueue never blocks or drops a message.
   */
  private BlockingQueue<ClassroomMessage> pendingQueue = new PriorityBlockingQueue<>(100, new Comparator() {

    @Override
    public int compare(Object o1, Object o2) {
      return compareMessages((ClassroomMessage) o1, (ClassroomMessage) o2);
    }

    // Higher priority first, then enqueue order.
    public int compareMessages(ClassroomMessage m1, ClassroomMessage m2) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{m1, m2}, this, changeQuickRedirect, false, 5962);
      if (result.isSupported) {
        return (Integer) result.result;
      }
      // Example: priorities 3 and 1 give -1, so the priority-3 message is polled first. Two
      // priority-1 messages with stamps 4 and 9 give -1 for stamp 4, so it goes first.
      if (m1.getPriority() > m2.getPriority()) {
        return -1;
      } else if (m1.getPriority() < m2.getPriority()) {
        return 1;
      } else if (m1.getInqueueStamp() < m2.getInqueueStamp()) {
        return -1;
      }
      return 1;
    }
  });

  /**
   * Holds one watcher per type, and registering a type again replaces the earlier entry. Weak
   * references let a watcher be collected without unregistering; after that, its messages are
   * logged as unwatched and dropped.
   */
  private Map<String, WeakReference<MessageWatcher>> watchers = new ConcurrentHashMap<>();

  private final HandlerThread dispatchThread = new HandlerThread(MessageDispatcher.class.getSimpleName());

  public static MessageDispatcher getInstance() {
    return instance;
  }

  private final Handler dispatchHandler;

  private MessageDispatcher() {

    // The thread must be started before getLooper is called, or there is no looper to bind the
    // handler to.
    dispatchThread.start();

    this.dispatchHandler = new Handler(dispatchThread.getLooper()) {

      @Override
      public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5963).isSupported) {
          return;
        }
        // Each MESSAGE_IN delivers a single message and then re-posts while more are waiting,
        // rather than draining the queue in one loop.
        if (msg.what == MESSAGE_IN) {
          MessageDispatcher.this.dispatchNext();
          MessageDispatcher.this.scheduleNextDispatch();
        }
      }
    };
  }

  private void scheduleNextDispatch() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5953).isSupported) {
      return;
    }
    Logger.d("MsgConstants", " scheduleNextDispatch thread name" + Thread.currentThread()
        .getId());
    // Several wake-ups can be pending at once, one per enqueue plus the re-post. A surplus wake-up
    // finds the queue empty, so dispatchNext returns and nothing more is posted.
    if (this.pendingQueue.size() > 0) {
      Logger.d(logTag, "to de dispatched size: " + this.pendingQueue.size());

      this.dispatchHandler.sendEmptyMessage(MESSAGE_IN);
    }
  }

  public void enqueue(ClassroomMessage message) {
    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5954).isSupported) {
      return;
    }
    if (null != message) {
      // The stamp is set before add, so the comparator already sees it when the queue places the
      // message.
      message.setInqueueStamp(sequence.incrementAndGet());
    }
    this.pendingQueue.add(message);
    this.scheduleNextDispatch();
  }

  public void registerWatcher(String msgType, MessageWatcher watcher) {
    if (PatchProxy.proxy(new Object[]{msgType, watcher}, this, changeQuickRedirect, false, 5955).isSupported) {
      return;
    }
    this.watchers.put(msgType, new WeakReference<>(watcher));
  }

  private void dispatchNext() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5958).isSupported) {
      return;
    }
    // poll does not block and returns null when the queue is empty.
    ClassroomMessage message = pendingQueue.poll();
    if (message == null) {
      return;
    }
    MessageMonitor.reportMessage(message);
    Logger.d(logTag, pendingQueue.size() + " [startDispatchMessages] " + message.getMsgId() + message.getMsgType());
    this.dispatchToWatcher(message.getMsgType(), message);
  }

  private void dispatchToWatcher(String type, @NonNull ClassroomMessage message) {
    if (PatchProxy.proxy(new Object[]{type, message}, this, changeQuickRedirect, false, 5959).isSupported) {
      return;
    }
    // When this check passes, the message is logged with the "msgType is null" line and dropped
    // before the map lookup.
    if (o.a(type)) {
      Logger.d(logTag, "msgType is null");
      return;
    }
    WeakReference<MessageWatcher> weakWatcher = watchers.get(type);
    // The watcher runs synchronously on the dispatch thread, so a slow onMessage delays every
    // message queued behind it. The elapsed uptime is logged so that delay can be seen.
    if (null != weakWatcher && weakWatcher.get() != null) {
      MessageWatcher watcher = weakWatcher.get();
      if ("fsm".equalsIgnoreCase(message.getMsgType())) {
        Logger.d(logTag, message + "notify watcher " + watcher);
      }
      long tm = SystemClock.uptimeMillis();
      watcher.onMessage(message);
      tm = SystemClock.uptimeMillis() - tm;
      Logger.d(logTag, "watcher cost " + tm);
    } else {
      Logger.d(logTag, "no watcher for " + message.getMsgId());
    }
  }
}
