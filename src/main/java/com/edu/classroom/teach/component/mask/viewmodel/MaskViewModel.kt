/*
 * Base view model for the mask screens. It shares the account manager's accountInfo as maskState
 * and maps room info to its room name. It also ties the account manager's run to its own lifetime.
 */
package com.edu.classroom.teach.component.mask.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.teach.component.mask.StimulateAccountInfo
import com.edu.classroom.teach.component.mask.StimulateAccountManager
import javax.inject.Inject

open class MaskViewModel @Inject constructor(
    private val accountManager: StimulateAccountManager,
    roomManager: RoomSession2
) : DisposableViewModel() {

    val maskState: LiveData<StimulateAccountInfo> = accountManager.accountInfo
    val roomName: LiveData<String> = Transformations.map(roomManager.roomInfo) { it.room_name }

    init {
        // The manager runs in viewModelScope, so any work it launches there is cancelled when the
        // view model is cleared.
        accountManager.start(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        // The manager is stopped here, after the scope is cancelled by super.onCleared.
        accountManager.stop()
    }
}
