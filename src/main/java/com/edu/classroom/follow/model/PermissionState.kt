package com.edu.classroom.follow.model

/**
 * A follow has begun and waits for the record-audio permission; recording starts once it is
 * granted (AudioFollowManager.onAudioPermissionGrant).
 */
object PermissionState : FollowState()
