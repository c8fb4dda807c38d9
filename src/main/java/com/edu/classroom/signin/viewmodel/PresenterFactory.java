/*
 * Dagger factory for SignInViewModel. It holds three providers, for the room session, the
 * sign-state store and a String id. Each get() goes through createInstance(), which reads all
 * three providers at that moment and passes the values to newPresenter(), so each call builds a
 * fresh view model. The constructor and create() take the providers in the same room, store, id
 * order, and every method first lets the patch hook in changeRedirect answer.
 */
package com.edu.classroom.signin.viewmodel;

import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.signin.store.SignStateStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory {
  public static ChangeQuickRedirect changeRedirect;
  /**
   * Supplies the String that the view model receives as roomId.
   */
  private final Provider<String> idProvider;
  private final Provider<RoomSession2> roomProvider;
  private final Provider<SignStateStore> signInProvider;

  public PresenterFactory(Provider<RoomSession2> roomProvider, Provider<SignStateStore> signInProvider, Provider<String> idProvider) {
    this.roomProvider = roomProvider;
    this.signInProvider = signInProvider;
    this.idProvider = idProvider;
  }

  public SignInViewModel createInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10980);
    if (proxy.isSupported) {
      return (SignInViewModel) proxy.result;
    }
    // The providers are read on every call, so a provider that yields new objects gives each view
    // model its own.
    return newPresenter(this.roomProvider.get(), this.signInProvider.get(), this.idProvider.get());
  }

  public static PresenterFactory create(Provider<RoomSession2> roomProvider, Provider<SignStateStore> signInProvider, Provider<String> idProvider) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomProvider, signInProvider, idProvider}, null, changeRedirect, true, 10981);
    if (proxy.isSupported) {
      return (PresenterFactory) proxy.result;
    }
    return new PresenterFactory(roomProvider, signInProvider, idProvider);
  }

  /**
   * Static, so a view model can be built from plain values without any providers.
   */
  public static SignInViewModel newPresenter(RoomSession2 roomSession2, SignStateStore signStateStore, String roomId) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomSession2, signStateStore, roomId}, null, changeRedirect, true, 10982);
    if (proxy.isSupported) {
      return (SignInViewModel) proxy.result;
    }
    return new SignInViewModel(roomSession2, signStateStore, roomId);
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
