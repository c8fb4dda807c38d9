/*
 * Exposes room and audio settings as writable MutableLiveData, and teacher state as read-only,
 * nullable LiveData, plus a refresh call.
 */
package com.edu.classroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import edu.drariza.common.SettingStatus
import edu.drariza.user.TeacherState

interface RoomSettingsProvider {
    fun getRoomSettingStatus(): MutableLiveData<SettingStatus>

    fun getAudioSettingStatus(): MutableLiveData<SettingStatus>

    fun getTeacherState(): LiveData<TeacherState?>

    fun refresh()
}
