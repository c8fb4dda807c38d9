/*
 * Base view model that routes stimulate entities from a StimulateChannel into resultLiveData. On
 * construction it clears the channel, then installs a filter. Each entity that passes
 * isEntityValid is transformed and checked with isDataValid, then written out. Entities that fail
 * isEntityValid publish nothing.
 */
package com.edu.classroom.stimulate.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.StimulateAnimData
import com.edu.classroom.entity.transform
import com.edu.classroom.stimulate.common.StimulateChannel
import com.edu.classroom.stimulate.common.entity.StimulateEntity

abstract class StimulateViewModelBase(
    private val stimulateManager: StimulateChannel
) : ViewModel() {

    /**
     * Holds null when transform yields nothing or the subclass rejects the data.
     */
    val resultLiveData = MutableLiveData<StimulateAnimData>()

    init {
        stimulateManager.clear()
        stimulateManager.setFilter { entity: StimulateEntity ->
            if (isEntityValid(entity)) {
                // Data rejected by the subclass is published as null
                var data: StimulateAnimData? = entity.transform()
                if (data != null && !isDataValid(data!!)) {
                    data = null
                }
                // This uses setValue, so the filter must be invoked on the main thread.
                resultLiveData.value = data
            }
        }
    }

    open fun isEntityValid(entity: StimulateEntity): Boolean = true

    open fun isDataValid(data: StimulateAnimData): Boolean = true
}
