/*
 * Holds the sign-in state as Rx subjects next to the record and submit calls, so UI code can
 * observe the status and trigger requests through one object.
 */
package com.edu.classroom.signin.store

import com.edu.classroom.signin.status.SignStatus
import edu.drariza.signin.GetUserSignRecordResponse
import edu.drariza.signin.Scene
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

interface SignStateStore {

    /**
     * A BehaviorSubject replays its latest SignStatus to each new subscriber.
     */
    val signStateSubject: BehaviorSubject<SignStatus>

    val submitSubject: BehaviorSubject<Any>

    fun getSignRecord(roomId: String, scene: Scene): Single<GetUserSignRecordResponse>

    fun submitSign(roomID: String, scene: Scene): Single<SubmitSignResponse>

}
