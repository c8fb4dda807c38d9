/*
 * Two-step check: accepts judges a message, and recordLastMessage stores what later checks compare
 * against.
 */
package com.edu.classroom.channel.sequence;

import androidx.annotation.NonNull;

import com.edu.classroom.channel.message.ClassroomMessage;

public interface MessageFilter {
  boolean accepts(@NonNull ClassroomMessage message);

  void recordLastMessage(@NonNull ClassroomMessage message);
}
