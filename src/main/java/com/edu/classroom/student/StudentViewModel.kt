/*
 * Backs the student stage screen. On construction it starts publishing, stops the rotation
 * manager, registers a playback listener and forwards rotation updates to studentRepository. When
 * playback starts or pauses, it clears viewItems and sets liveData to true. Clearing the view
 * model unregisters that listener and releases the message sender. Coroutines launched from it run
 * in a MainScope context.
 */
package com.edu.classroom.student

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.clivia.DiffItem
import com.edu.classroom.GroupAuthCallback
import com.edu.classroom.RoomMessageSender
import com.edu.classroom.RotateStageAware
import com.edu.classroom.RotateStageListener
import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import com.edu.classroom.student.stage.StageCallbackHub
import com.edu.classroom.student.stage.StageRotationHandler
import com.edu.classroom.user.api.UserStateController
import edu.drariza.stage.UserStageInfo
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@ClassroomUiScope
class StudentViewModel @Inject constructor(
        private val rotateApertureManager: RotateStageAware,
        private val playerHandler: StimulateListener,
        val apertureProvider: TextureViewPublisher,
        private val funcAuthManager: RoomMessageSender
) : DisposableViewModel(), CoroutineScope {
    private val coroutineScope = MainScope()
    val viewItems: ArrayList<DiffItem> = ArrayList()
    /**
     * It is exposed as read-only but is cast to mutable inside the class. It starts as false and
     * is only ever set to true here.
     */
    val liveData: LiveData<Boolean> = MutableLiveData(false)
    val studentRepository: StageCallbackHub = StageRotationHandler()

    @Inject
    lateinit var userInfoManager: UserStateController

    var stageInfo: UserStageInfo? = null

    private val listener = object : PlayerListenerAdapter() {
        override fun onPlayStateChanged(flag: Boolean, time: Long) {
            // Only a true flag clears the items; a false flag does nothing.
            if (flag) {
                viewItems.clear()
                (liveData as MutableLiveData<Boolean>).value = true
            }
        }

        override fun onPause() {
            viewItems.clear()
            (liveData as MutableLiveData<Boolean>).value = true
        }
    }


    init {
        apertureProvider.startPublishing(true)
        rotateApertureManager.stop()
        // The listener is registered here and removed in onCleared, so the two calls stay paired.
        playerHandler.onStimulateStart(listener)
        rotateApertureManager.setRotateStageListener(object : RotateStageListener {
            override fun onRotateStageChanged(usersRotateInfo: List<RotateStageListener.UserRotateStageInfo>) {
                studentRepository.rotateUsers(usersRotateInfo)
            }

        })
    }

    override fun onCleared() {
        super.onCleared()
        playerHandler.onStimulateEnd(listener)
        // Unregistering the listener first stops further clears from reaching this cleared model.
        funcAuthManager.release()
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext


    /**
     * Despite its name, this changes the audio permission, while updateUserInfo changes the camera
     * permission.
     */
    fun refreshUserInfo(publish: Boolean) {
        userInfoManager.updateAudioPermission(publish)
    }

    fun updateUserInfo(publish: Boolean) {
        userInfoManager.updateCameraPermission(publish)
    }

    /**
     * subscribe sends with a callback and unsubscribe sends without one, both for the same user id
     * and scene.
     */
    fun subscribe(uid: String, scene: String, listener: GroupAuthCallback) {
        funcAuthManager.sendMessageWithCallback(uid, scene, listener)
    }

    fun unsubscribe(uid: String, scene: String) {
        funcAuthManager.sendMessage(uid, scene)
    }
}
