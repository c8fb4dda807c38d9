/*
 * Builds an RtcStreamProvider from an RtcEngine2 and a UserStateController. create() or the
 * constructor stores a provider for each. get() asks the engine provider and then the user-state
 * provider, and passes both values to newInstance(), which constructs a new RtcStreamProvider.
 * Nothing is cached, so each get() call makes another object.
 */
package com.edu.equipment;

import com.edu.classroom.rtc.api.RtcEngine2;
import com.edu.classroom.user.api.UserStateController;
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
public final class RtcStreamProviderFactory implements Factory<RtcStreamProvider> {
  private final Provider<? extends RtcEngine2> rtcManagerProvider;

  private final Provider<? extends UserStateController> userInfoManagerProvider;

  public RtcStreamProviderFactory(Provider<? extends RtcEngine2> rtcManagerProvider, Provider<? extends UserStateController> userInfoManagerProvider) {
    this.rtcManagerProvider = rtcManagerProvider;
    this.userInfoManagerProvider = userInfoManagerProvider;
  }

  @Override
  public RtcStreamProvider get() {
    return newInstance(rtcManagerProvider.get(), userInfoManagerProvider.get());
  }

  public static RtcStreamProviderFactory create(Provider<? extends RtcEngine2> rtcManagerProvider, Provider<? extends UserStateController> userInfoManagerProvider) {
    return new RtcStreamProviderFactory(rtcManagerProvider, userInfoManagerProvider);
  }

  // Arguments follow the constructor order, engine first and then the user-state controller, with
  // no provider involved.
  public static RtcStreamProvider newInstance(RtcEngine2 rtcManager, UserStateController userInfoManager) {
    return new RtcStreamProvider(rtcManager, userInfoManager);
  }
}
