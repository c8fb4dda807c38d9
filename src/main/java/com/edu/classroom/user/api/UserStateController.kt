/*
 * Contract for reading and changing user audio, video, beauty-effect and permission state. The
 * state is observed as LiveData carrying a UserStateStore, and individual users are looked up by
 * id.
 */
package com.edu.classroom.user.api

import androidx.lifecycle.LiveData
import edu.drariza.student.list.StudentListChannelData
import edu.drariza.user.UserCameraState
import edu.drariza.user.UserMicrophoneState

interface UserStateController {

  val stateLiveData: LiveData<UserStateStore>

  fun findUser(userId: String): UserState2

  /**
   * The optional callback receives a Boolean outcome; passing none is allowed.
   */
  fun muteAudio(mute: Boolean, cb: ((Boolean) -> Unit)? = null)

  fun closeBeautyEffect(close: Boolean, cb: ((Boolean) -> Unit)? = null)

  fun muteVideo(mute: Boolean, cb: ((Boolean) -> Unit)? = null)

  fun updateAudioPermission(audioPermission: Boolean, cb: ((Boolean) -> Unit)? = null)

  fun updateCameraPermission(cameraPermission: Boolean, cb: ((Boolean) -> Unit)? = null)

  fun updateUserState(
    microphoneState: UserMicrophoneState?,
    cameraState: UserCameraState?
  )

  fun updateStudentList(studentListChannelData: StudentListChannelData)

}
