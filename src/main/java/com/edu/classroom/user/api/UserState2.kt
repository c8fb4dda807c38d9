/*
 * Holds one user's profile and classroom state and republishes changes through LiveData so
 * observers can react to updates. Each setter and LiveData getter first asks PatchProxy whether
 * the shared changeRedirect handles the call. If the returned proxy reports isSupported, the
 * normal body is skipped, and getters return proxy.result instead. Otherwise setters post the new
 * value to the matching lazily created LiveData and then store it. DeviceState groups hand-up,
 * microphone and camera state and derives on/off flags from the last two. Because postValue is
 * used, observers receive values later on the main thread, and only the last of several quick
 * posts is delivered.
 */
package com.edu.classroom.user.api

import androidx.lifecycle.MutableLiveData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.student.list.StudentStatus
import edu.drariza.user.UserCameraState
import edu.drariza.user.UserHandUpAttr
import edu.drariza.user.UserMicrophoneState

/**
 * userId is fixed for the object's lifetime, while every other field starts empty or null and is
 * filled in by callers.
 */
class UserState2(val userId: String) {
    companion object {
        /**
         * Shared by all UserState2 instances, so one assignment affects the accessors of every
         * user.
         */
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }

    var nickname: String = ""
        set(value) {
            val proxy = PatchProxy.proxy(
                arrayOf(value),
                this,
                UserState2.Companion.changeRedirect,
                false,
                12733
            )
            if (proxy.isSupported) {
                return
            }
            // The comparison with the old value means an unchanged nickname posts nothing. Since
            // the field starts as "", setting "" on a fresh object posts nothing and the LiveData
            // keeps no value.
            if (field != value) {
                nicknameLiveData.postValue(value)
            }
            // The field is assigned after posting, so reading nickname right after the setter
            // returns the new value even though observers are notified later.
            field = value
        }
    /**
     * Created on the first use of nicknameLiveData, so a user whose nickname is never observed or
     * changed allocates no LiveData.
     */
    private val lazyNicknameLiveData by lazy {
        MutableLiveData<String>()
    }
    val nicknameLiveData: MutableLiveData<String>
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                UserState2.Companion.changeRedirect,
                false,
                12734
            )
            return if (proxy.isSupported) proxy.result as MutableLiveData<String> else lazyNicknameLiveData
        }
    var avatarUrl = ""
        set(value) {
            val proxy = PatchProxy.proxy(
                arrayOf(value),
                this,
                com.edu.classroom.user.api.UserState2.Companion.changeRedirect,
                false,
                12737
            )
            if (proxy.isSupported) {
                return
            }
            // The post goes through the avatarUrlLiveData getter, so a redirect that handles that
            // getter also decides which LiveData receives the value.
            if (field != value) {
                avatarUrlLiveData.postValue(value)
            }
            field = value
        }
    private val lazyAvatarUrlLiveData by lazy {
        MutableLiveData<String>()
    }
    val avatarUrlLiveData: MutableLiveData<String>
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                com.edu.classroom.user.api.UserState2.Companion.changeRedirect,
                false,
                12738
            )
            return if (proxy.isSupported) proxy.result as MutableLiveData<String> else lazyAvatarUrlLiveData
        }
    var studentStatus: StudentStatus? = null
        set(value) {
            val proxy = PatchProxy.proxy(
                arrayOf(value),
                this,
                UserState2.Companion.changeRedirect,
                false,
                12739
            )
            if (proxy.isSupported) {
                return
            }
            // Unlike nickname and avatarUrl, this posts on every assignment, including repeats of
            // the same status and null, so observers may see duplicates.
            studentStatusLiveData.postValue(value)
            field = value
        }
    private val lazyStudentStatusLiveData by lazy {
        MutableLiveData<StudentStatus?>()
    }
    val studentStatusLiveData: MutableLiveData<StudentStatus?>
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                com.edu.classroom.user.api.UserState2.Companion.changeRedirect,
                false,
                12740
            )
            return if (proxy.isSupported) proxy.result as MutableLiveData<StudentStatus?> else lazyStudentStatusLiveData
        }
    /**
     * A single DeviceState lives for the whole UserState2, and callers change its fields in place
     * rather than replacing it.
     */
    val deviceState = DeviceState()
    private val lazyRotateInfoLiveData by lazy {
        MutableLiveData<DeviceState>()
    }
    val rotateInfoLiveData: MutableLiveData<DeviceState>
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                com.edu.classroom.user.api.UserState2.Companion.changeRedirect,
                false,
                12742
            )
            return if (proxy.isSupported) proxy.result as MutableLiveData<DeviceState> else lazyRotateInfoLiveData
        }
    private var smallBlackRoomFlag: String = "1"
    private val smallBlackRoomLiveData by lazy {
        MutableLiveData<String>()
    }

    /**
     * A nested rather than inner class, so it holds no reference to its UserState2 and uses its
     * own changeRedirect.
     */
    class DeviceState {
        companion object {
            @JvmField
            var changeRedirect: ChangeQuickRedirect? = null
        }

        var handUpStatus: UserHandUpAttr? = null
            set(value) {
                val proxy = PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    DeviceState.changeRedirect,
                    false,
                    12743
                )
                if (proxy.isSupported) {
                    return
                }
                // Posts on every assignment, including duplicates and null, as studentStatus does.
                handUpStatusLiveData.postValue(value)
                field = value
            }
        /**
         * Plain fields with no LiveData, so changing them notifies nobody; isMicrophoneOn and
         * isCameraOn read them on demand.
         */
        var microphoneState: UserMicrophoneState? = null
        var cameraState: UserCameraState? = null
        private val lazyHandUpStatusLiveData by lazy {
            MutableLiveData<UserHandUpAttr?>()
        }
        val handUpStatusLiveData: MutableLiveData<UserHandUpAttr?>
            get() {
                val proxy = PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    DeviceState.changeRedirect,
                    false,
                    12744
                )
                return if (proxy.isSupported) proxy.result as MutableLiveData<UserHandUpAttr?> else lazyHandUpStatusLiveData
            }

        // The microphone counts as on only when audio push is enabled, it is open and authorised.
        fun isMicrophoneOn(): Boolean {
            val proxy = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                DeviceState.changeRedirect,
                false,
                12745
            )
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
            // A microphone state that was never set yields false without reading any flag.
            val state = microphoneState ?: return false
            // Each flag is compared with true, so a null flag counts as off. For example,
            // microphone_open true with has_auth null gives false.
            return state.enable_push_audio == true && state.microphone_open == true && state.has_auth == true
        }

        // The camera counts as on only when video push is enabled, it is open and authorised.
        fun isCameraOn(): Boolean {
            val proxy = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                DeviceState.changeRedirect,
                false,
                12746
            )
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
            val state = cameraState ?: return false
            // has_auth is read from cameraState here, so camera authorisation is judged apart from
            // the microphone's.
            return state.enable_push_video == true && state.camera_open == true && state.has_auth == true
        }
    }
}
