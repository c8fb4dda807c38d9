/*
 * A message filter that accepts every message, null included.
 */
package com.edu.classroom.message.filter

import com.edu.classroom.message.MessageFilter
import javax.inject.Inject

class NoOpFilter @Inject constructor() : MessageFilter<Any> {
    override fun accept(msg: Any?): Boolean = true
}
