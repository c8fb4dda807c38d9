/*
 * Saves incoming board channel messages to the database. onMessage pushes each board payload into
 * a subject. On an io thread, a pipeline decodes the payload into a packet list and flattens it
 * into single packets. It then re-encodes each packet as an entity tagged with roomId and inserts
 * them through the DAO in batches of twenty, keeping arrival order. onReset completes the stream
 * and ends storing.
 */
package com.edu.classroom.board

import com.edu.classroom.board.repo.dao.BoardDao
import com.edu.classroom.board.repo.entity.BoardEntity
import com.edu.classroom.message.ChannelMessageListener
import edu.drariza.board.Packet
import edu.drariza.channel.ChannelMessage
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import javax.inject.Named
import okio.ByteString

class BoardMessageHandler @Inject constructor(
    @Named("roomId")
    private val roomId: String,
    private val boardDao: BoardDao
) : ChannelMessageListener {

    /**
     * Serialized so onMessage may be called from several threads without overlapping emissions
     * into the pipeline.
     */
    private val packetSubject: Subject<ByteString> = PublishSubject.create<ByteString>().toSerialized()

    init {
        packetSubject
            .observeOn(Schedulers.io())
            .concatMapMaybe { Maybe.fromCallable { PacketListDecoder.apply(it) }.onErrorComplete() }
            .map(PacketListExtractor)
            .concatMap(PacketFlattener)
            .map { toEntity(it) }
            .buffer(20)
            .concatMapCompletable { this.persistEntities(it).onErrorComplete() }
            .subscribe()
    }

    override fun onMessage(message: ChannelMessage) {
        if (message.msg_type == "board") {
            packetSubject.onNext(message.payload)
        }
    }

    override fun onReset() {
        // Once completed, the subject ignores any later onNext, so messages after a reset are no
        // longer stored.
        packetSubject.onComplete()
    }

    private fun toEntity(packet: Packet): BoardEntity {
        val data = Packet.ADAPTER.encode(packet)
        return BoardEntity(roomId, packet.board_id, packet.packet_id, packet.operator_id, data)
    }

    private fun persistEntities(entities: List<BoardEntity>): Completable {
        return Completable.fromAction {
            boardDao.insertEntities(entities)
        }
    }

}
