/*
 * Gson fills these public fields from the avatar upload reply, and isSuccess judges the reply by
 * err_no alone.
 */
package com.edu.android.daliketang.mine.model;

import com.google.gson.annotations.SerializedName;

/** Reply of the legacy avatar upload (POST /ev/me/v1/upload_avatar/). */
public class AvatarUploadResult {

    /** 0 on success. */
    @SerializedName("err_no")
    public int errNo;

    /** What the server says about a failure. */
    @SerializedName("message")
    public String message;

    /** Address of the stored avatar. */
    @SerializedName("avatar_url")
    public String avatarUrl;

    /**
     * A reply without err_no leaves the int at 0, so it counts as success.
     */
    public boolean isSuccess() {
        return errNo == 0;
    }
}
