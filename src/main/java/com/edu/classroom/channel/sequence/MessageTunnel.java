/*
 * Contract for a stage that takes classroom messages one at a time and has a separate start call.
 */
package com.edu.classroom.channel.sequence;

import com.edu.classroom.channel.message.ClassroomMessage;

public interface MessageTunnel {

  void tunnelMessage(ClassroomMessage classMessage);

  void start();
}
