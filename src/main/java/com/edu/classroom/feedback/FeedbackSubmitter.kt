/*
 * Sends user feedback for one room, with a log of recent room state attached. Messages on the
 * "fsm" topic record the latest state and its time, enterRoom stamps the start time, and reset
 * writes a summary of both into FeedbackLogCache. submitFeedback flushes that cache to its file,
 * encodes it with an optional screenshot and submits both with the chosen problem ids. On success
 * it requests an upload of the last ten minutes of logs and removes the log file.
 */
package com.edu.classroom.feedback

import android.graphics.Bitmap
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.device.DeviceDataEncoder
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.log.AlogUploader
import com.edu.classroom.feedback.apiservice.FeedbackApi
import com.edu.classroom.feedback.info.CommonInfoCollector
import com.edu.classroom.feedback.log.FeedbackLogger
import com.edu.classroom.feedback.submit.FeedbackProvider
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.room.model.RoomInfoProvider
import edu.drariza.common.Fsm
import edu.drariza.feedback.GetProblemTypeListRequest
import edu.drariza.feedback.GetProblemTypeListResponse
import edu.drariza.feedback.SubmitFeedbackRequest
import io.reactivex.Completable
import io.reactivex.Single
import okio.ByteString
import javax.inject.Inject
import javax.inject.Named

class FeedbackSubmitter @Inject constructor(
    @param:Named("roomId") private val roomId: String,
    messageDispatcher: MessageBus
) : FeedbackProvider {

    private val feedbackApi =
        ClassroomConfig.obtain().networkService.create(FeedbackApi::class.java)

    private var startLessonTime: Long = 0
    private var lastFsmTime: Long = 0
    private var lastFsm: Fsm? = null

    init {
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(message: Fsm?) {
                updateFsm(message)
            }
        })
    }

    override fun getProblemTypeList(): Single<GetProblemTypeListResponse> {
        return feedbackApi.getProblemListAsync(
            GetProblemTypeListRequest.Builder()
                .app_id(ClassroomConfig.obtain().appProperty.aid).build()
        ).applySchedulers()
    }

    override fun submitFeedback(
        problemList: List<Int>,
        desc: String?,
        bitmap: Bitmap?
    ): Single<String> {
        val context = ClassroomConfig.obtain().context
        // The 0 is only a seed, so the flush and encoding below run when the Single is subscribed,
        // not when submitFeedback is called.
        return Single.just(0)
            .map {
                // Builds a pair of the encoded screenshot (null without a bitmap) and the encoded
                // log file. The flush must come first so the file holds the current snapshot.
                bitmap?.let { DeviceDataEncoder.encodeBitmap(it) } to run {
                    // Write the cached log to its file and encode it
                    FeedbackLogCache.flushLog()
                    DeviceDataEncoder.encodeFile(FeedbackLogCache.getLogFile(context))
                }
            }
            .flatMap { encodeInfo ->
                val requestBuilder = SubmitFeedbackRequest.Builder()
                // A missing image or log falls back to an empty ByteString, so both fields are
                // always set.
                requestBuilder.img(encodeInfo.first ?: ByteString.EMPTY)
                requestBuilder.log(encodeInfo.second ?: ByteString.EMPTY)
                requestBuilder.room_id(roomId)
                requestBuilder.problem_type_id_list(problemList)
                requestBuilder.problem_desc(desc ?: "")
                requestBuilder.common_info(CommonInfoCollector.buildCommonInfo())
                return@flatMap feedbackApi.submitProblem(requestBuilder.build())
            }
            .map { response -> response.message }
            .doOnSuccess {
                // Upload recent logs
                val endTime = CommonInfoCollector.lastTimestamp
                // Start time ten minutes before the end time
                AlogUploader.uploadAlogInternal(
                    endTime - 600000,
                    endTime,
                    "feedback_$endTime"
                )
                // The file is removed only after a successful submit. After an error it stays
                // until the next flush deletes it.
                val logFile = FeedbackLogCache.getLogFile(context)
                if (logFile.exists()) {
                    logFile.delete()
                }
                FeedbackLogger.info("feedback_submit_success")
            }
            .doOnError { throwable ->
                FeedbackLogger.error("feedback_submit_success", throwable)
            }.applySchedulers()
    }

    override fun reset() {
        // Replaces any earlier snapshot, so the next submitFeedback sends this state.
        FeedbackLogCache.appendLog(describeState())
    }

    private fun describeState(): String {
        // With nothing received yet, this reads "startLessonTime 0 lastFsmTime 0" with an empty
        // lastFsm line.
        return "startLessonTime $startLessonTime lastFsmTime $lastFsmTime\n" +
                "lastFsm ${lastFsm?.toString() ?: ""}"
    }

    override fun enterRoom(result: RoomInfoProvider): Completable {
        return Completable.fromAction {
            startLessonTime = System.currentTimeMillis()
        }
    }

    override fun exitRoom(): Completable {
        return Completable.complete()
    }

    private fun updateFsm(fsm: Fsm?) {
        // Runs for each fsm message. A null message clears lastFsm but still updates the time.
        lastFsmTime = System.currentTimeMillis()
        lastFsm = fsm
    }

}
