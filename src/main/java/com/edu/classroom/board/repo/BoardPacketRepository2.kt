/*
 * Loads board doodle packets for a room and board, first from the local DAO cache and then from
 * the network if the cache returns too few events for any operator. Both public fetch methods
 * decode cached protobuf bytes into DoodleEvents, count the events per operator, and fall back to
 * a remote call when a count is short. The remote path by max id reads per-operator packet info,
 * pulls packet lists from CDN URLs plus inline lists in operator order, merges them, and trims by
 * max id. The remote path by id list asks the server for exact ids and flattens the per-operator
 * lists.
 */
package com.edu.classroom.board.repo

import android.database.sqlite.SQLiteException
import com.edu.classroom.base.network.NetworkConfig
import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.board.repo.dao.BoardDao
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.board.transform.toDoodleEvent
import edu.drariza.board.GetBoardPacketRequest
import edu.drariza.board.GetBoardPacketResponse
import edu.drariza.board.GetPacketRequest
import edu.drariza.board.GetPacketResponse
import edu.drariza.board.OperatorPacketInfo
import edu.drariza.board.Packet
import edu.drariza.board.PacketIdList
import edu.drariza.board.PacketList
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import javax.inject.Inject

class BoardPacketRepository2 @Inject constructor(
        private val boardDao: BoardDao,
        private val retrofit: RetrofitClient
) : PacketDataSource() {

    /**
     * Created on first access, so no Retrofit service is built until a remote fetch actually runs.
     */
    private val boardApi: BoardApi by lazy {
        retrofit.create(BoardApi::class.java)
    }

    override fun fetchPackets(
            roomId: String,
            boardId: String,
            maxPIdMap: Map<String, Int>,
            accurate: Boolean
    ): Single<List<DoodleEvent>> {
        // The DAO reads run inside Single.create, so they happen only when the Single is
        // subscribed, not when this method is called.
        return Single.create<List<DoodleEvent>> {
            val eventBuffers = ArrayList<ByteArray>()
            maxPIdMap.entries.forEach {
                val operator = it.key
                val maxPacketId = it.value
                // Each entry pairs an operator with its max packet id; results from all operators
                // are appended into one buffer before decoding.
                eventBuffers.addAll(boardDao.queryBoardData(roomId, boardId, operator, maxPacketId))
            }
            it.onSuccess(decodePackets(eventBuffers, boardId))
        }.flatMap { packets ->
            if (!hasAllPacketCounts(packets, maxPIdMap)) {
                fetchBoardPackets(roomId, boardId, maxPIdMap)
            } else {
                Single.just(packets)
            }
        }.applySchedulers()
    }

    override fun fetchPacketsWithFilter(
            roomId: String,
            boardId: String,
            packetIdFilter: Map<String, List<Int>>,
            accurate: Boolean
    ): Single<List<DoodleEvent>> {
        return Single.create<List<DoodleEvent>> {
            val eventBuffers = ArrayList<ByteArray>()
            // Operators with empty id lists are skipped, which also guarantees idList is non-empty
            // for the fallback below.
            packetIdFilter.entries
                    .filter { entry -> entry.value.isNotEmpty() }
                    .forEach {
                        val operator = it.key
                        val idList = it.value
                        // The fallback uses the last list element as an upper bound, so it can
                        // return cached rows whose ids are not in the list; its result still goes
                        // through the count check below.
                        val boardDataList = try {
                            boardDao.queryBoardDataByIds(roomId, boardId, operator, idList)
                        } catch (e: SQLiteException) {
                            /**
                             * 按Id查询失败时,改为查询到列表中最后一个Id为止的数据
                             */
                            boardDao.queryBoardData(roomId, boardId, operator, idList[idList.size-1])
                        }
                        eventBuffers.addAll(boardDataList)
            }
            it.onSuccess(decodePackets(eventBuffers, boardId))
        }.flatMap { packets ->
            if (!hasAllPacketIdCounts(packets, packetIdFilter)) {
                fetchPacketsById(roomId, boardId, packetIdFilter)
            } else {
                Single.just(packets)
            }
        }.applySchedulers()
    }

    private fun decodePackets(buffers: List<ByteArray>, boardId: String): List<DoodleEvent> {
        return buffers
                .map { Packet.ADAPTER.decode(it) }
                .map { it.toDoodleEvent() }
                .map {
                    it.doodleId = boardId
                    it
                }
    }

    /**
     * Counts events per operator and reports false when any operator's expected value exceeds that
     * count. Example: maxPIdMap {"a": 5} with 3 cached events for "a" gives 5 > 3, so false and a
     * network fetch follows. An empty map yields true.
     */
    private fun hasAllPacketCounts(
            packetList: List<DoodleEvent>,
            packetCountMap: Map<String, Int>
    ): Boolean {
        val packetCountMapResult = HashMap<String, Int>()
        packetList.forEach {
            packetCountMapResult[it.operator] = (packetCountMapResult[it.operator] ?: 0) + 1
        }
        return packetCountMap.entries.none {
            it.value > (packetCountMapResult[it.key] ?: 0)
        }
    }

    /**
     * Same counting as above, but each operator's expected count is the size of its id list, so
     * {"a": [1, 4, 7]} needs at least 3 events for "a".
     */
    private fun hasAllPacketIdCounts(
            packetList: List<DoodleEvent>,
            packetIdFilter: Map<String, List<Int>>
    ): Boolean {
        val packetCountMapResult = HashMap<String, Int>()
        packetList.forEach {
            packetCountMapResult[it.operator] = (packetCountMapResult[it.operator] ?: 0) + 1
        }
        return packetIdFilter.entries.none {
            it.value.size > (packetCountMapResult[it.key] ?: 0)
        }
    }

    private fun fetchBoardPackets(
            roomId: String,
            boardId: String,
            maxPIdMap: Map<String, Int>
    ): Single<List<DoodleEvent>> {
        // Flow: one board request, then per-operator packet lists, folded into one list, converted
        // to events, then trimmed to each operator's max id.
        return boardApi.getBoardPacket(GetBoardPacketRequest(boardId, roomId), NetworkConfig.getDefaultConfig())
                .map(OperatorPacketInfoMapper)
                .flatMapObservable { map ->
                    return@flatMapObservable fetchOperatorPackets(map.values)
                }
                .reduce(ArrayList<Packet>(), PacketListMerger)
                .map(PacketsToEventList)
                .map(MaxPacketIdFilter(maxPIdMap))
    }

    /**
     * concatMap keeps operator order and runs one operator's fetch at a time; for each operator
     * the CDN packets are emitted before the inline packet_list.
     */
    private fun fetchOperatorPackets(infos: Collection<OperatorPacketInfo>): Observable<List<Packet>> {
        return Observable.fromIterable(infos)
                .concatMap { info ->
                    val cdnPacketUrls = info.cdn_packet_url.filter { it.isNotEmpty() }
                    fetchPacketsFromCdn(cdnPacketUrls).mergeWith(Single.just(info.packet_list)).toObservable()
                }
    }

    private fun fetchPacketsFromCdn(cdnPacketUrls: List<String>): Single<List<Packet>> {
        // With no usable URL, no CDN call is made and only the inline list contributes for that
        // operator.
        if (cdnPacketUrls.isEmpty()) {
            return Single.just(emptyList())
        }
        val sourcePair = cdnPacketUrls.let {
            // With a single URL, both sources request that same URL; with two or more, only the
            // first two URLs are used.
            if (it.size == 1) {
                boardApi.getPacketsFromCdn(it[0], NetworkConfig.getDefaultConfig())
                        .map(PacketListItems) to
                        boardApi.getPacketsFromCdn(it[0], NetworkConfig.getDefaultConfig())
                                .map(PacketListItemsAlt)
            } else {
                boardApi.getPacketsFromCdn(it[0], NetworkConfig.getDefaultConfig())
                        .map(PacketListItems) to
                        boardApi.getPacketsFromCdn(it[1], NetworkConfig.getDefaultConfig())
                                .map(PacketListItemsAlt)
            }
        }
        // Both requests run in parallel; the first successful result is kept and the other is
        // disposed, so the second URL acts as a parallel backup source. Fails only if both fail.
        return Observable.mergeDelayError(sourcePair.first.toObservable(), sourcePair.second.toObservable())
                .firstOrError()
    }

    private fun fetchPacketsById(
            roomId: String,
            boardId: String,
            packetIdFilter: Map<String, List<Int>>
    ): Single<List<DoodleEvent>> {
        // Wraps each operator's id list in the request message type keyed by operator.
        val operatorPacketIdMap = packetIdFilter.mapValues {
            PacketIdList(it.value)
        }
        val packetRequest = GetPacketRequest.Builder()
                .board_id(boardId)
                .room_id(roomId)
                .operator_packet_id_map(operatorPacketIdMap)
                .build()
        // Any operator's packets are concatenated in the order the response map yields them.
        return boardApi.getPacket(packetRequest, NetworkConfig.getDefaultConfig())
                .map(OperatorPacketMapExtractor)
                .map(PacketListsExtractor)
                .map(PacketListConcatReducer)
                .map(PacketsToEventListChecked)
    }

    override fun isCacheable(): Boolean {
        return true
    }

    private object OperatorPacketInfoMapper : Function<GetBoardPacketResponse, Map<String, OperatorPacketInfo>> {
        override fun apply(response: GetBoardPacketResponse): Map<String, OperatorPacketInfo> {
            val operatorPacketInfoMap = response.operator_packet_info_map
            return operatorPacketInfoMap
        }
    }

    /**
     * Keeps an event only if its packetId is at most its operator's max. Example: {"a": 3} with
     * a#2, a#5, b#1 keeps only a#2; operators missing from the map are compared against -1.
     */
    private class MaxPacketIdFilter(private val maxPIdMap: Map<String, Int>) : Function<List<DoodleEvent>, List<DoodleEvent>> {
        override fun apply(packets: List<DoodleEvent>): List<DoodleEvent> {
            return packets.filter { it.packetId <= (maxPIdMap[it.operator] ?: -1) }
        }
    }

    /**
     * Returns a new list per step, so the ArrayList seed passed to reduce is never modified.
     */
    private object PacketListMerger : BiFunction<List<Packet>, List<Packet>, List<Packet>> {
        override fun apply(allPackets: List<Packet>, packets: List<Packet>): List<Packet> {
            val list = allPackets + packets
            return list
        }
    }

    private object PacketsToEventList : Function<List<Packet>, List<DoodleEvent>> {
        override fun apply(packets: List<Packet>): List<DoodleEvent> {
            return packets.map { it.toDoodleEvent() }
        }
    }

    private object OperatorPacketMapExtractor : Function<GetPacketResponse, Map<String, PacketList>> {
        override fun apply(response: GetPacketResponse): Map<String, PacketList> {
            val operatorPacketMap = response.operator_packet_map
            return operatorPacketMap
        }
    }

    private object PacketListsExtractor : Function<Map<String, PacketList>, List<List<Packet>>> {
        override fun apply(source: Map<String, PacketList>): List<List<Packet>> {
            return source.values.map { it.packet_list }
        }
    }

    /**
     * Paired with PacketListItemsAlt to map the first CDN source; both return the packet_list
     * unchanged.
     */
    private object PacketListItems : Function<PacketList, List<Packet>> {
        override fun apply(packetList: PacketList): List<Packet> {
            return packetList.packet_list
        }
    }

    private object PacketListItemsAlt : Function<PacketList, List<Packet>> {
        override fun apply(packetList: PacketList): List<Packet> {
            return packetList.packet_list
        }
    }

    /**
     * Kotlin reduce throws on an empty list, so a response with no operators fails the Single
     * instead of producing an empty result.
     */
    private object PacketListConcatReducer : Function<List<List<Packet>>, List<Packet>> {
        override fun apply(source: List<List<Packet>>): List<Packet> {
            return source.reduce { acc, item ->
                acc + item
            }
        }
    }

    private object PacketsToEventListChecked : Function<List<Packet>, List<DoodleEvent>> {
        override fun apply(packets: List<Packet>): List<DoodleEvent> {
            return packets.map {
                val doodleEvent = it.toDoodleEvent()
                doodleEvent
            }
        }
    }

}
