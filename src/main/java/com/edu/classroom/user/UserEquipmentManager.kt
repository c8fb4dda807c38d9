/*
 * Tracks the local user's microphone, camera and beauty-mode state for one room, and a per-uid
 * table of student status and profile data, and exposes both through LiveData. Equipment state
 * comes from an initial server query, from pushed state-change messages and from updateUserState,
 * and every microphone or camera update passes a version check that keeps only strictly newer
 * versions. The init block starts the student-list and equipment queries and subscribes to the
 * "student_list", "user_camera_or_microphone_state_change" and "fsm" channels. Pushes re-trigger
 * either query until its first success, and Boolean in-flight flags stop duplicate requests. Query
 * responses are observed on the Android main thread, which the LiveData value setter requires.
 */
package com.edu.classroom.user

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.user.api.IStudentListApi
import com.edu.classroom.user.api.IUserApi
import com.edu.classroom.user.api.UserInfoLogger
import com.edu.classroom.user.api.UserStateController
import com.edu.classroom.user.api.UserState2
import com.edu.classroom.user.api.UserStateStore
import com.edu.classroom.user.api.EquipmentStateReporter
import com.edu.classroom.user.repo.UserRepo
import edu.drariza.common.Fsm
import edu.drariza.student.list.GetStudentListRequest
import edu.drariza.student.list.StudentInfo
import edu.drariza.student.list.StudentListChannelData
import edu.drariza.student.list.StudentStatus
import edu.drariza.user.BeautyMode
import edu.drariza.user.CloseOneCameraRequest
import edu.drariza.user.CloseOneMicrophoneRequest
import edu.drariza.user.GetUserEquipmentRequest
import edu.drariza.user.OpenOneCameraRequest
import edu.drariza.user.OpenOneMicrophoneRequest
import edu.drariza.user.UpdateBeautyModeRequest
import edu.drariza.user.UpdateCameraAuthRequest
import edu.drariza.user.UpdateMicrophoneAuthRequest
import edu.drariza.user.UserCameraOrMicrophoneStateChange
import edu.drariza.user.UserCameraState
import edu.drariza.user.UserMicrophoneState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

/**
 * 用户设备管理类
 */
@ClassroomScope
internal class UserEquipmentManager @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val messageDispatcher: MessageBus
) : UserStateController {

    /**
     * Filled by field injection after the constructor and init block have run, so code in init
     * cannot use it.
     */
    @Inject
    lateinit var userRepo: UserRepo

    /**
     * Set while a student-list request is in flight and cleared on either outcome, so
     * fetchStudentList drops any call made meanwhile.
     */
    private var studentListRequested = false // 学生列表请求是否进行中
    /**
     * Set only by a response that arrives without error; while it is false, each "student_list"
     * push calls fetchStudentList again, which retries after a failure.
     */
    private var studentListLoaded = false // 第一次拉取学生列表是否完毕
    /**
     * Same pattern for the equipment query: until a response arrives without error, each
     * state-change push calls requestEquipmentInfo.
     */
    private var equipmentInfoLoaded = false // 第一次设备信息是否拉取完毕
    /**
     * In-flight guard for requestEquipmentInfo, cleared on success and on error.
     */
    private var equipmentQuerying = false
    /**
     * Keyed by uid; entries are created on demand by findUser and never removed here.
     */
    private val userMap = mutableMapOf<String, UserState2>()
    /**
     * Read lazily from the account config on first use, and fixed after that.
     */
    private val myUid by lazy {
        ClassroomConfig.instance.accountInfo.userId()
    }
    /**
     * Holds only the users named in the most recent status map passed to updateStudentStatus.
     */
    private val userListLiveData = MutableLiveData<List<UserState2>>()

    /**
     * A single mutable instance that is republished to equipmentLiveData after each change, so
     * observers receive the same object with its fields changed in place.
     */
    private var userState = UserStateStore()
    /**
     * Makes only the first "fsm" message trigger an equipment query.
     */
    private var fsmTriggered = false
    /**
     * Set once a pushed state change carried a microphone state; from then on the query response's
     * microphone state is not applied.
     */
    private var audioGetMsg = false
    /**
     * Camera counterpart of audioGetMsg.
     */
    private var videoGetMsg = false
    /**
     * Exposed as stateLiveData; the value assignments to it need the main thread.
     */
    val equipmentLiveData by lazy {
        MutableLiveData<UserStateStore>()
    }

    // 以自己收到的消息version 最大为准(可能有重复收到相通消息的情况)
    private var lastMicVersion = -1
    /**
     * Camera counterpart of lastMicVersion; the start value of -1 lets any non-negative first
     * version through.
     */
    private var lastCamVersion = -1
    /**
     * Accepts a state only if its version is strictly greater than the last accepted one. Example:
     * starting from -1, version 3 is applied and stored; a repeat of 3 or a late 2 then returns
     * false and leaves userState unchanged.
     */
    private fun applyMicrophoneState(state: UserMicrophoneState): Boolean {
        if (state.version > lastMicVersion) {
            lastMicVersion = state.version.toInt()
            userState.microphoneState = state
            return true
        }
        return false
    }

    /**
     * Same version gate for the camera, tracked separately so microphone and camera versions never
     * affect each other.
     */
    private fun applyCameraState(state: UserCameraState): Boolean {
        if (state.version > lastCamVersion) {
            lastCamVersion = state.version.toInt()
            userState.cameraState = state
            return true
        }
        return false
    }

    // 对外
    override fun updateUserState(microphoneState: UserMicrophoneState?, cameraState: UserCameraState?) {
        // Kotlin's infix or on Booleans evaluates both sides, so each non-null state is applied
        // even if an earlier one already set updated.
        var updated = false
        microphoneState?.let {
            updated = updated or applyMicrophoneState(it)
        }
        cameraState?.let {
            updated = updated or applyCameraState(it)
        }

        // 更新过才去dispatch
        if (updated) {
            // Publishes only when at least one state passed the version gate, so duplicate or
            // stale input causes no LiveData emission.
            equipmentLiveData.value = userState
        }
    }

    /**
     * Only the status map is used; a null map leaves everything unchanged.
     */
    override fun updateStudentList(data: StudentListChannelData) {
        data.student_status_map?.let { updateStudentStatus(it) }
    }

    /**
     * Order: the student-list query starts first, then the two channel subscriptions, then the
     * equipment query and finally the fsm listener.
     */
    init {
        fetchStudentList()
        messageDispatcher.subscribe(
            "student_list",
            object : MessageObserver<StudentListChannelData> {
                override fun onMessage(message: StudentListChannelData?) {

                    message?.let {
                        // The pushed status is applied before the full list is fetched, so users
                        // exist in userMap even while the first fetch is pending.
                        updateStudentList(it)
                        if (!studentListLoaded) {
                            fetchStudentList() // 初始拉取一次
                        }
                        // 不需要去更新设备的状态
                        message.student_status_map.forEach { (uid, status) ->
                            val audio = status?.audio_status
                            val video = status?.video_status
                            // The local user's entry is logged at info level, every other user's
                            // at verbose.
                            if (myUid == uid) {
                                UserInfoLogger.info(
                                    "$uid audio {push : ${audio?.enable_push} open :${audio?.is_open} auth:${audio?.has_auth} } video {push : ${video?.enable_push} open :${video?.is_open} auth:${video?.has_auth} }"
                                )
                            } else {
                                UserInfoLogger.verbose(
                                    "$uid audio {push : ${audio?.enable_push} open :${audio?.is_open} auth:${audio?.has_auth} } video {push : ${video?.enable_push} open :${video?.is_open} auth:${video?.has_auth} }"
                                )
                            }
                        }
                    }
                }
            }
        )

        messageDispatcher.subscribe(
            "user_camera_or_microphone_state_change",
            object : MessageObserver<UserCameraOrMicrophoneStateChange> {
                override fun onMessage(message: UserCameraOrMicrophoneStateChange?) {

                    // Records whether either state passed the version check; both checks run
                    // whenever their state is present.
                    var updated = false
                    message?.let {
                        if (it.latest_user_microphone_state != null) {
                            // Set even if the version check rejects the state, so after any pushed
                            // microphone state the query response's microphone state is ignored.
                            audioGetMsg = true
                            updated = updated or applyMicrophoneState(it.latest_user_microphone_state!!)
                        }

                        if (it.latest_user_camera_state != null) {
                            videoGetMsg = true
                            updated = updated or applyCameraState(it.latest_user_camera_state!!)
                        }
                        // 上报麦克风和摄像头状态
                        EquipmentStateReporter.reportEquipmentState(it.latest_user_microphone_state, it.latest_user_camera_state)
                        if (updated) {
                            equipmentLiveData.value = userState
                        }

                        // 需要去获取下设备状态
                        if (!equipmentInfoLoaded) {
                            // Retries the initial query on each push until one has succeeded;
                            // requestEquipmentInfo drops the call if a query is already in flight.
                            requestEquipmentInfo()
                        }
                    }
                }
            }
        )
        requestEquipmentInfo()
        registerFsmListener()
    }

    /**
     * Runs at most one query at a time. The response, observed on the main thread, sets the beauty
     * mode and only those microphone and camera states that no push has supplied, then republishes
     * userState.
     */
    fun requestEquipmentInfo() {
        /**
         * 防止fsm触发了多次请求 ，加一个判断
         */
        if (equipmentQuerying) {
            return
        }
        equipmentQuerying = true
        IUserApi.getUserApi().queryEquipmentInfo(GetUserEquipmentRequest(roomId)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp ->
                    equipmentQuerying = false
                    // Marks the first load as done even if resp is null, which stops later pushes
                    // from retrying.
                    equipmentInfoLoaded = true
                    if (resp != null) {
                        userState.beautyMode = resp.user_beauty_mode
                        // Pushed messages take precedence: a state from the query is applied only
                        // if no push has delivered one, and even then only through the version
                        // gate.
                        if (!audioGetMsg) {
                            applyMicrophoneState(resp.user_microphone_state)
                        }
                        if (!videoGetMsg) {
                            applyCameraState(resp.user_camera_state)
                        }

                        // 上报麦克风和摄像头状态
                        EquipmentStateReporter.reportEquipmentStateIdl(resp.user_microphone_state, resp.user_camera_state, true)
                        equipmentLiveData.value = userState
                    }
                },
                {
                    UserInfoLogger.error("updateEquipmentInfo error", it)
                    EquipmentStateReporter.reportEquipmentStateIdl(null, null, false)
                    // Cleared on error without setting equipmentInfoLoaded, so the next
                    // state-change push or the first fsm message can retry.
                    equipmentQuerying = false
                }
            )
    }

    /**
     * Fetches the room's student statuses and profiles, with an in-flight guard like the one in
     * requestEquipmentInfo.
     */
    private fun fetchStudentList() {
        if (studentListRequested) {
            return
        }
        studentListRequested = true
        GetStudentListRequest.Builder().room_id(roomId).build()

        IStudentListApi.getStudentListApi().getStudentListInfo(roomId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp ->
                    studentListRequested = false
                    // Set even when resp is null, which ends the retries from "student_list"
                    // pushes.
                    studentListLoaded = true
                    if (resp != null) {
                        resp.student_status_map?.let {
                            // Statuses are applied before profiles, and both go through findUser,
                            // so a uid present in either map gets an entry.
                            updateStudentStatus(it)
                            it.forEach { (uid, status) ->
                                val audio = status?.audio_status
                                val video = status?.video_status
                                val nickName = resp.student_info_map?.get(uid)?.nickname

                                UserInfoLogger.info(
                                    "$uid name: $nickName audio {push : ${audio?.enable_push} open :${audio?.is_open} auth:${audio?.has_auth} } video {push : ${video?.enable_push} open :${video?.is_open} auth:${video?.has_auth} }"
                                )
                            }
                        }
                        resp.student_info_map?.let {
                            updateStudentInfo(it)
                        }
                    }
                },
                {
                    // Only the in-flight flag is cleared, leaving studentListLoaded false so a
                    // later push retries.
                    studentListRequested = false
                }
            )
    }

    /**
     * Creates or updates an entry for each uid, then replaces the published list with exactly
     * those entries. Example: with a, b and c in userMap, a map with keys a and b publishes [a,
     * b]; c stays in userMap but drops out of the list.
     */
    private fun updateStudentStatus(map: Map<String, StudentStatus>) {
        map.forEach { (uid, status) ->
            findUser(uid).studentStatus = status
            UserInfoLogger.verbose(
                "handup : ${status.handup_status}  audio: ${status.audio_status}"
            )
        }
        // Every key was just inserted by findUser, so mapNotNull keeps them all, in the map's key
        // order.
        userListLiveData.value = map.keys.mapNotNull {
            userMap[it]
        }.toList()
    }

    /**
     * Copies the nickname and avatar URL onto each uid's entry without publishing
     * userListLiveData, so observers see the change only through the shared objects or the next
     * status update.
     */
    private fun updateStudentInfo(map: Map<String, StudentInfo>) {
        map.forEach { (uid, status) ->
            findUser(uid).apply {
                nickname = status.nickname
                avatarUrl = status.avatar_url
            }
        }
    }

    /**
     * Get-or-create: an unknown uid gets a new UserState2 stored in userMap, so repeated calls
     * return the same instance.
     */
    override fun findUser(uid: String): UserState2 {
        return userMap[uid] ?: UserState2(uid).apply {
            userMap[uid] = this
        }
    }

    override val stateLiveData: LiveData<UserStateStore>
        get() = equipmentLiveData

    @SuppressLint("CheckResult")
    override fun updateAudioPermission(enable: Boolean, callback: ((Boolean) -> Unit)?) {
        // The callback gets true or false depending on the outcome of the server call; no local
        // state is changed here.
        IUserApi.getUserApi().updateAudioAuth(UpdateMicrophoneAuthRequest(roomId, enable)).applySchedulers().subscribe(
            {
                callback?.invoke(true)
                EquipmentStateReporter.reportMicrophoneAuth(enable, true)
            },
            {
                callback?.invoke(false)
                EquipmentStateReporter.reportMicrophoneAuth(enable, false)
            }
        )
    }

    @SuppressLint("CheckResult")
    override fun updateCameraPermission(enable: Boolean, callback: ((Boolean) -> Unit)?) {
        IUserApi.getUserApi().updateCameraAuth(UpdateCameraAuthRequest(roomId, enable)).applySchedulers().subscribe(
            {
                callback?.invoke(true)
                EquipmentStateReporter.reportCameraAuth(enable, true)
            },
            {
                callback?.invoke(false)
                EquipmentStateReporter.reportCameraAuth(enable, false)
            }
        )
    }

    @SuppressLint("CheckResult")
    override fun muteAudio(mute: Boolean, callback: ((Boolean) -> Unit)?) {
        // Same uid as myUid, read again from the account config.
        val uid = ClassroomConfig.instance.accountInfo.userId()
        // A mute of true sends a close-microphone request and false sends an open request; the
        // outcome goes to the callback and the reporter, and userState is not touched here.
        if (mute) {
            IUserApi.getUserApi().closeAudio(CloseOneMicrophoneRequest(roomId, uid)).applySchedulers().subscribe(
                {
                    callback?.invoke(true)
                    EquipmentStateReporter.reportMuteAudio(mute = mute, success = true)
                },
                {
                    callback?.invoke(false)
                    EquipmentStateReporter.reportMuteAudio(mute = mute, success = false)
                }
            )
        } else {
            IUserApi.getUserApi().openAudio(OpenOneMicrophoneRequest(roomId, uid)).applySchedulers().subscribe(
                {
                    callback?.invoke(true)
                    EquipmentStateReporter.reportMuteAudio(mute = mute, success = true)
                },
                {
                    callback?.invoke(false)
                    EquipmentStateReporter.reportMuteAudio(mute = mute, success = false)
                }
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun muteVideo(mute: Boolean, callback: ((Boolean) -> Unit)?) {
        val uid = ClassroomConfig.instance.accountInfo.userId()
        // Camera counterpart: a close request when muting, an open request otherwise.
        if (mute) {
            IUserApi.getUserApi().closeVideo(CloseOneCameraRequest(roomId, uid)).applySchedulers().subscribe(
                {
                    callback?.invoke(true)
                    EquipmentStateReporter.reportMuteVideo(mute = mute, success = true)
                },
                {
                    callback?.invoke(false)
                    EquipmentStateReporter.reportMuteVideo(mute = mute, success = false)
                }
            )
        } else {
            IUserApi.getUserApi().openVideo(OpenOneCameraRequest(roomId, uid)).applySchedulers().subscribe(
                {
                    callback?.invoke(true)
                    EquipmentStateReporter.reportMuteVideo(mute = mute, success = true)
                },
                {
                    callback?.invoke(false)
                    EquipmentStateReporter.reportMuteVideo(mute = mute, success = false)
                }
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun closeBeautyEffect(close: Boolean, callback: ((Boolean) -> Unit)?) {
        IUserApi.getUserApi().updateBeautyMode(
            UpdateBeautyModeRequest(
                roomId,
                if (close) BeautyMode.BeautyModeClose else BeautyMode.BeautyModeOpen
            )
        ).applySchedulers().subscribe(
            {
                // Updated and republished only on success; on error the local mode stays as it
                // was.
                userState.beautyMode = if (close) BeautyMode.BeautyModeClose else BeautyMode.BeautyModeOpen
                equipmentLiveData.value = userState
                callback?.invoke(true)
                EquipmentStateReporter.reportBeautyChange(
                    status = if (close) {
                        BeautyMode.BeautyModeClose.value
                    } else {
                        BeautyMode.BeautyModeOpen.value
                    },
                    success = true
                )
            },
            {
                callback?.invoke(false)
                EquipmentStateReporter.reportBeautyChange(
                    status = if (close) {
                        BeautyMode.BeautyModeClose.value
                    } else {
                        BeautyMode.BeautyModeOpen.value
                    },
                    success = false
                )
            }
        )
    }

    /**
     * Subscribes to "fsm"; the first message, even a null one, triggers one equipment query, and
     * later messages are ignored.
     */
    private fun registerFsmListener() {
        messageDispatcher.subscribe(
            "fsm",
            object : MessageObserver<Fsm> {
                // 收到了fsm消息
                override fun onMessage(message: Fsm?) {
                    if (fsmTriggered) {
                        return
                    }
                    // Set before the request and never reset, so a failed query is not retried by
                    // later fsm messages.
                    fsmTriggered = true
                    requestEquipmentInfo()
                    // Logs whether pushes had already supplied microphone and camera state when
                    // the query was triggered.
                    UserInfoLogger.info("trick pull audioGetMsg: $audioGetMsg  videoGetMsg: $videoGetMsg")
                }
            }
        )
    }
}
