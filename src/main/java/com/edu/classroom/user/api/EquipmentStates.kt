package com.edu.classroom.user.api

import edu.drariza.user.UserCameraState
import edu.drariza.user.UserMicrophoneState

/*
 * Readings of a user's microphone and camera state as the room sends it: the user's own switch
 * (microphone_open / camera_open), the teacher letting the user push (enable_push_*), and the
 * authorisation the user holds (has_auth).
 */

/** The user has switched the microphone on. */
fun UserMicrophoneState.isAudioSelfEnabled(): Boolean = microphone_open == true

/** The server side lets the user's audio through: push enabled and authorised. */
fun UserMicrophoneState.isAudioServerEnabled(): Boolean = enable_push_audio == true && has_auth == true

/** The user may switch the microphone: the teacher enabled audio push. */
fun UserMicrophoneState.canSwitchAudio(): Boolean = enable_push_audio == true

/** The user holds the microphone authorisation. */
fun UserMicrophoneState.hasMicrophonePermission(): Boolean = has_auth == true

/** The user has switched the camera on. */
fun UserCameraState.isVideoSelfEnabled(): Boolean = camera_open == true

/** The server side lets the user's video through: push enabled and authorised. */
fun UserCameraState.isVideoServerEnabled(): Boolean = enable_push_video == true && has_auth == true

/** The user may switch the camera: the teacher enabled video push. */
fun UserCameraState.canSwitchVideo(): Boolean = enable_push_video == true

/** The user holds the camera authorisation. */
fun UserCameraState.hasCameraPermission(): Boolean = has_auth == true
