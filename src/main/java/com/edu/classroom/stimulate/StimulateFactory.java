/*
 * Builds AwardConfigPresenter objects for Dagger in two steps. createInstance() passes the String
 * from nameProvider to the constructor as the room id, then hands the AwardConfigApi from
 * dependencyProvider to StimulateInjector, which stores it in the presenter's repo field. Both
 * providers are read on every call, and every method first lets the patch hook in changeRedirect
 * answer.
 */
package com.edu.classroom.stimulate;

import com.edu.classroom.stimulate.common.AwardConfigApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StimulateFactory implements Factory {
  public static ChangeQuickRedirect changeRedirect;
  private final Provider<AwardConfigApi> dependencyProvider;
  /**
   * Yields the String given to the presenter's constructor as roomId.
   */
  private final Provider<String> nameProvider;

  public StimulateFactory(Provider<String> nameProvider, Provider<AwardConfigApi> dependencyProvider) {
    this.nameProvider = nameProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public AwardConfigPresenter createInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10997);
    if (proxy.isSupported) {
      return (AwardConfigPresenter) proxy.result;
    }
    AwardConfigPresenter newInstance = newInstance(this.nameProvider.get());
    // repo is filled only after construction, so the presenter's constructor cannot use it.
    StimulateInjector.injectDependency(newInstance, this.dependencyProvider.get());
    return newInstance;
  }

  public static StimulateFactory create(Provider<String> nameProvider, Provider<AwardConfigApi> dependencyProvider) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nameProvider, dependencyProvider}, null, changeRedirect, true, 10998);
    if (proxy.isSupported) {
      return (StimulateFactory) proxy.result;
    }
    return new StimulateFactory(nameProvider, dependencyProvider);
  }

  /**
   * Constructs the presenter without repo, which createInstance() fills in afterward.
   */
  public static AwardConfigPresenter newInstance(String roomId) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomId}, null, changeRedirect, true, 10999);
    if (proxy.isSupported) {
      return (AwardConfigPresenter) proxy.result;
    }
    return new AwardConfigPresenter(roomId);
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
