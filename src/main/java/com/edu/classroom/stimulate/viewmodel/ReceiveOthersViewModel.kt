/*
 * View model that passes on stimulate animation data only when it belongs to a user other than the
 * signed-in account. Data for the signed-in user is published as null.
 */
package com.edu.classroom.stimulate.viewmodel

import com.edu.classroom.StimulateAnimData
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.stimulate.common.StimulateChannel
import javax.inject.Inject

class ReceiveOthersViewModel @Inject constructor(
    private val stimulateManager: StimulateChannel
) : StimulateViewModelBase(stimulateManager) {

    // Accepts only data that belongs to another user
    override fun isDataValid(data: StimulateAnimData): Boolean {
        return ClassroomConfig.instance.accountInfo.userId.invoke() != data.userId
    }
}
