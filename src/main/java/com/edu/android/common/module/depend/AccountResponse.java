/*
 * Gson-mapped server response that adds a user_info object carrying name, avatar URL, new-user
 * flag and phone on top of BaseResponse.
 */
package com.edu.android.common.module.depend;

import com.edu.android.network.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class AccountResponse extends BaseResponse {
    @SerializedName("user_info")
    public UserInfo2 userInfo;

    public class UserInfo2 {
        @SerializedName("name")
        public String name;
        @SerializedName("avatar_url")
        public String avatarUrl;
        @SerializedName("is_new")
        public boolean isNew;
        @SerializedName("phone")
        public String phone;
    }
}
