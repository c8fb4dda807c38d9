/*
 * A Room-annotated chat entry that extends BaseChatInfo and declares a source-only UserRole
 * annotation.
 */
package com.edu.classroom.im.api.entity;

import androidx.room.Entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Entity
public class ImChatInfo extends BaseChatInfo {

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserRole {
    }

}
