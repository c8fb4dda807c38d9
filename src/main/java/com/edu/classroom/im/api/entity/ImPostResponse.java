/*
 * The response type returned by submitMyMessage, extending ApiResponse with a source-only
 * ERROR_TYPE annotation.
 */
package com.edu.classroom.im.api.entity;

import com.edu.classroom.base.network.ApiResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImPostResponse extends ApiResponse {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ERROR_TYPE {
    }

}
