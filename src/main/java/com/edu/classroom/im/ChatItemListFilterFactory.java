/*
 * Every get() builds a new StudentSystemEventFilter, typed as ChatItemListFilter, while create()
 * always returns the same shared factory.
 */
package com.edu.classroom.im;

import com.edu.classroom.im.api.ChatItemListFilter;
import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the chat list filter of the student app (StudentSystemEventFilter: hides students entering and leaving, shows a lifted ban only to its user).
 */
public final class ChatItemListFilterFactory implements Factory<ChatItemListFilter> {
  @Override
  public ChatItemListFilter get() {
    return newInstance();
  }

  public static ChatItemListFilterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatItemListFilter newInstance() {
    return new StudentSystemEventFilter();
  }

  /**
   * The JVM initializes this holder, and with it INSTANCE, once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ChatItemListFilterFactory INSTANCE = new ChatItemListFilterFactory();
  }
}
