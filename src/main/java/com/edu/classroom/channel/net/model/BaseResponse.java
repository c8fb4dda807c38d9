/*
 * Base class of poll response models. Gson fills statusCode from status_code.
 */
package com.edu.classroom.channel.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status of a poll response: 0 (also when absent, as in protobuf replies) means success.
 */
public class BaseResponse {
    @SerializedName("status_code")
    protected int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Any nonzero code, negative ones included, counts as failure.
     */
    public boolean isSuccessful() {
        return statusCode == 0;
    }
}
