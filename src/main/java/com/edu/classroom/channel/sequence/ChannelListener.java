/*
 * Callbacks for a channel consumer: message delivery, a readiness query and a reset notice.
 */
package com.edu.classroom.channel.sequence;

import com.edu.classroom.channel.message.ClassroomMessage;

public interface ChannelListener {
  void onMessage(ClassroomMessage message);

  boolean isReady();

  void onReset();
}
