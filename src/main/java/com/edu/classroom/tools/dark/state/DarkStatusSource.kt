/*
 * Exposes the user's dark-room status as mutable LiveData that callers can observe.
 */
package com.edu.classroom.tools.dark.state

import androidx.lifecycle.MutableLiveData
import edu.drariza.user.UserDarkStatus

interface DarkStatusSource {

    /**
     * 获取用户暗房信息
     */
    fun getDarkStatus(): MutableLiveData<UserDarkStatus>
}
