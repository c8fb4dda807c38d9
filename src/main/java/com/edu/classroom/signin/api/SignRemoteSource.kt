/*
 * Abstracts the two sign-in network calls, reading a record and submitting a sign-in, both keyed
 * by room ID and Scene. SignInStore implements it.
 */
package com.edu.classroom.signin.api

import edu.drariza.signin.GetUserSignRecordResponse
import edu.drariza.signin.Scene
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Single

interface SignRemoteSource {

    fun getSignRecord(roomID: String, scene: Scene): Single<GetUserSignRecordResponse>

    fun submitSign(roomID: String, scene: Scene): Single<SubmitSignResponse>

}
