/*
 * Reports each dispatched message with a positive id as a channel_monitor event. The event carries
 * the message's ids, type, priority and timestamps, and the delay between sending and local
 * receipt. Board messages are also checked for order: one sent earlier than the previous board
 * message is logged as an error and not reported.
 */
package com.edu.classroom.channel.monitor;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.edu.classroom.base.monitor.ServiceReporter;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageMonitor {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Shared by all calls; holds the most recent board message seen, whether it arrived in order or
   * not.
   */
  private static ClassroomMessage lastBoardMessage;

  public static void reportMessage(@NonNull ClassroomMessage message) {
    if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5965).isSupported) {
      return;
    }
    if (isNonPositive(message.getMsgId())) {
      return;
    }
    if ("board".equalsIgnoreCase(message.getMsgType())) {
      // Example: the last board message was sent at 2000 and the next at 1500. The error is logged
      // and nothing is reported, but the 1500 message becomes the reference, so a following
      // message sent at 1800 is reported.
      if ((lastBoardMessage != null) && (lastBoardMessage.getSendTimestamp() > message.getSendTimestamp())) {
        Logger.e("monitorNew", "bad board data" + message);
        lastBoardMessage = message;
        return;
      } else {
        lastBoardMessage = message;
      }
    }

    JSONObject extra = new JSONObject();
    long localTime = System.currentTimeMillis();
    // The gap is in milliseconds, and it is negative when the sender's clock runs ahead of the
    // device clock.
    long gap = localTime - message.getSendTimestamp();
    long delaySecs = gap / 1000L;
    try {
      extra.put("channel_type", message.getChannelType());
      extra.put("event", "channel_data_filtered");
      extra.put("room_id", message.getRoomId());
      extra.put("msg_id", message.getMsgId());
      extra.put("seq_id", message.getSeqId());
      extra.put("msg_type", message.getMsgType());
      extra.put("priority", message.getPriority());
      extra.put("send_time", message.getSendTimestamp());
      extra.put("local_time", localTime);
      extra.put("msg_inqueue_stamp", message.getInqueueStamp());
      extra.put("gap", gap);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    ServiceReporter.INSTANCE.reportEvent("channel_monitor", extra);
  }

  private static boolean isNonPositive(long id) {
    return id <= 0;
  }
}
