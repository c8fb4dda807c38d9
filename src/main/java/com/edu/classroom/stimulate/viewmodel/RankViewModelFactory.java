/*
 * Dagger factory that assembles a RankViewModel from four providers: the award-rank API, the user
 * state controller, a String, and the AwardCurrency. create() stores the providers. Each get()
 * runs provideViewModel(), which reads all four providers afresh and passes their values to the
 * static newViewModel(), so every call yields a new view model. create(), provideViewModel() and
 * newViewModel() each first offer their arguments to PatchProxy through the static patchRedirect,
 * and return the proxy's result when it reports isSupported.
 */
package com.edu.classroom.stimulate.viewmodel;

import com.edu.classroom.stimulate.common.AwardRankApi;
import com.edu.classroom.user.api.UserStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import edu.drariza.common.AwardCurrency;

import javax.inject.Provider;

public final class RankViewModelFactory implements Factory<RankViewModel> {

  public static ChangeQuickRedirect patchRedirect;

  private final Provider<AwardRankApi> repositoryProvider;

  private final Provider<UserStateController> userProvider;

  /**
   * Supplies a String, which reaches RankViewModel as roomId.
   */
  private final Provider<String> textProvider;

  private final Provider<AwardCurrency> currencyProvider;

  @Override
  public RankViewModel get() {
    return provideViewModel();
  }

  public RankViewModelFactory(Provider<AwardRankApi> repositoryProvider,
      Provider<UserStateController> userProvider,
      Provider<String> textProvider, Provider<AwardCurrency> currencyProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userProvider = userProvider;
    this.textProvider = textProvider;
    this.currencyProvider = currencyProvider;
  }

  public RankViewModel provideViewModel() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11389);
    if (proxyResult.isSupported) {
      return (RankViewModel) proxyResult.result;
    }
    // The providers are read left to right, each get() once per view model, and their order must
    // match newViewModel's parameters.
    return newViewModel(repositoryProvider.get(), userProvider.get(), textProvider.get(),
        currencyProvider.get());
  }

  public static RankViewModelFactory create(Provider<AwardRankApi> repositoryProvider,
      Provider<UserStateController> userProvider, Provider<String> textProvider,
      Provider<AwardCurrency> currencyProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{repositoryProvider, userProvider, textProvider, currencyProvider}, null, patchRedirect, true, 11390);
    if (proxyResult.isSupported) {
      return (RankViewModelFactory) proxyResult.result;
    }
    return new RankViewModelFactory(repositoryProvider, userProvider, textProvider, currencyProvider);
  }

  /**
   * Being public and static, it can build the view model from values a caller already has, without
   * the providers.
   */
  public static RankViewModel newViewModel(AwardRankApi repository,
      UserStateController userInfoManager, String roomId, AwardCurrency awardCurrency) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{repository, userInfoManager, roomId, awardCurrency}, null, patchRedirect, true, 11391);
    if (proxyResult.isSupported) {
      return (RankViewModel) proxyResult.result;
    }
    return new RankViewModel(repository, userInfoManager, roomId, awardCurrency);
  }
}
