/*
 * Holds the current microphone, camera and beauty-mode values and mirrors each into its own
 * LiveData. A setter posts only when the new value differs by equals from the stored one.
 * Observers therefore see changes, not repeated writes of an equal value.
 */
package com.edu.classroom.user.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import edu.drariza.user.BeautyMode
import edu.drariza.user.UserCameraState
import edu.drariza.user.UserMicrophoneState

class UserStateStore {

  /**
   * Each MutableLiveData is created on first access, either by a reader of the public property or
   * by the first setter call that posts.
   */
  private val audioStateLiveDataDelegate =
    lazy { MutableLiveData<UserMicrophoneState>() }
  private val cameraStateLiveDataDelegate =
    lazy { MutableLiveData<UserCameraState>() }
  private val beautyModeLiveDataDelegate =
    lazy { MutableLiveData<BeautyMode>() }

  var microphoneState: UserMicrophoneState? = null
    set(value) {
      // postValue delivers on the main thread later, so several changes made before delivery reach
      // observers only as the latest value. Setting null after a non-null value posts null.
      if (field != value) {
        (audioStateLiveData as MutableLiveData<UserMicrophoneState>).postValue(value)
      }
      field = value
    }

  var cameraState: UserCameraState? = null
    set(value) {
      if (field != value) {
        (cameraStateLiveData as MutableLiveData<UserCameraState>).postValue(value)
      }
      field = value
    }
  var beautyMode: BeautyMode? = null
    set(value) {
      if (field != value) {
        (beautyModeLiveData as MutableLiveData<BeautyMode>).postValue(value)
      }
      field = value
    }

  /**
   * Exposed as read-only LiveData; only the setters above cast it back to MutableLiveData to post.
   */
  val audioStateLiveData: LiveData<UserMicrophoneState> get() = audioStateLiveDataDelegate.value

  val cameraStateLiveData: LiveData<UserCameraState> get() = cameraStateLiveDataDelegate.value

  val beautyModeLiveData: LiveData<BeautyMode> get() = beautyModeLiveDataDelegate.value

}
