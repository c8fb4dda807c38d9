/*
 * Sets UserEquipmentManager.userRepo directly; UserFactory.get calls this immediately after
 * construction.
 */
package com.edu.classroom.user;

import com.edu.classroom.user.repo.UserRepo;
import dagger.internal.InjectedFieldSignature;

public final class UserMembersInjector {
    @InjectedFieldSignature("com.edu.classroom.user.UserEquipmentManager.userRepo")
    public static void injectRepo(UserEquipmentManager instance, UserRepo repo) {
        instance.userRepo = repo;
    }
}
