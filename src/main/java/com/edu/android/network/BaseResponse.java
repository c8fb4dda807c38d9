/*
 * Gson fills the public fields. errorCode is read from err_no or error_code, whichever appears; if
 * both appear, the later one wins. The getters and both checks read only errorCode.
 */
package com.edu.android.network;

import com.google.gson.annotations.SerializedName;

/**
 * Common envelope of the JSON replies: message, err_no and the payload in data. err_no 0 is
 * success; 10002 (UserNotLogin) means the session has expired.
 */
public class BaseResponse<T> {

    private static final int ERR_NO_SUCCESS = 0;
    private static final int ERR_NO_USER_NOT_LOGIN = 10002;

    @SerializedName("message")
    public String message;

    @SerializedName(value = "err_no", alternate = {"error_code"})
    public int errorCode;

    @SerializedName("err_tips")
    public String errTips;

    @SerializedName("data")
    public T data;

    public int getCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }

    /**
     * A reply that has neither key leaves errorCode at 0, so it counts as success.
     */
    public boolean isSuccess() {
        return errorCode == ERR_NO_SUCCESS;
    }

    public boolean isSessionExpired() {
        return errorCode == ERR_NO_USER_NOT_LOGIN;
    }

    @Override
    public String toString() {
        // data is left out of the text.
        return "BaseResponse{message='" + message + "', errorCode=" + errorCode + ", errTips='" + errTips + "'}";
    }
}
