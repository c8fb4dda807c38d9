/*
 * Dismissable whose dismiss does nothing at all.
 */
package com.edu.equipment

import com.edu.classroom.Dismissable
import javax.inject.Inject

/**
 * 空实现
 */
class NoOpMicOrderListener @Inject constructor(): Dismissable {
    override fun dismiss() {
    }

}
