/*
 * Assigns a UserStateController to the userInfoManager field of StudentStatusAccountManager;
 * MaskControllerFactory.get calls this right after constructing the manager.
 */
package com.edu.classroom.teach.component.mask;

import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class MaskControllerInjector {
    @InjectedFieldSignature("com.edu.classroom.teach.component.mask.StudentStatusAccountManager.userInfoManager")
    public static void injectUserApi(StudentStatusAccountManager studentStatusAccountManager, UserStateController userStateController) {
        studentStatusAccountManager.userInfoManager = userStateController;
    }
}
