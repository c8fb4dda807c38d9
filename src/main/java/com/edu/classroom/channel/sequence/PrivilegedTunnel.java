/*
 * Filters and routes incoming classroom messages. A message is dropped if it is null, belongs to
 * another room, or has a msgId already held in pendingMessages. Otherwise it is routed by type. An
 * fsm message is forwarded only if dispatchStrategy accepts it. A board message goes to a lazily
 * created SequenceTunnelImpl. Any other type goes straight to MessageDispatcher. After routing,
 * each message is kept in a msgId-ordered set of at most 100 entries, which later duplicate checks
 * scan. start records null as the filter's last message, under the same lock that routeIfAccepted
 * holds.
 */
package com.edu.classroom.channel.sequence;

import com.edu.classroom.channel.dispatch.MessageDispatcher;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.edu.classroom.channel.monitor2.ChannelMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;
import java.util.concurrent.ConcurrentSkipListSet;

public class PrivilegedTunnel implements MessageTunnel {

  public static ChangeQuickRedirect redirect;
  private static final String TAG = "i";
  /**
   * Ordered by PrivilegedComparator, so iteration and pollFirst run from the lowest msgId up, and
   * two messages with equal msgId count as one element.
   */
  private ConcurrentSkipListSet<ClassroomMessage> pendingMessages =
      new ConcurrentSkipListSet<>(new PrivilegedComparator());

  private MessageDispatcher router = MessageDispatcher.getInstance();
  /**
   * Created from the first board message and reused for every later one.
   */
  private ChannelListener sequenceTunnel;
  private MessageFilter dispatchStrategy = new DuplicateFilter();

  public PrivilegedTunnel() {

  }

  private String dumpPending() {
    // Each method first offers its call to PatchProxy; when the result reports isSupported, that
    // result replaces the body below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 6008);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Lists ids in ascending msgId order with a trailing comma, for example "3,7,"; an empty set
    // gives an empty string.
    StringBuilder builder = new StringBuilder();
    for (ClassroomMessage classroom : pendingMessages) {
      builder.append(classroom.getMsgId());
      builder.append(",");
    }
    return builder.toString();
  }

  @Override
  public void tunnelMessage(ClassroomMessage classMessage) {
    if (PatchProxy.proxy(new Object[]{classMessage}, this, redirect, false, 6009).isSupported) {
      return;
    }
    if (classMessage == null) {
      ChannelLogger.log(TAG, "tunnelPrivilegedMessage tunneled message is null");
      return;
    }

    // Messages from another room are dropped silently, before logging and the duplicate check.
    if (!ChannelMonitor.isSameRoom(classMessage)) {
      return;
    }
    ChannelLogger.log(TAG, "tunnelPrivilegedMessage "
        + classMessage.getMsgId() + " " + classMessage.getMsgType());

    if (isDuplicate(classMessage)) {
      ChannelLogger.log(TAG,
          "same msg " + classMessage.getMsgId() + "queue : " + dumpPending());
      return;
    }

    // Type matching ignores case, so "FSM" and "Board" match; a null type matches neither and goes
    // straight to the router.
    if (isFsmChannel(classMessage.getMsgType())) {
      routeIfAccepted(classMessage);

    } else if (isBoardChannel(classMessage.getMsgType())) {
      routeToSequence(classMessage);
    } else {
      sendToRouter(classMessage);
    }

    // Recorded after whichever branch ran, so a later copy with the same msgId is stopped by
    // isDuplicate.
    addBounded(classMessage);
  }

  // keeps at most 100 recent messages for the duplicate check
  private void addBounded(ClassroomMessage classMessage) {
    if (PatchProxy.proxy(new Object[]{classMessage}, this, redirect, false, 6010).isSupported) {
      return;
    }
    // Eviction takes the lowest msgId, not the oldest arrival: with ids 1 to 100 stored, adding
    // 150 drops id 1.
    if (pendingMessages.size() >= 100) {
      pendingMessages.pollFirst();
    }
    pendingMessages.add(classMessage);
  }

  private boolean isDuplicate(ClassroomMessage classMessage) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classMessage}, this, redirect, false, 6011);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    // Compares msgIds against up to 100 stored entries one by one.
    for (ClassroomMessage classroom : pendingMessages) {
      if (classroom.getMsgId() == classMessage.getMsgId()) {
        return true;
      }
    }
    return false;
  }

  private void routeToSequence(ClassroomMessage classMessage) {
    if (PatchProxy.proxy(new Object[]{classMessage}, this, redirect, false, 6012).isSupported) {
      return;
    }
    // The listener keeps the msgType of the message that created it; later board messages still
    // match it because its check ignores case.
    if (sequenceTunnel == null) {
      sequenceTunnel = new SequenceTunnelImpl(classMessage.getMsgType());
    }

    // A new listener is not ready, and it becomes not ready again once its idle timeout stops it,
    // so onReset restarts its thread before the message is handed over.
    if (!sequenceTunnel.isReady()) {
      sequenceTunnel.onReset();
    }

    sequenceTunnel.onMessage(classMessage);
  }

  /**
   * Synchronized with start, so accepting a message and recording it as the last one can't
   * interleave with start overwriting that record.
   */
  private synchronized void routeIfAccepted(ClassroomMessage tobeRouted) {
    if (PatchProxy.proxy(new Object[]{tobeRouted}, this, redirect, false, 6013).isSupported) {
      return;
    }

    if (dispatchStrategy.accepts(tobeRouted)) {
      sendToRouter(tobeRouted);
      // Recorded only after the message is enqueued, so rejected messages never become the
      // filter's last message.
      dispatchStrategy.recordLastMessage(tobeRouted);
    }
  }

  private boolean isFsmChannel(String type) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, redirect, false, 6014);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    return "fsm".equalsIgnoreCase(type);
  }

  private boolean isBoardChannel(String type) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, redirect, false, 6015);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    return "board".equalsIgnoreCase(type);
  }

  /**
   * Enqueues with no further checks; fsm messages reach it only after the filter accepts them.
   */
  public void sendToRouter(ClassroomMessage tobeRouted) {
    if (PatchProxy.proxy(new Object[]{tobeRouted}, this, redirect, false, 6016).isSupported) {
      return;
    }
    ChannelLogger.log(TAG, tobeRouted.getSeqId()
        + "sendToMessageRouter " + tobeRouted.getMsgId());
    router.enqueue(tobeRouted);
  }

  @Override
  public synchronized void start() {
    if (PatchProxy.proxy(new Object[0], this, redirect, false, 6017).isSupported) {
      return;
    }

    // Records null as the filter's last message; routeIfAccepted later overwrites it with each
    // accepted fsm message.
    dispatchStrategy.recordLastMessage(null);
  }

  public static class PrivilegedComparator implements Comparator {
    public static ChangeQuickRedirect redirect;

    @Override
    public int compare(Object o1, Object o2) {

      return compareMessages((ClassroomMessage) o1, (ClassroomMessage) o2);
    }

    /**
     * Orders by msgId ascending. For ids 5 and 9, 5 - 9 = -4, which gives -1, so 5 sorts first.
     * Equal ids give 0, which the set treats as the same element.
     */
    public int compareMessages(ClassroomMessage classMessage1, ClassroomMessage classMessage2) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classMessage1, classMessage2}, this, redirect, false, 6018);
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
