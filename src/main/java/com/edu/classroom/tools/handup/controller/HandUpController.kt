/*
 * Contract for raise-hand controllers: a BehaviorSubject that replays the latest hand-up
 * attributes to new subscribers, and a callback-based call that raises a hand in a room.
 */
package com.edu.classroom.tools.handup.controller

import edu.drariza.handup.HandupResponse
import edu.drariza.user.UserHandUpAttr
import io.reactivex.subjects.BehaviorSubject

interface HandUpController {
    val handUpAttrSubject: BehaviorSubject<UserHandUpAttr>

    fun handUp(
        roomId: String,
        userId: String,
        onSuccess: ((HandupResponse?) -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    )
}
