/*
 * Dependency-injection factory for MessageNetworkFetcher: get() builds a new fetcher on each call,
 * taking a RetrofitClient from the provider at that moment rather than at construction. create()
 * and the constructor only store the provider; newInstance() builds a fetcher from a client the
 * caller already holds.
 */
package com.edu.classroom.message.repo.fetcher;

import com.edu.classroom.base.network.RetrofitClient;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Written in the form dagger-compiler gives a factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageNetworkFetcherFactory implements Factory<MessageNetworkFetcher> {
  private final Provider<RetrofitClient> retrofitProvider;

  public MessageNetworkFetcherFactory(Provider<RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MessageNetworkFetcher get() {
    return newInstance(retrofitProvider.get());
  }

  public static MessageNetworkFetcherFactory create(Provider<RetrofitClient> retrofitProvider) {
    return new MessageNetworkFetcherFactory(retrofitProvider);
  }

  public static MessageNetworkFetcher newInstance(RetrofitClient retrofit) {
    return new MessageNetworkFetcher(retrofit);
  }
}
