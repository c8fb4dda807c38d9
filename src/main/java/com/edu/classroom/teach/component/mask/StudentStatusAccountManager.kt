/*
 * Mirrors the current user's diamond and coin counts from their live student status into
 * accountInfo. start finds the user by the configured user id and observes that user's status
 * LiveData with no lifecycle owner. stop removes the same observer, so it must come after start,
 * since the LiveData is lateinit. The scope passed to start is unused.
 */
package com.edu.classroom.teach.component.mask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.user.api.UserStateController
import edu.drariza.student.list.StudentStatus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class StudentStatusAccountManager @Inject constructor() : StimulateAccountManager {

    /**
     * Field-injected after construction; start relies on it already being set.
     */
    @Inject
    lateinit var userInfoManager: UserStateController

    private lateinit var studentStatusLiveData: LiveData<StudentStatus?>


    private val mutableAccountInfo = MutableLiveData<StimulateAccountInfo>()
    override val accountInfo: LiveData<StimulateAccountInfo>
        get() = mutableAccountInfo

    override fun start(scope: CoroutineScope) {
        val userId = ClassroomConfig.instance.accountInfo.userId()
        studentStatusLiveData = userInfoManager.findUser(userId).studentStatusLiveData
        studentStatusLiveData.observeForever(studentStatusObserver)
    }

    override fun stop() {
        studentStatusLiveData.removeObserver(studentStatusObserver)
    }

    /**
     * Built during construction, so it exists before start registers it and is the same instance
     * stop removes.
     */
    private val studentStatusObserver = object : Observer<StudentStatus?> {
        override fun onChanged(t: StudentStatus?) {
            // A null status, or one with neither count, leaves the last published value unchanged;
            // a status with only coins publishes a null diamondCount.
            if (t == null) return

            val diamondCount = t.diamonds
            val goldCoinCount = t.coins

            if (diamondCount == null && goldCoinCount == null) {
               return
            }

            mutableAccountInfo.value = StimulateAccountInfo(
                diamondCount = diamondCount,
                goldCount = goldCoinCount
            )
        }
    }
}
