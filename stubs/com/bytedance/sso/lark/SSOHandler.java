/* Stand-in for ByteDance's Lark SSO SSOHandler (not served): what the app supplies to the Lark sign-in page. */
package com.bytedance.sso.lark;

import android.content.Context;

public interface SSOHandler {
    String getCustomSecretPath();

    boolean isDebugMode(Context context);

    void onUserInfoAcquired(String email);

    void printLog(String tag, String msg);

    void onSSOSuccess();

    long getLastSSOTimestamp();

    boolean isLocalTest(Context context);

    void saveSSOTimestamp(long timestamp);
}
