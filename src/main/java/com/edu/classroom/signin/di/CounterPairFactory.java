/*
 * Dagger factory for a Pair of Integer and ViewHolderFactory. get() calls createInstance(), which
 * defers to the static provideCounterPair(), and that takes the pair from
 * AvatarItemModule.AvatarItemProviders.provideAvatarItem(). Each method first offers the call to
 * the patch hook in changeRedirect.
 */
package com.edu.classroom.signin.di;

import com.android.clivia.ViewHolderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Pair;

public final class CounterPairFactory implements Factory {
  public static ChangeQuickRedirect changeRedirect;

  public static Pair<Integer, ViewHolderFactory> provideCounterPair() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 10858);
    if (proxy.isSupported) {
      return (Pair) proxy.result;
    }
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so callers never get a null pair from here.
    return Preconditions.checkNotNull(AvatarItemModule.AvatarItemProviders.provideAvatarItem(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public Pair<Integer, ViewHolderFactory> createInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10856);
    if (proxy.isSupported) {
      return (Pair) proxy.result;
    }
    return provideCounterPair();
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
