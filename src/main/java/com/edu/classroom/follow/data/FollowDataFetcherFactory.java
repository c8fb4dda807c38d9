/*
 * Hands out FollowDataFetcher instances: get() and newInstance() build a new one on every call,
 * while create() returns the single factory kept in InstanceHolder.
 */
package com.edu.classroom.follow.data;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the decoder of follow data carried by the fsm message.
 */
public final class FollowDataFetcherFactory implements Factory<FollowDataFetcher> {
  @Override
  public FollowDataFetcher get() {
    return newInstance();
  }

  public static FollowDataFetcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FollowDataFetcher newInstance() {
    return new FollowDataFetcher();
  }

  private static final class InstanceHolder {
    private static final FollowDataFetcherFactory INSTANCE = new FollowDataFetcherFactory();
  }
}
