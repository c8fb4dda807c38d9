/*
 * Exposes a classroom's teacher details and setting states to the UI as LiveData. Teacher id and
 * name are mapped from the room session's room info, and the media, class and teacher states come
 * straight from the settings provider. The provider is refreshed once at construction, and
 * coroutines launched on the presenter run on a main-thread scope.
 */
package com.edu.classroom.teacher

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.edu.classroom.RoomSettingsProvider
import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.room.RoomSession2
import edu.drariza.common.SettingStatus
import edu.drariza.user.TeacherState
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class TeacherPresenter @Inject constructor(
    roomManager: RoomSession2,
    teacherFsmManager: RoomSettingsProvider
) : DisposableViewModel(), CoroutineScope {
    @Inject
    lateinit var apertureProvider: TextureViewPublisher
    private val scope = MainScope()
    val teacherId: LiveData<String> = Transformations.map(roomManager.roomInfo) {
        it.teacher_id
    }
    val teacherName: LiveData<String> = Transformations.map(roomManager.roomInfo) {
        it.teacher_name
    }
    val mediaSettingStatus: LiveData<SettingStatus> = teacherFsmManager.getRoomSettingStatus()
    val classSettingStatus: LiveData<SettingStatus> = teacherFsmManager.getAudioSettingStatus()
    val teacherState: LiveData<TeacherState?> = teacherFsmManager.getTeacherState()

    init {
        // Kotlin runs property initialisers and init blocks in declaration order, so every
        // LiveData field above is already assigned when this refresh runs.
        teacherFsmManager.refresh()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
