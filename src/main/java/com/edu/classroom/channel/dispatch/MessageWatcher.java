/*
 * Receives, on the dispatcher's background thread, each message of the type it was registered for.
 */
package com.edu.classroom.channel.dispatch;

import com.edu.classroom.channel.message.ClassroomMessage;

public interface MessageWatcher {
  void onMessage(ClassroomMessage message);
}
