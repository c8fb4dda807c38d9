/*
 * Creates a PacketSubmitter on every get(), passing the RetrofitClient through the constructor.
 * The client is the only dependency and is taken from its provider anew on each call, so two
 * submitters can hold different clients if the provider hands out new ones.
 */
package com.edu.classroom.board;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new PacketSubmitter on each get().
 */
public final class PacketSubmitterFactory implements Factory<PacketSubmitter> {
  private final Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider;

  public PacketSubmitterFactory(Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PacketSubmitter get() {
    PacketSubmitter instance = newInstance(retrofitProvider.get());
    return instance;
  }

  public static PacketSubmitterFactory create(Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    return new PacketSubmitterFactory(retrofitProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static PacketSubmitter newInstance(com.edu.classroom.base.network.RetrofitClient retrofit) {
    return new PacketSubmitter(retrofit);
  }
}
