/*
 * Base type for chat entries; it declares only a source-retained ViewType annotation.
 */
package com.edu.classroom.im.api.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseChatInfo {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

}
