/*
 * Holds the chat network client. The constructor gets the API service factory from the shared
 * ClassroomServiceLocator, creates an ImApiService from it and keeps that service in apiService
 * for this instance.
 */
package com.edu.classroom.im.api.provider;

import com.edu.classroom.base.ClassroomServiceLocator;
import com.edu.classroom.im.api.provider.apiservice.ImApiService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImProvider {

    private static final String TAG = "ImProvider";

    @Retention(RetentionPolicy.SOURCE)
    public @interface MSG_TYPE {
    }

    private ImApiService apiService;

    public  ImProvider() {
        apiService = ClassroomServiceLocator.getInstance().getApiServiceFactory().create(ImApiService.class);
    }

}
