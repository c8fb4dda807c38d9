/*
 * Implements SignRemoteSource. Each call builds a protobuf request from the room ID and scene and
 * sends it through the matching API interface's Single.
 */
package com.edu.classroom.signin.remote

import com.bytedance.ttnet.b.d
import com.edu.classroom.signin.api.IGetSignRecordApi
import com.edu.classroom.signin.api.ISubmitSignApi
import com.edu.classroom.signin.api.SignRemoteSource
import edu.drariza.signin.GetUserSignRecordRequest
import edu.drariza.signin.GetUserSignRecordResponse
import edu.drariza.signin.Scene
import edu.drariza.signin.SubmitSignRequest
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Single
import javax.inject.Inject

class SignInStore @Inject constructor() : SignRemoteSource {

    override fun getSignRecord(roomID: String, scene: Scene): Single<GetUserSignRecordResponse> {
        // The request holds only room_id and scene. No extra info is sent with this call.
        val req = GetUserSignRecordRequest.Builder()
                .room_id(roomID)
                .scene(scene)
                .build()
        return IGetSignRecordApi.Holder.getSignRecordApi().getSignRecord(req)
    }

    override fun submitSign(roomID: String, scene: Scene): Single<SubmitSignResponse> {
        val req = SubmitSignRequest.Builder()
                .room_id(roomID)
                .scene(scene)
                .build()
        // Submit alone passes an extra-info object from the network library, with fields c, d and
        // e each set to 10000. The record fetch above sends none.
        return ISubmitSignApi.Holder.getSubmitSignApi().submitSign(req, d().apply {
            c = 10000
            d = 10000
            e = 10000
        })
    }

}
