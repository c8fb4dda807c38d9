/*
 * Rejects a message only when it is in the same room as the last recorded message and both carry
 * positive sequence ids that do not increase. accepts only compares, so the caller must call
 * recordLastMessage for later comparisons to move forward.
 */
package com.edu.classroom.channel.sequence;

import androidx.annotation.NonNull;

import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.monitor2.ChannelLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DuplicateFilter implements MessageFilter {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static final String logTag = "e";

  private volatile ClassroomMessage lastMessage;

  @Override
  public boolean accepts(@NonNull ClassroomMessage message) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 5984);
    if (result.isSupported) { return (Boolean) result.result; }

    if (lastMessage == null) {
      return true;
    }
    // A room change always passes, so the first message of a new room is never compared with the
    // old room's sequence.
    if (message.getRoomId() != lastMessage.getRoomId()) {
      return true;
    }
    if (hasValidSeqIds(message)) {
      // Example: with a last seq of 10, a message with seq 10 or 9 is rejected and both messages
      // are logged, while seq 11 passes.
      boolean isAccepted = message.getSeqId() > lastMessage.getSeqId();

      if (!isAccepted) {
        ChannelLogger.log(logTag, "last msg: " + lastMessage);
        ChannelLogger.log(logTag, "invalid msg: " + message);
      }
      return isAccepted;
    }

    return true;
  }

  private boolean hasValidSeqIds(@NonNull ClassroomMessage message) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 5985);
    if (result.isSupported) { return (Boolean) result.result; }
    // An id of zero or below on either side turns sequencing off for this pair, and accepts then
    // lets the message through. This method is only reached after lastMessage has been checked for
    // null.
    if (message.getSeqId() <= 0 || lastMessage.getSeqId() <= 0) {
      return false;
    }

    return true;
  }

  @Override
  public void recordLastMessage(@NonNull ClassroomMessage message) {
    this.lastMessage = message;
  }

}
