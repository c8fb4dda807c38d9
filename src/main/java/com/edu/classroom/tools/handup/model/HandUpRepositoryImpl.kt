/*
 * Sends the hand-up request and the hand-up status query to a network API, building each request
 * from the room and user ids. Both calls run on an IO thread, deliver results on the main thread
 * and return the live subscription to the caller.
 */
package com.edu.classroom.tools.handup.model

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.tools.handup.api.IHandUpApi

import edu.drariza.handup.GetUserHandupRequest
import edu.drariza.handup.GetUserHandupResponse
import edu.drariza.handup.HandupRequest
import edu.drariza.handup.HandupResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class HandUpRepositoryImpl @Inject constructor() : HandUpRepository {

    /**
     * Created once per repository instance from the shared network service, and used by both
     * calls.
     */
    private val api = ClassroomConfig.instance.networkService.create(IHandUpApi::class.java)
    /**
     * Kotlin gives overrides the interface's default values, so a caller that omits a callback
     * gets null here.
     */
    override fun handUp(
        roomId: String,
        userId: String,
        onSuccess: ((HandupResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        return api.handUp(
            HandupRequest.Builder()
                .room_id(roomId)
                .user_id(userId)
                .build()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSuccess?.invoke(it)
            }, {
                // The error is printed before onError runs, so it is logged even when no error
                // callback was given.
                it.printStackTrace()
                onError?.invoke(it)
            })

    }

    override fun getHandUpStatus(
        roomId: String,
        userId: String,
        onSuccess: ((GetUserHandupResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        return api.getHandUpStatus(
            GetUserHandupRequest.Builder()
                .room_id(roomId)
                .user_id(userId)
                .build()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSuccess?.invoke(it)
            }, {
                it.printStackTrace()
                onError?.invoke(it)
            })
    }

}
