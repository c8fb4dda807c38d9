/*
 * Dagger factory for the map of holder factories keyed by layout id. Each get() asks setProvider
 * for the current set of pairs and passes it to
 * ViewHolderModule.INSTANCE.provideViewHolderFactories, so every call builds a new map from a new
 * set request and caches nothing.
 */
package com.android.clivia;

import java.util.Map;
import java.util.Set;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

/**
 * Written in the form dagger-compiler gives a factory for ViewHolderModule's map of holder
 * factories by layout id, built from the contributed pairs.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewHolderMapFactory implements Factory<Map<Integer, ViewHolderFactory>> {
  private final Provider<Set<Pair<Integer, ViewHolderFactory>>> setProvider;

  public ViewHolderMapFactory(Provider<Set<Pair<Integer, ViewHolderFactory>>> setProvider) {
    this.setProvider = setProvider;
  }

  @Override
  public Map<Integer, ViewHolderFactory> get() {
    return create(setProvider.get());
  }

  // Of the two static create overloads, this one wraps the provider for the graph; the other turns
  // an already fetched set into the map and rejects a null result.
  public static ViewHolderMapFactory create(Provider<Set<Pair<Integer, ViewHolderFactory>>> setProvider) {
    return new ViewHolderMapFactory(setProvider);
  }

  public static Map<Integer, ViewHolderFactory> create(Set<Pair<Integer, ViewHolderFactory>> set) {
    return Preconditions.checkNotNull(ViewHolderModule.INSTANCE.provideViewHolderFactories(set), "Cannot return null from a non-@Nullable @Provides method");
  }
}
