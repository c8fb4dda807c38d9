/*
 * Supplies, as a Dagger factory, the Integer and ViewHolderFactory pair from
 * StimulateModule.RankItemModule: get() calls providePair(), which calls the static createPair().
 * Both providePair() and createPair() first ask PatchProxy, driven by the static patchRedirect,
 * for a replacement result, and return it when it reports isSupported.
 */
package com.edu.classroom.stimulate.di;

import com.android.clivia.ViewHolderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Pair;

/**
 * Hands out the pair built by StimulateModule.RankItemModule.provideRankItem(). Nothing is cached here.
 */
public final class PairProvider implements Factory<Pair<? extends Integer, ? extends ViewHolderFactory>> {

  /**
   * Every proxy call in this class reads it, from the static method and the instance method alike.
   */
  public static ChangeQuickRedirect patchRedirect;

  @Override
  public Pair<Integer, ViewHolderFactory> get() {
    return providePair();
  }

  public Pair<Integer, ViewHolderFactory> providePair() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11050);
    if (proxyResult.isSupported) {
      return (Pair) proxyResult.result;
    }
    return createPair();
  }

  public static Pair<Integer, ViewHolderFactory> createPair() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 11052);
    if (proxyResult.isSupported) {
      return (Pair) proxyResult.result;
    }
    // checkNotNull throws with this message if the module method yields null, so get() never hands
    // back null.
    return Preconditions.checkNotNull(StimulateModule.RankItemModule.provideRankItem(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
