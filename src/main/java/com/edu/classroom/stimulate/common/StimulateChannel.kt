/*
 * Contract for dispatching stimulate entities, installing a filter callback and clearing; the
 * companion offers a predicate returning true for every entity.
 */
package com.edu.classroom.stimulate.common

import com.edu.classroom.stimulate.common.entity.StimulateEntity

interface StimulateChannel {

    fun dispatch(entity: StimulateEntity)

    fun setFilter(predicate: (StimulateEntity) -> Unit)

    fun clear()

    companion object AcceptAllHolder {
        // 接受所有消息
        val acceptAll: (StimulateEntity) -> Boolean = { true }
    }
}
