/*
 * Sends doodle packet batches to the board service through BoardApi on RxJava Singles and reports
 * each batch's outcome to an IdsUpdateListener: onIdsAdded on success, onIdsRemoved on failure.
 * sendMessage uses the pass-packet endpoint, while sendMessageFlagged uses the submit endpoint
 * with a force flag and logs each attempt. When a submit fails with USER_NOT_GRANTED_AUTH, the
 * batch is split and each packet is forced through on its own, deduplicated by seq_id in
 * forceSubmitMap and retried every two seconds on failure. All subscriptions share one
 * CompositeDisposable.
 */
package com.edu.classroom.board

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.NetworkConfig
import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.board.listener.IdsUpdateListener
import com.edu.classroom.board.listener.MessageChannel
import com.edu.classroom.board.model.DoodleSendRequest
import com.edu.classroom.board.model.DoodleUtils
import com.edu.classroom.board.repo.BoardApi
import edu.drariza.board.SubmitPacketRequest
import edu.drariza.board.PassPacketRequest
import edu.drariza.common.ErrNo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

internal class PacketSubmitter @Inject constructor(private val retrofit: RetrofitClient) :
    MessageChannel {

    /**
     * The Retrofit service is built on first use, not at injection time.
     */
    private val boardApi by lazy {
        retrofit.create(BoardApi::class.java)
    }
    private val disposables = CompositeDisposable()

    // 保存每个seqId已强制提交的包号
    private val forceSubmitMap: MutableMap<String, Int> by lazy {
        HashMap<String, Int>()
    }

    /**
     * Delayed retries in submitWithRetry are posted to the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun sendMessageFlagged(packetList: DoodleSendRequest, submit: Boolean, sendDataResult: IdsUpdateListener) {
        val bundle = Bundle()
        bundle.putString("board_id", packetList.boardId)
        bundle.putBoolean("submit", submit)
        BoardLogger.info("submit_packets", bundle)
        val startTime = System.currentTimeMillis()
        // The ids are captured up front so both callbacks report exactly the packets this request
        // carried.
        val packetIds = packetList.packetList.map { it.packetId }
        // Converting inside the chain means an exception from DoodleUtils.toPacket reaches the
        // error callback below instead of being thrown to the caller.
        Single.just(0).map {
            packetList.packetList.map { weDoListPacket ->
                DoodleUtils.toPacket(weDoListPacket)
            }
        }.flatMap {
            val submitPacketRequest = SubmitPacketRequest.Builder()
                .room_id(packetList.roomId)
                .board_id(packetList.boardId)
                .operator_id(packetList.operatorId)
                .packet_list(it)
                .page_id(packetList.pageId)
                .force_submit(submit)
                .build()
            val action = boardApi.submitPacket(
                request = submitPacketRequest,
                chain = NetworkConfig.defaultConfig
            )
            action
        }.applySchedulers()
            .subscribe(disposables, {
                sendDataResult.onIdsAdded(packetList.boardId, packetIds)
                // The duration is measured from before packet conversion, so it covers conversion
                // as well as the network call.
                val duration = System.currentTimeMillis() - startTime
                val successBundle = Bundle()
                successBundle.putString("board_id", packetList.boardId)
                successBundle.putBoolean("submit", submit)
                successBundle.putLong("duration", duration)
                BoardLogger.info("submit_packets_success", successBundle)
            }, {
                // Only an ApiServerException carrying USER_NOT_GRANTED_AUTH switches to per-packet
                // forced resubmission, and then the listener hears about each packet separately
                // rather than the whole batch being reported as removed. Every other error reports
                // all of the batch's ids as removed.
                when (it) {
                    is ApiServerException -> when (it.errNo) {
                        ErrNo.USER_NOT_GRANTED_AUTH.value -> submitLatestPackets(
                            packetList,
                            sendDataResult
                        )
                        else -> sendDataResult.onIdsRemoved(packetList.boardId, packetIds)
                    }
                    else -> sendDataResult.onIdsRemoved(packetList.boardId, packetIds)
                }
                // The failure is logged on every error path, including the auth fallback.
                val errorBundle = Bundle()
                errorBundle.putString("board_id", packetList.boardId)
                errorBundle.putBoolean("submit", submit)
                BoardLogger.error("submit_packets_failed", it, errorBundle)
            })
    }

    /**
     * Forces each packet through on its own, at most once per seq_id unless an older packet
     * arrives. A packet without a non-empty seq_id is skipped, and later packets still go out.
     */
    private fun submitLatestPackets(packetList: DoodleSendRequest, sendDataResult: IdsUpdateListener) {
        // Example: packet 5 arrives with seq_id "s", so the map stores s=5 and packet 5 is sent.
        // Packet 3 for "s" is then sent because 5 > 3, and the map keeps 5. Packet 7 for "s" is
        // not sent because 5 > 7 is false.
        packetList.packetList.forEach { packet ->
            // 找到每个包第一个seqId非空的action
            val action = packet.actions.firstOrNull {
                !it.seq_id.isNullOrEmpty()
            } ?: return@forEach
            // The elvis operator yields a non-null String to use as the map key.
            val seqId = action.seq_id ?: return@forEach
            // 每发送一个包就标记一次
            DoodleUtils.markSubmitted(packet)
            // 标记后强制提交的包
            val forceSubmitPacket = DoodleSendRequest(
                packetList.roomId,
                packetList.pageId,
                packetList.boardId,
                packetList.operatorId,
                listOf(packet)
            )
            // 发现这个seqId已经有对应的包强制提交
            val packetId = forceSubmitMap[seqId]
            if (packetId != null) {
                // 已记录的包号大于当前包号时才提交
                if (packetId > packet.packetId) {
                    submitWithRetry(forceSubmitPacket, sendDataResult)
                }
            } else {
                // 加入map
                forceSubmitMap[seqId] = packet.packetId
                // 开始发送
                submitWithRetry(forceSubmitPacket, sendDataResult)
            }
        }
    }

    /**
     * Sends with force_submit set to true and passes a success straight to the caller's listener.
     * A failure schedules another attempt after 2000 ms and keeps doing so until one succeeds. If
     * a retry hits USER_NOT_GRANTED_AUTH again, it goes through submitLatestPackets with this
     * wrapper instead of onIdsRemoved, so no retry is posted from here.
     */
    private fun submitWithRetry(packetList: DoodleSendRequest, listener: IdsUpdateListener) {
        sendMessageFlagged(packetList, true, object : IdsUpdateListener {
            override fun onIdsAdded(boardId: String, packetIds: List<Int>) {
                listener.onIdsAdded(boardId, packetIds)
            }

            override fun onIdsRemoved(boardId: String, packetIds: List<Int>) {
                // The retry is queued before the caller is told the ids were removed.
                mainHandler.postDelayed({
                    submitWithRetry(packetList, listener)
                }, 2000)
                listener.onIdsRemoved(boardId, packetIds)
            }
        })
    }

    /**
     * The pass-packet path has no force flag, no logging and no auth fallback, and any error
     * reports every id in the batch as removed.
     */
    override fun sendMessage(packetList: DoodleSendRequest, sendDataResult: IdsUpdateListener) {
        val packetIds = packetList.packetList.map { it.packetId }
        Single.just(0).map {
            packetList.packetList.map { weDoListPacket ->
                DoodleUtils.toPacket(weDoListPacket)
            }
        }.flatMap {
            val submitPassPacketRequest = PassPacketRequest.Builder()
                .board_id(packetList.boardId)
                .operator_id(packetList.operatorId)
                .room_id(packetList.roomId)
                .packet_list(it)
                .page_id(packetList.pageId)
                .build()
            val action = boardApi.submitPassPacket(
                request = submitPassPacketRequest,
                chain = NetworkConfig.defaultConfig
            )
            action
        }.applySchedulers()
            .subscribe(disposables, {
                sendDataResult.onIdsAdded(packetList.boardId, packetIds)
            }, {
                sendDataResult.onIdsRemoved(packetList.boardId, packetIds)
            })
    }

    companion object
}
