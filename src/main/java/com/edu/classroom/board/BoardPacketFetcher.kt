/*
 * Starts packet fetches on the injected PacketDataSource and reports the results through a
 * DataCallback. Each fetch subscribes the repository stream to a success consumer and an error
 * consumer. It keeps that subscription in a shared CompositeDisposable until disconnect clears it.
 * The repo field must be injected before any fetch or isCacheable call.
 */
package com.edu.classroom.board

import com.edu.classroom.board.repo.PacketDataSource
import com.edu.classroom.board.listener.ClassroomSession
import com.edu.classroom.board.listener.DataCallback
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BoardPacketFetcher
@Inject constructor() : ClassroomSession {

    @Inject
    lateinit var repo: PacketDataSource

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun fetchPackets(
        boardId: String,
        pageId: String,
        roomId: String,
        maxPIdMap: Map<String, Int>,
        omit: Boolean,
        callback: DataCallback?
    ) {
        // Success and failure both go to the same callback, which may be null.
        val disposable = repo.fetchPackets(roomId, boardId, maxPIdMap, omit)
            .subscribe(BoardPacketListConsumer(callback), BoardPacketErrorConsumer(callback))
        this.disposables.add(disposable)
    }

    override fun fetchPacketsWithFilter(
        boardId: String,
        roomId: String,
        packetIds: Map<String, MutableList<Int>>,
        reduce: Boolean,
        callback: DataCallback?
    ) {
        // This is the same flow as fetchPackets, but it goes through the non-board consumer pair.
        val disposable = repo.fetchPacketsWithFilter(roomId, boardId, packetIds, reduce)
            .subscribe(PacketListConsumer(callback), PacketErrorConsumer(callback))
        this.disposables.add(disposable)
    }

    override fun isCacheable(): Boolean = repo.isCacheable()

    override fun disconnect() {
        // clear() rather than dispose(), so later fetchPackets or fetchPacketsWithFilter calls can
        // still subscribe.
        disposables.clear()
    }
}
