/*
 * Builds UserEquipmentManager objects in two steps. newInstance calls the constructor with a name
 * and a message bus. get then sets the user repository through UserMembersInjector. create only
 * wraps the three providers. PatchProxy is consulted first in every method, and a result marked
 * supported is returned as is.
 */
package com.edu.classroom.user;

import com.edu.classroom.message.MessageBus;
import com.edu.classroom.user.repo.UserRepo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserFactory implements Factory<UserEquipmentManager> {
    public static ChangeQuickRedirect redirect;
    private final Provider<String> nameProvider;

    private final Provider<MessageBus> messageProvider;

    /**
     * Read only inside get, never passed to the constructor; the repository reaches the object by
     * field injection instead.
     */
    private final Provider<UserRepo> repoProvider;

    public UserFactory(
            Provider<String> nameProvider,
            Provider<MessageBus> messageProvider,
            Provider<UserRepo> userRepoProvider) {
        this.nameProvider = nameProvider;
        this.messageProvider = messageProvider;
        this.repoProvider = userRepoProvider;
    }

    @Override
    public UserEquipmentManager get() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], this, redirect, false, 12692);
        if (!ret.isSupported) {
            // The repository is assigned after construction, so the UserEquipmentManager
            // constructor runs while userRepo is still unset, and callers of newInstance alone get
            // an object without it.
            UserEquipmentManager instance = newInstance(nameProvider.get(), messageProvider.get());
            UserMembersInjector.injectRepo(instance, repoProvider.get());
            return instance;
        }
        // A supported proxy result skips the injectRepo step, so that object's repository is
        // whatever the returned object already holds.
        return (UserEquipmentManager) ret.result;

    }

    public static UserFactory create(
            Provider<String> nameProvider,
            Provider<MessageBus> messageProvider,
            Provider<UserRepo> userRepoProvider) {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{nameProvider, messageProvider, userRepoProvider}, null, redirect, true, 12693);
        if (!ret.isSupported) {
            return new UserFactory(nameProvider, messageProvider, userRepoProvider);
        }
        return (UserFactory) ret.result;

    }

    public static UserEquipmentManager newInstance(
            String name, MessageBus messageBus) {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{name, messageBus}, null, redirect, true, 12694);
        if (!ret.isSupported) {
            return new UserEquipmentManager(name, messageBus);
        }
        return (UserEquipmentManager) ret.result;

    }
}
