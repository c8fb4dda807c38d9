/*
 * Sends the local paint color to the server when the board reports a change, and stops pending
 * requests when the board closes.
 */
package com.edu.classroom.board.repo

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.board.BoardStateListener
import edu.drariza.authorize.AuthExtra
import edu.drariza.authorize.AuthType
import edu.drariza.authorize.UpdateAuthExtraRequest
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named

class BoardRepositoryImpl @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val retrofit: RetrofitClient
) : BoardStateListener {

    private val boardApi by lazy { retrofit.create(BoardApi::class.java) }
    /**
     * Lazy, so no composite exists until the first color change or close.
     */
    private val disposables by lazy { CompositeDisposable() }

    override fun onPaintColorChanged(color: String) {
        val authExtra = AuthExtra.Builder().color(color).build()
        // The room id fills both room_id and group_id, so the color is stored per room.
        val request = UpdateAuthExtraRequest.Builder()
            .room_id(roomId)
            .group_id(roomId)
            .new_extra(authExtra)
            .auth_type(AuthType.AuthTypeBoard)
            .build()
        // Both callbacks are empty, so success and failure are silently ignored and nothing
        // retries here beyond the API's Retry.
        boardApi.setPaintColor(request).subscribe(disposables, {}, {})
    }

    override fun onBoardClosed() {
        // RxJava's clear disposes every held subscription but leaves the composite usable, so
        // later color changes still work.
        disposables.clear()
    }
}
