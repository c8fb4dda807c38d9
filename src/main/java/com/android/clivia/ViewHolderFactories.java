/*
 * Dagger factory for one set entry. Both get() and the static create() call
 * ViewHolderModule.INSTANCE.provideViewHolderEntry() on every request, so nothing is cached, and a
 * null result throws with the @Provides message instead of entering the set.
 */
package com.android.clivia;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Pair;

/**
 * Written in the form dagger-compiler gives a factory for ViewHolderModule's @IntoSet entry: the
 * placeholder item's layout id paired with its holder factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewHolderFactories implements Factory<Pair<Integer, ViewHolderFactory>> {
  @Override
  public Pair<Integer, ViewHolderFactory> get() {
    return create();
  }

  public static Pair<Integer, ViewHolderFactory> create() {
    return Preconditions.checkNotNull(ViewHolderModule.INSTANCE.provideViewHolderEntry(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
