/*
 * Supplies a Pair of an Integer and a ViewHolderFactory, built from a UserStateController, as a
 * Dagger Factory. On each call, get pulls the controller from the held Provider and hands it to
 * providePair. providePair delegates to StudentViewHolderModule.Companion.provideViewHolder and
 * rejects a null result. Both methods first consult the patch hook in changeRedirect and return
 * its result when the hook claims the call.
 */
package com.edu.classroom.student.di;

import com.android.clivia.ViewHolderFactory;
import com.edu.classroom.user.api.UserStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

public final class UserPairProvider implements Factory<Pair<Integer, ViewHolderFactory>> {
    public static ChangeQuickRedirect changeRedirect;
    private Provider<UserStateController> userProvider;

    public UserPairProvider(Provider<UserStateController> userProvider) {
        this.userProvider = userProvider;
    }

    @Override
    public Pair<Integer, ViewHolderFactory> get() {
        // When the hook reports isSupported, its result replaces the method body; instance methods
        // pass this and false, static methods pass null and true.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11560);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        return providePair(this.userProvider.get());
    }

    public static Pair<Integer, ViewHolderFactory> providePair(UserStateController userStateController) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userStateController}, null, changeRedirect, true, 11562);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        // A null from the module makes checkNotNull throw a NullPointerException carrying this
        // message, so callers never receive null.
        return Preconditions.checkNotNull(StudentViewHolderModule.Companion.provideViewHolder(userStateController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
