/*
 * Holds the mobile number, session key and user id that Gson maps from the JSON keys mobile,
 * session_key and user_id.
 */
package com.edu.android.daliketang.account.model;

import com.google.gson.annotations.SerializedName;

public class AccountSession {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("session_key")
    public String sessionKey;
    @SerializedName("user_id")
    public long userId;
}
