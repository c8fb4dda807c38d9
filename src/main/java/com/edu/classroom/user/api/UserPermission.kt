/*
 * Top-level extension and plain properties that combine flags from the user's microphone and
 * camera state with Android runtime permission checks. The "Server" variants need the state's
 * push-enabled, open and has_auth flags all to be true. The "Self" variants replace has_auth with
 * a live check of the device permission. Each permission check asks ContextCompat against
 * ClassroomConfig's context on every read, so nothing is cached.
 */
package com.edu.classroom.user.api

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.edu.classroom.base.config.ClassroomConfig
import edu.drariza.user.UserCameraState
import edu.drariza.user.UserMicrophoneState

/**
 * Only an explicit true counts, so any other value makes switching unavailable.
 */
val UserMicrophoneState.canSwitch get() = enable_push_audio == true

val UserCameraState.canSwitch get() = enable_push_video == true

/**
 * The receiver's fields are not read; the result needs both RECORD_AUDIO and MODIFY_AUDIO_SETTINGS
 * granted, the same test as hasAudioPermission below.
 */
fun UserMicrophoneState.hasPermissionSelf(): Boolean {
  val context = ClassroomConfig.instance.context
  val audioPermission =
    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
        PackageManager.PERMISSION_GRANTED
  val audioSettingsPermission =
    ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) ==
        PackageManager.PERMISSION_GRANTED

  return audioPermission && audioSettingsPermission
}

fun UserCameraState.hasPermissionSelf(): Boolean {
  val cameraPermission =
    ContextCompat.checkSelfPermission(
      ClassroomConfig.instance.context,
      Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

  return cameraPermission
}

/**
 * For example, push enabled and microphone open but has_auth false gives false.
 */
val UserMicrophoneState.enableFinalServer: Boolean
  get() = enable_push_audio && microphone_open && has_auth

val UserCameraState.enableFinalServer: Boolean
  get() = enable_push_video && camera_open && has_auth

/**
 * has_auth is not consulted here; the open, push-enabled camera also needs the CAMERA permission
 * granted right now.
 */
val UserCameraState.enableFinalSelf: Boolean
  get() {
    val target = enable_push_video && camera_open
    return target && hasCameraDevicePermission
  }

val UserMicrophoneState.enableFinalSelf: Boolean
  get() {
    val target = enable_push_audio && microphone_open
    return target && hasAudioPermission
  }

/**
 * A top-level property with no receiver, so any caller can query it; granting only one of the two
 * audio permissions still yields false.
 */
val hasAudioPermission: Boolean
  get() {
    val context = ClassroomConfig.instance.context
    val audioPermission =
      ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
          PackageManager.PERMISSION_GRANTED
    val audioSettingsPermission =
      ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) ==
          PackageManager.PERMISSION_GRANTED

    return audioPermission && audioSettingsPermission
  }

val hasCameraDevicePermission: Boolean
  get() {
    val cameraPermission =
      ContextCompat.checkSelfPermission(
        ClassroomConfig.instance.context,
        Manifest.permission.CAMERA
      ) == PackageManager.PERMISSION_GRANTED

    return cameraPermission
  }
