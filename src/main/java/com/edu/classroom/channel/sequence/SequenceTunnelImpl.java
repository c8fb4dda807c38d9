/*
 * Forwards messages of one channel to MessageDispatcher in msgId order on a dedicated
 * HandlerThread, checking that seqIds follow on from the last routed message. onMessage queues a
 * message into a msgId-sorted set and posts what=1. The handler then takes the lowest entry. It
 * routes the entry at once if it has no seqId or is within one of lastRouted. Otherwise it asks
 * GapFetcher for the missing messages, merges the newer ones and routes the lowest. Every dispatch
 * restarts a 60-second timer. When the timer fires, what=4 quits the thread and clears running, so
 * isReady turns false until onReset starts a new thread.
 */
package com.edu.classroom.channel.sequence;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.collection.b_2;
import com.edu.classroom.channel.dispatch.MessageDispatcher;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.monitor2.VersionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * desc: 消息有顺序,保证lastMessage的最大性
 */
public class SequenceTunnelImpl implements ChannelListener {

  public static ChangeQuickRedirect redirect;
  private static final String TAG = "g";
  /**
   * Sorted by msgId through SequenceComparator; a message whose msgId is already queued is not
   * added again.
   */
  private ConcurrentSkipListSet<ClassroomMessage> pendingMessages = new ConcurrentSkipListSet<>(
      new SequenceComparator());
  private HandlerThread handlerThread;
  /**
   * Built by startHandlerThread; dispatching and the idle timeout both run on its looper.
   */
  private Handler handler;
  private MessageDispatcher router = MessageDispatcher.getInstance();
  /**
   * Volatile so that a write from whichever thread routes a message is seen by the later seqId
   * checks.
   */
  private volatile ClassroomMessage lastRouted;
  private String channelName;
  /**
   * Set by onReset and stop and read by isReady from the caller's thread.
   */
  private volatile boolean running;
  private GapSource gapFetcher;

  /**
   * Posts what=4 rather than stopping directly, so messages already queued on the handler are
   * handled before the thread quits.
   */
  private Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[0], this, redirect, false, 6006).isSupported) {
        return;
      }
      scheduleMessage(4);
    }
  };

  public SequenceTunnelImpl(@NonNull String channelName) {
    // Compared case-insensitively with each message's msgType.
    this.channelName = channelName;
    gapFetcher = new GapFetcher();
  }

  @Override
  public void onMessage(@NonNull ClassroomMessage classroom) {
    if (PatchProxy.proxy(new Object[]{classroom}, this, redirect, false, 5986).isSupported) {
      return;
    }

    // Messages of another type are logged and dropped, not queued.
    if (!matchesChannel(classroom)) {
      ChannelLogger.log(TAG, classroom.getSeqId() + " [tunnelSequentialMessage not valid] "
          + classroom.getMsgId());
      return;
    }

    ChannelLogger.log(TAG, classroom.getSeqId() + " [tunnelPrivilegedMessage] "
        + classroom.getMsgId());
    pendingMessages.add(classroom);
    // One what=1 is posted per message; if earlier posts have already drained the set,
    // dispatchNext just returns.
    scheduleMessage(1);
  }

  private boolean matchesChannel(@NonNull ClassroomMessage message) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, redirect, false, 5987);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    return channelName.equalsIgnoreCase(message.getMsgType());
  }

  @Override
  public synchronized void onReset() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5988).isSupported) {
      return;
    }
    ChannelLogger.log(TAG, "start sequence service" + channelName);
    // Each call creates a new HandlerThread, and running turns true only after the looper and
    // handler exist.
    startHandlerThread();
    running = true;
  }

  private void startHandlerThread() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5989).isSupported) {
      return;
    }
    handlerThread = new HandlerThread(PrivilegedTunnel.class.getSimpleName());
    handlerThread.start();
    // what=1 dispatches the lowest pending message and what=4 stops the thread; other codes are
    // ignored.
    handler = new Handler(handlerThread.getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirect, false, 6005).isSupported) {
          return;
        }
        switch (msg.what) {
          case 1:
            ChannelLogger.log(TAG, "handleMessage dispatch message" + dumpPending());
            dispatchNext();
            break;
          case 4:
            ChannelLogger.log(TAG, "handleMessage finish message" + dumpPending());
            stop();
            break;
          default:
            break;
        }
      }
    };
  }

  private void scheduleMessage(int msgType) {
    if (PatchProxy.proxy(new Object[]{new Integer(msgType)}, this, redirect, false, 5990).isSupported) {
      return;
    }
    // Starts the thread lazily if a message arrives before onReset.
    if(null == handler) {
      startHandlerThread();
    }
    handler.sendEmptyMessage(msgType);
  }

  public synchronized void stop() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5991).isSupported) {
      return;
    }
    ChannelLogger.log(TAG, "stop sequence service" + channelName);
    // quitSafely lets messages that are already due run before the looper ends, while quit
    // discards every pending message. Either way running turns false, so the owner calls onReset
    // on the next board message.
    if(VersionUtil.isApiLevelSupported()) {
      handlerThread.quitSafely();
    }else{
      handlerThread.quit();
    }
    running = false;
  }

  @Override
  public boolean isReady(){
    return running;
  }

  private String dumpPending() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 5992);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    for (ClassroomMessage classroom : pendingMessages) {
      builder.append(classroom.getMsgId());
      builder.append(",");
    }
    return builder.toString();
  }

  private void dispatchNext() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5993).isSupported) {
      return;
    }

    // Takes the lowest msgId; the result is null when earlier posts already drained the set.
    final ClassroomMessage tobeRouted = pendingMessages.pollFirst();
    if (tobeRouted == null) {
      return;
    }

    // Example with lastRouted seqId 7: seqId 8 gives 1 and is routed, and seqId 5 gives -2 and is
    // also routed. SeqId 10 gives 3 and triggers a gap fetch. A seqId of 0 skips the check.
    if (!hasSequenceNumber(tobeRouted) || isInSequence(tobeRouted)) {
      ChannelLogger.log(TAG, "in sequence or , routed");
      routeMessage(tobeRouted);
      // Routes one message per handler message and posts another what=1 while items remain.
      dispatchPending();
    } else {
      ChannelLogger.log(TAG, "fetch gapped data");
      requestGapFill(tobeRouted);
    }
  }

  private boolean hasSequenceNumber(@NonNull ClassroomMessage tobeRouted) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tobeRouted}, this, redirect, false, 5994);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    return tobeRouted.getSeqId() > 0;
  }

  private void dispatchPending() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5995).isSupported) {
      return;
    }
    if (pendingMessages.size() > 0) {
      ChannelLogger.log(TAG, "to de dispatched size: " + pendingMessages.size());
      scheduleMessage(1);
    }
    // Runs even when the set is empty, so the 60-second idle timer restarts after every dispatch.
    scheduleTimeout();
  }

  private void scheduleTimeout() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 5996).isSupported) {
      return;
    }
    // Removing the task first keeps a single pending timeout, counted from the latest dispatch.
    handler.removeCallbacks(timeoutTask);
    handler.postDelayed(timeoutTask, 60 * 1000L);
  }

  private void requestGapFill(final ClassroomMessage tobeRouted) {
    if (PatchProxy.proxy(new Object[]{tobeRouted}, this, redirect, false, 5997).isSupported) {
      return;
    }
    // The callback captures tobeRouted, which has already left the pending set.
    gapFetcher.fetchGap(gaps -> onGapFilled(tobeRouted, gaps));
  }

  private void onGapFilled(ClassroomMessage tobeRouted, List gaps) {
    if (PatchProxy.proxy(new Object[]{tobeRouted, gaps}, this, redirect, false, 6001).isSupported) {
      return;
    }
    // When b_2.a reports true for the result, tobeRouted itself is routed.
    if (b_2.a(gaps)) {
      ChannelLogger.log(TAG, "no gap");
      routeMessage(tobeRouted);
    } else {
      ChannelLogger.log(TAG, "retrieve gapped data");
      for (Object gap : gaps) {
        ClassroomMessage classroomMessage = (ClassroomMessage) gap;
        // Example with lastRouted seqId 7 and gaps with seqIds 6, 8 and 9: 6 is dropped, 8 and 9
        // are queued, and the lowest queued msgId is routed next.
        if (isNewerThanLastRouted(classroomMessage)) {
          pendingMessages.add(classroomMessage);
        }
      }

      if (pendingMessages.size() > 0) {
        routeMessage(pendingMessages.pollFirst());
      }

    }
    // Resumes draining the remaining messages and restarts the idle timer.
    dispatchPending();
  }

  private boolean isNewerThanLastRouted(ClassroomMessage gapped) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gapped}, this, redirect, false, 5998);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    // lastRouted is non-null here, because the gap path is reached only after isInSequence has
    // found it set; only this channel's messages with a strictly higher seqId pass.
    return channelName.equalsIgnoreCase(gapped.getMsgType()) && gapped.getSeqId() > lastRouted.getSeqId();
  }

  private void setLastRouted(ClassroomMessage tobeRouted) {
    lastRouted = tobeRouted;
  }

  private boolean isInSequence(ClassroomMessage next) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{next}, this, redirect, false, 5999);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    ChannelLogger.log(TAG, "tobeRouted " + next.getSeqId() + " lastRouted " +
        (lastRouted == null ? "" : lastRouted.getSeqId()));
    // With nothing routed yet, the first message is accepted whatever its seqId.
    if (lastRouted == null) {
      return true;
    }
    return next.getSeqId() - lastRouted.getSeqId() <= 1;
  }

  private void routeMessage(ClassroomMessage tobeRouted) {
    if (PatchProxy.proxy(new Object[]{tobeRouted}, this, redirect, false, 6000).isSupported) {
      return;
    }
    // Accepts null because onGapFilled passes the result of pollFirst straight in.
    if (tobeRouted == null) {
      return;
    }
    ChannelLogger.log(TAG, "sendToMessageRouter ["
        + tobeRouted.getMsgId() + "] " + tobeRouted.getSeqId());
    router.enqueue(tobeRouted);
    // Set after enqueue, so the next isInSequence compares against this message's seqId.
    setLastRouted(tobeRouted);
  }

  private static class SequenceComparator implements Comparator {
    public static ChangeQuickRedirect redirect;

    @Override
    public int compare(Object o1, Object o2) {
      return compareMessages((ClassroomMessage) o1, (ClassroomMessage) o2);
    }

    /**
     * Same ordering as PrivilegedComparator: ascending by msgId, with equal ids giving 0.
     */
    public int compareMessages(ClassroomMessage classMessage1, ClassroomMessage classMessage2) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classMessage1, classMessage2}, this, redirect, false, 6007);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }
      if (classMessage1.getMsgId() == classMessage2.getMsgId()) {
        return 0;
      }

      return (classMessage1.getMsgId() - classMessage2.getMsgId() <= 0) ? -1 : 1;
    }
  }
}
