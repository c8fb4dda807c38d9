/*
 * Service contract for the current account: getters and savers for profile fields such as name,
 * avatar, phone, gender and grade, login state and session handling, flags recording whether
 * set-name prompts were shown, and login, logout and listener registration.
 */
package com.edu.android.common.module.depend;

import android.app.Activity;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface IAccountDepend extends IService {
    String getUserName();

    String getUserAvatar();

    String getUserId();

    String getUserPhone();

    String getServicePhone();

    String getSessonKey();

    JSONObject getUserJSONObject();

    boolean hasSetName();

    boolean isNew();

    void onSessionExpired();

    void clearUserInfo();

    boolean isLogin();

    void registerAccountListener(AccountListener listener);

    void unRegisterAccountListener(AccountListener listener);

    int updateUserInfo(String userName, String avatar, String smsCode);

    void setNameOK();

    boolean hasLoginSetNameWindowHasShow();

    void setLoginSetNameWindowShow();

    boolean hasClassroomSetNameWindowHasShow();

    void setClassRoomSetnameWindowShow();

    void getUserInfoDetail(UserInfoCallback callback);

    void saveUserName(String name);

    void saveUserAvatar(String avatar);

    void saveuserPhone(String phone);

    void saveOriginPhone(String phone);

    void saveServicePhone(String servicePhone);

    /**
     * The outcome of logging out is reported through onSuccess or onFailure of the given callback.
     */
    void logout(final LogoutCallback callback);

    void gotoLogin(Activity activity, String enterFrom);

    int getGender();

    void saveGender(int gender);

    String getGrade();

    void saveGrade(String grade);

    String getOriginPhone();

    void setLastLaunchDialogScheme(String scheme);

    String getLastLaunchDialogScheme();

    /**
     * Declares no methods, so as shown it carries no results.
     */
    public interface UserInfoCallback {
    }

    interface LogoutCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Listeners added with registerAccountListener are removed again with
     * unRegisterAccountListener.
     */
    interface AccountListener {
        void onLogin();

        void onLogout();
    }
}
