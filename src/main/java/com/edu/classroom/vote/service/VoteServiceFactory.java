/*
 * Makes VoteServiceImpl objects and hands them out as VoteService. Every get builds a new one with
 * no inputs.
 */
package com.edu.classroom.vote.service;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the vote service (VoteServiceImpl bound as VoteService).
 */
public final class VoteServiceFactory implements Factory<VoteService> {
  @Override
  public VoteService get() {
    return newInstance();
  }

  public static VoteServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VoteService newInstance() {
    return new VoteServiceImpl();
  }

  /**
   * The single factory is built lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final VoteServiceFactory INSTANCE = new VoteServiceFactory();
  }
}
