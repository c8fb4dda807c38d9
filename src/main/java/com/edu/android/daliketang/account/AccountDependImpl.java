/*
 * Stores and reads the current account's profile, session key and per-user UI flags in the user
 * preference store from SpHelper, and tells registered listeners about login and logout. Getters
 * read one key each and fall back to a default, and setters write through the editor with either
 * commit or apply. Logout passes the string "user_logout" with a callback; when that callback
 * reports success, it clears the stored fields, resets AppLog and publishes the logout event.
 * onSessionExpired only blanks the session key before publishing. Most methods first offer the
 * call to PatchProxy and, when it reports the call as handled, return its result instead of
 * running the body.
 */
package com.edu.android.daliketang.account;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.router.g_2;
import com.bytedance.sdk.account.api.a.a_2;
import com.bytedance.sdk.account.api.a.c_2;
import com.bytedance.sdk.account.b.d;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.module.depend.AccountResponse;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Keep
public class AccountDependImpl implements IAccountDepend {
    private static final String TAG = "AccountDependImpl";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Plain ArrayList: add, remove and the publish loops are not synchronized. The publish loops
     * iterate over a copy, so a listener that registers or unregisters from inside onLogin or
     * onLogout does not disturb the loop in progress.
     */
    private List<IAccountDepend.AccountListener> accountListenerList = new ArrayList<>();

    @Override
    public String getServicePhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpHelper.getUserSp(BaseApplication.getApplication()).getString("service_phone", "");
    }

    @Override
    public String getUserName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2098);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The resource default applies only while no name has been stored. clearUserInfo writes an
        // empty name rather than removing the key.
        return SpHelper.getUserSp(BaseApplication.getApplication()).getString("name", BaseApplication.getApplication().getString(R.string.account_default_name));
    }

    @Override
    public String getUserPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2099);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpHelper.getUserSp(BaseApplication.getApplication()).getString("phone_key", "");
    }

    @Override
    public String getSessonKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2100);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty value means no session, as after onSessionExpired or clearUserInfo. isLogin
        // checks the same key.
        return SpHelper.getUserSp(BaseApplication.getApplication()).getString("session_key", "");
    }

    private void getUserInfoDetailSuccess(AccountResponse accountResponse) {
        if (PatchProxy.proxy(new Object[]{accountResponse}, this, changeQuickRedirect, false, 2101).isSupported) {
            return;
        }
        // Copies four fields from the response's userInfo in a single commit. A null userInfo
        // throws before anything is written.
        AccountResponse.UserInfo2 userInfo = accountResponse.userInfo;
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("name", userInfo.name).putString("avatar", userInfo.avatarUrl).putBoolean("is_new", userInfo.isNew).putString("phone_key", userInfo.phone).commit();
    }

    @Override
    public void getUserInfoDetail(IAccountDepend.UserInfoCallback userInfoCallback) {
    }

    @Override
    public int updateUserInfo(String userName, String avatar, String smsCode) {
        return 0;
    }

    @Override
    public void saveUserAvatar(String avatar) {
        if (PatchProxy.proxy(new Object[]{avatar}, this, changeQuickRedirect, false, 2102).isSupported) {
            return;
        }
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("avatar", avatar).commit();
    }

    @Override
    public void gotoLogin(Activity activity, String enterFrom) {
        if (PatchProxy.proxy(new Object[]{activity, enterFrom}, this, changeQuickRedirect, false, 2103).isSupported) {
            return;
        }
        g_2.a(activity, "//account/msg_or_password_login").a("enter_from", enterFrom).a();
    }

    @Override
    public void saveOriginPhone(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 2104).isSupported) {
            return;
        }
        // complate_phone is one of the two keys isLogin checks, and clearUserInfo never resets it.
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("complate_phone", phone).commit();
    }

    @Override
    public String getOriginPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2105);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads complate_phone, which is separate from the phone_key that getUserPhone reads.
        return SpHelper.getUserSp(BaseApplication.getApplication()).getString("complate_phone", "");
    }

    @Override
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2106);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty after clearUserInfo, which makes every per-user flag key fall back to its bare
        // prefix.
        return SpHelper.getUserSp(BaseApplication.getApplication()).getString("user_id", "");
    }

    @Override
    public String getGrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2107);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpHelper.getUserSp(BaseApplication.getApplication()).getString("grade", "");
    }

    @Override
    public int getGender() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2108);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns 0 when no gender has been saved, the same value that saveGender(0) stores.
        return SpHelper.getUserSp(BaseApplication.getApplication()).getInt("gender", 0);
    }

    @Override
    public void saveUserName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2109).isSupported) {
            return;
        }
        // The flag key is built from the current user id, so the flag is per user. With id "42"
        // the key is "has_set_name42", and with no stored id it is plain "has_set_name".
        // hasSetName reads the same key, so the user id has to be stored before this call for the
        // two to match later.
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("name", name).putBoolean("has_set_name" + getUserId(), true).commit();
    }

    @Override
    public void saveServicePhone(String servicePhone) {
        if (PatchProxy.proxy(new Object[]{servicePhone}, this, changeQuickRedirect, false, 2110).isSupported) {
            return;
        }
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("service_phone", servicePhone).commit();
    }

    @Override
    public void saveGrade(String grade) {
        if (PatchProxy.proxy(new Object[]{grade}, this, changeQuickRedirect, false, 2111).isSupported) {
            return;
        }
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("grade", grade).commit();
    }

    @Override
    public void saveGender(int gender) {
        if (PatchProxy.proxy(new Object[]{new Integer(gender)}, this, changeQuickRedirect, false, 2112).isSupported) {
            return;
        }
        SpHelper.getUserEditor(BaseApplication.getApplication()).putInt("gender", gender).commit();
    }

    @Override
    public void saveuserPhone(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 2113).isSupported) {
            return;
        }
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("phone_key", phone).commit();
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2114);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Logged in means both session_key and complate_phone are non-empty, and TextUtils.isEmpty
        // also treats null as empty. clearUserInfo and onSessionExpired blank the session key,
        // which is enough to make this false while the origin phone stays stored.
        return (TextUtils.isEmpty(SpHelper.getUserSp(BaseApplication.getApplication()).getString("session_key", "")) || TextUtils.isEmpty(SpHelper.getUserSp(BaseApplication.getApplication()).getString("complate_phone", ""))) ? false : true;
    }

    @Override
    public boolean isNew() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2115);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Within this class, only getUserInfoDetailSuccess writes is_new, and clearUserInfo leaves
        // it, so the last stored value persists across logout.
        return SpHelper.getUserSp(BaseApplication.getApplication()).getBoolean("is_new", false);
    }

    @Override
    public void onSessionExpired() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2116).isSupported) {
            return;
        }
        // Only the session key is blanked. The profile fields and user id stay, so getUserId and
        // the per-user flags still resolve to the same user.
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("session_key", "").apply();
        AppLog.setSessionKey("");
        publishLogoutEvent();
    }

    @Override
    public void logout(final IAccountDepend.LogoutCallback logoutCallback) {
        if (PatchProxy.proxy(new Object[]{logoutCallback}, this, changeQuickRedirect, false, 2117).isSupported) {
            return;
        }
        d.b(BaseApplication.getApplication()).a("user_logout", null, new a_2<c_2>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(c_2 response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2133).isSupported) {
                    return;
                }
                // When logoutCallback is null, nothing is cleared and no event is published, even
                // if the response reports success.
                boolean success = response.b;
                if (logoutCallback != null) {
                    if (success) {
                        // Local data is cleared and AppLog is reset before onSuccess runs, so the
                        // callback already sees isLogin() as false. Listeners are notified later,
                        // through the handler post in publishLogoutEvent.
                        AccountDependImpl.this.clearUserInfo();
                        AppLog.setUserId(0L);
                        AppLog.setSessionKey("");
                        logoutCallback.onSuccess();
                        AccountDependImpl.this.publishLogoutEvent();
                        return;
                    }
                    // On failure the stored session stays as it was.
                    logoutCallback.onFailure();
                }
            }
        });
    }

    @Override
    public void clearUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2118).isSupported) {
            return;
        }
        // complate_phone, grade, gender, is_new, service_phone, the launch dialog history and the
        // per-user flags are not cleared here.
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("session_key", "").putString("phone_key", "").putString("user_id", "").putString("name", "").putString("avatar", "").commit();
    }

    @Override
    public String getUserAvatar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2119);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpHelper.getUserSp(BaseApplication.getApplication()).getString("avatar", "");
    }

    @Override
    public boolean hasSetName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2120);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SpHelper.getUserSp(BaseApplication.getApplication()).getBoolean("has_set_name" + getUserId(), false);
    }

    @Override
    public boolean hasLoginSetNameWindowHasShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2121);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // setLoginSetNameWindowShow writes this exact key, so the prefix string has to stay
        // identical in both methods.
        return SpHelper.getUserSp(BaseApplication.getApplication()).getBoolean("login_set_name_window_hasshow_prefix" + getUserId(), false);
    }

    @Override
    public boolean hasClassroomSetNameWindowHasShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2122);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // setClassRoomSetnameWindowShow writes this exact key, so the prefix string has to stay
        // identical in both methods.
        return SpHelper.getUserSp(BaseApplication.getApplication()).getBoolean("classromm_set_name_window_hasshow_prefix" + getUserId(), false);
    }

    @Override
    public void setNameOK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2123).isSupported) {
            return;
        }
        // Writes the same key as saveUserName but leaves the stored name unchanged.
        SpHelper.getUserEditor(BaseApplication.getApplication()).putBoolean("has_set_name" + getUserId(), true).apply();
    }

    @Override
    public void setLoginSetNameWindowShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2124).isSupported) {
            return;
        }
        // Marks the prompt as shown for the current user id only, so a different user id starts
        // with the flag false.
        SpHelper.getUserEditor(BaseApplication.getApplication()).putBoolean("login_set_name_window_hasshow_prefix" + getUserId(), true).apply();
    }

    @Override
    public void setClassRoomSetnameWindowShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2125).isSupported) {
            return;
        }
        SpHelper.getUserEditor(BaseApplication.getApplication()).putBoolean("classromm_set_name_window_hasshow_prefix" + getUserId(), true).apply();
    }

    @Override
    public void setLastLaunchDialogScheme(String scheme) {
        if (PatchProxy.proxy(new Object[]{scheme}, this, changeQuickRedirect, false, 2126).isSupported) {
            return;
        }
        String lastLaunchDialogScheme = getLastLaunchDialogScheme();
        if (!TextUtils.isEmpty(lastLaunchDialogScheme)) {
            // prepend the new scheme and keep at most 10 of the previous ones
            String[] split = lastLaunchDialogScheme.split("@");
            StringBuilder sb = new StringBuilder();
            sb.append(scheme);
            sb.append("@");
            int i = 0;
            // Example: stored "a@b@c" and scheme "d" build "d@a@b@c". The loop stops at index 10,
            // so the new value holds at most eleven entries. split drops trailing empty strings,
            // and a scheme that itself contains "@" is read back later as several entries.
            while (i < split.length && i != 10) {
                sb.append(split[i]);
                if (i < split.length - 1) {
                    sb.append("@");
                }
                i++;
            }
            SpHelper.getUserEditor(BaseApplication.getApplication()).putString("last_launch_dialog_scheme", sb.toString()).apply();
            return;
        }
        // With no history yet, the scheme is stored alone, with no separator.
        SpHelper.getUserEditor(BaseApplication.getApplication()).putString("last_launch_dialog_scheme", scheme).apply();
    }

    @Override
    public String getLastLaunchDialogScheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2127);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpHelper.getUserSp(BaseApplication.getApplication()).getString("last_launch_dialog_scheme", "");
    }

    @Keep
    public void publishLoginEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2128).isSupported) {
            return;
        }
        // Posting to the handler from BaseApplication defers delivery, so listeners never run
        // inside this call, even when it is made on the handler's own thread.
        BaseApplication.Companion.getMainHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2134).isSupported) {
                    return;
                }
                for (IAccountDepend.AccountListener accountListener : new ArrayList<>(AccountDependImpl.this.accountListenerList)) {
                    accountListener.onLogin();
                }
            }
        });
    }

    @Keep
    public void publishLogoutEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2129).isSupported) {
            return;
        }
        // Delivery is deferred in the same way as in publishLoginEvent. logout and
        // onSessionExpired call this only after issuing their preference writes.
        BaseApplication.Companion.getMainHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2135).isSupported) {
                    return;
                }
                for (IAccountDepend.AccountListener accountListener : new ArrayList<>(AccountDependImpl.this.accountListenerList)) {
                    accountListener.onLogout();
                }
            }
        });
    }

    @Override
    public void registerAccountListener(IAccountDepend.AccountListener accountListener) {
        if (PatchProxy.proxy(new Object[]{accountListener}, this, changeQuickRedirect, false, 2130).isSupported) {
            return;
        }
        // Null is ignored, but duplicates are kept, so a listener added twice is called twice for
        // each event.
        if (accountListener != null) {
            this.accountListenerList.add(accountListener);
        }
    }

    @Override
    public void unRegisterAccountListener(IAccountDepend.AccountListener accountListener) {
        if (PatchProxy.proxy(new Object[]{accountListener}, this, changeQuickRedirect, false, 2131).isSupported) {
            return;
        }
        // ArrayList.remove drops only the first matching entry, so a listener registered twice
        // needs two calls. Removing a listener that is not registered, or null, changes nothing.
        this.accountListenerList.remove(accountListener);
    }

    @Override
    public JSONObject getUserJSONObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2132);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is swallowed, so a partly filled object can be returned. With
        // nothing stored, the values are the getters' defaults.
        try {
            jsonObject.put("user_id", getUserId());
            jsonObject.put("user_name", getUserName());
            jsonObject.put("avatar_url", getUserAvatar());
        } catch (Exception unused) {
        }
        return jsonObject;
    }
}
