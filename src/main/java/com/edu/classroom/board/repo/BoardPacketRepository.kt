/*
 * Loads a board's stored drawing packets from the remote board API and turns them into doodle
 * events. fetchPackets first gets per-operator packet info. It then downloads each operator's
 * packets from the CDN, adds the packets carried in the info, merges them all and converts them.
 * fetchPacketsWithFilter asks the server only for the listed packet ids of each operator and
 * flattens the reply. Both run on the lazily created BoardApi, use small function objects from
 * this package for each mapping step, and apply the shared schedulers.
 */
package com.edu.classroom.board.repo

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.base.network.requestExtra
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.doodle.model.DoodleEvent
import edu.drariza.board.GetBoardPacketRequest
import edu.drariza.board.GetPacketRequest
import edu.drariza.board.OperatorPacketInfo
import edu.drariza.board.Packet
import edu.drariza.board.PacketIdList
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * 获取历史绘图数据的远端 repo
 * */
internal class BoardPacketRepository @Inject constructor(
    private val retrofit: RetrofitClient
) : PacketDataSource() {
    /**
     * Created on the first getBoardApi call and then reused; Kotlin's default lazy makes that
     * first creation synchronized.
     */
    private val lazyBoardApi : BoardApi by lazy {
        retrofit.create(BoardApi::class.java)
    }

    override fun fetchPackets(
        roomId: String,
        boardId: String,
        maxPIdMap: Map<String, Int>,
        isFinalState: Boolean
    ): Single<List<DoodleEvent>> {
        // Each operator's lists are appended to the ArrayList seed, so a response with no
        // operators gives an empty event list rather than an error.
        val single = getBoardApi().getBoardPacket(GetBoardPacketRequest(boardId, roomId), requestExtra())
            .map(OperatorPacketInfoExtractor)
            .flatMapObservable { fetchPacketsForInfos(it.values) }
            .reduce(ArrayList(), PacketListMerger)
            .map(PacketsToDoodleEvents)
        return single.applySchedulers()
    }

    /**
     * 为每个 Info 拉取 CDN 上的 packet，并接上 Info 自带的 packet_list
     * */
    private fun fetchPacketsForInfos(infos: Collection<OperatorPacketInfo>): Observable<List<Packet>> =
        Observable.fromIterable(infos)
            .flatMap {
                // Blank URLs are removed first; concatWith puts the CDN packets before the info's
                // own packet_list, though flatMap may interleave lists from different operators.
                fetchCdnPackets(it.cdn_packet_url.filter { url -> url.isNotEmpty() })
                    .concatWith(Single.just(it.packet_list))
                    .toObservable()
            }

    /**
     * 同时请求第一个和第二个（只有一个时仍为第一个）CDN 地址，取先返回的结果
     * */
    private fun fetchCdnPackets(cdnPacketUrl: List<String>): Single<List<Packet>> {
        // With no usable URL only the inline packet_list is used.
        if (cdnPacketUrl.isEmpty()) return Single.just(emptyList())
        // With one URL both requests hit index 0; with three or more, only indices 0 and 1 are
        // raced.
        val start = if (cdnPacketUrl.size == 1) 0 else 1
        // The first source to succeed wins and the other is dropped; it fails only if both fail.
        return Observable.mergeDelayError(
            getBoardApi().getPacketsFromCdn(cdnPacketUrl[0], requestExtra())
                .map(PacketListExtractor).toObservable(),
            getBoardApi().getPacketsFromCdn(cdnPacketUrl[start], requestExtra())
                .map(PacketListExtractorAlt).toObservable()
        ).firstOrError()
    }

    override fun fetchPacketsWithFilter(
        roomId: String,
        boardId: String,
        packetIds: Map<String, List<Int>>,
        isFinalState: Boolean
    ): Single<List<DoodleEvent>> {
        // Wraps each operator's id list in a PacketIdList under the same key, as the request
        // builder expects.
        val operatorPacketMap = mutableMapOf<String, PacketIdList>()
        packetIds.forEach { (key, value) ->
            operatorPacketMap[key] = PacketIdList(value)
        }
        val request = GetPacketRequest.Builder()
            .board_id(boardId)
            .room_id(roomId)
            .operator_packet_id_map(operatorPacketMap)
            .build()
        // The reply's per-operator lists are flattened in map order and joined into one list
        // before conversion.
        return getBoardApi().getPacket(request, requestExtra())
            .map(OperatorPacketMapExtractor)
            .map(PacketListFlattener)
            .map(PacketListConcatenator)
            .map(PacketToDoodleEvent)
            .applySchedulers()
    }

    private fun getBoardApi(): BoardApi = lazyBoardApi
}
