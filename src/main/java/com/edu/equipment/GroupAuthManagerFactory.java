/*
 * Builds a GroupAuthManager from a GroupAuthSource. The factory keeps only the source's provider.
 * get() asks that provider for a source on every call and passes it to newInstance(), which
 * constructs a new manager. create() is the static way to make the factory.
 */
package com.edu.equipment;

import com.edu.classroom.auth.api.GroupAuthSource;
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
public final class GroupAuthManagerFactory implements Factory<GroupAuthManager> {
  private final Provider<? extends GroupAuthSource> authorizeManagerProvider;

  public GroupAuthManagerFactory(Provider<? extends GroupAuthSource> authorizeManagerProvider) {
    this.authorizeManagerProvider = authorizeManagerProvider;
  }

  @Override
  public GroupAuthManager get() {
    return newInstance(authorizeManagerProvider.get());
  }

  public static GroupAuthManagerFactory create(Provider<? extends GroupAuthSource> authorizeManagerProvider) {
    return new GroupAuthManagerFactory(authorizeManagerProvider);
  }

  // Needs no provider, for callers that already hold the source.
  public static GroupAuthManager newInstance(GroupAuthSource authorizeManager) {
    return new GroupAuthManager(authorizeManager);
  }
}
