/*
 * Turns the replies of three lazily created retrofit services into app models for follow reading.
 * JSON replies pass through checked, which serializes the reply with Gson and throws an
 * ApiServerException for a non-zero err_no. The follow list arrives as a Result on the main
 * thread, and the stream calls report failures as Single errors. The audio id from
 * initFollowStream is the one that pushFollowStream and getFollowResult take.
 */
package com.edu.classroom.follow.repo

import com.bytedance.retrofit2.c.e
import com.bytedance.retrofit2.c.h
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.device.JsonHelper
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.follow.api.model.FollowResultResponse
import com.edu.classroom.follow.api.model.UserFollowRecord
import com.edu.classroom.follow.model.ReadContent
import com.edu.classroom.follow.repo.fetcher.AudioFollowListFetcher
import com.edu.classroom.follow.repo.fetcher.AudioPushApi
import com.edu.classroom.follow.repo.fetcher.FollowResultApi
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import edu.drariza.common.ErrNo
import edu.drariza.common.InteractiveScene
import edu.drariza.follow.FollowLevel
import edu.drariza.follow.FollowPushStreamResponse
import edu.drariza.page.FollowContentType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.edu.classroom.follow.model.UserFollowRecord as RecordItem

/**
 * The follow-reading calls of the /ev/follow API: the room's follow list, the student's last
 * record of a content, opening an audio stream, pushing its chunks and fetching the score.
 * JSON replies carry err_no/err_tips; a non-zero err_no becomes an ApiServerException.
 */
class AudioFollowRepository {

    /**
     * Read anew on every access, but each lazy service below reads it only once, on first use, so
     * a later change of the config's network service doesn't reach services already made.
     */
    private val retrofit
        get() = ClassroomConfig.instance.networkService

    private val listApi by lazy { retrofit.create(AudioFollowListFetcher::class.java) }
    private val pushApi by lazy { retrofit.create(AudioPushApi::class.java) }
    private val resultApi by lazy { retrofit.create(FollowResultApi::class.java) }

    /**
     * The follow contents of a room's courseware ({"data":{"follow_list":[{content_id,
     * content_type, text, records:[{last_level, last_follow_id, best_level}]}]}}), delivered on
     * the main thread; a failed fetch is a failed Result, not an error.
     */
    fun getAudioFollowList(coursewareId: String): Single<Result<List<ReadContent>>> {
        // Both failure paths end in Result.failure: runCatching catches err_no and parse errors,
        // and onErrorReturn catches transport errors, so those never reach subscribers as onError.
        return listApi.getFollowList(coursewareId)
            .map { body -> runCatching { parseFollowList(checked(body)) } }
            .onErrorReturn { Result.failure(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Passed straight through with no err_no check and no scheduler, so the caller picks the
     * threads.
     */
    fun getLastFollowRecord(contentId: String, roomId: String): Single<UserFollowRecord> {
        return resultApi.queryUserFollowRecord(contentId, roomId)
    }

    /** Opens the audio stream for text; its audio id ({"data":{"audio_id":...}}). */
    fun initFollowStream(text: String, scene: InteractiveScene): Single<String> {
        // Unlike the list call, errors stay Single errors here, and no scheduler is set.
        return pushApi.initPushStream(text, scene.value).map { body ->
            val data = checked(body).getAsJsonObject("data")
            // A number is taken as its text, e.g. 42 becomes "42"; a missing data object or key, a
            // JSON null, an object or an array gives null and the throw below.
            val audioId = data?.get("audio_id")?.takeIf { it.isJsonPrimitive }?.asString
            if (audioId.isNullOrEmpty()) {
                throw ApiServerException(ErrNo.NOT_FOUND.value, "no audio id", body)
            }
            audioId
        }
    }

    /** Pushes chunk sequence (a WAV file) of the stream audioId as a multipart form. */
    fun pushFollowStream(
        audioId: String,
        roomId: String,
        sequence: Int,
        followId: String,
        wav: ByteArray,
        scene: InteractiveScene
    ): Single<FollowPushStreamResponse> {
        // linkedMapOf keeps the parts in the order written; the audio file name joins id and
        // sequence, e.g. id "a1" and sequence 3 give "a1-3.wav".
        val parts = linkedMapOf<String, h>(
            "audio_id" to text(audioId),
            "room_id" to text(roomId),
            "sequence" to text(sequence.toString()),
            "follow_id" to text(followId),
            "scene" to text(scene.value.toString()),
            "audio" to e("audio/wav", wav, "$audioId-$sequence.wav")
        )
        return pushApi.pushStream(parts, sequence).map {
            // Called only for its err_no check: any non-zero err_no has already thrown by the next
            // line, so the rebuilt response can say SUCCESS with empty tips.
            checked(it)
            FollowPushStreamResponse(ErrNo.SUCCESS, "", it.needContinue, it.level, it.text)
        }
    }

    fun getFollowResult(
        followId: String,
        roomId: String,
        audioId: String,
        scene: InteractiveScene
    ): Single<FollowResultResponse> {
        return resultApi.getFollowResult(followId, roomId, audioId, scene.value)
    }

    /**
     * Each text field is sent as its UTF-8 bytes with a plain-text type that names that charset.
     */
    private fun text(value: String): h = e("text/plain; charset=utf-8", value.toByteArray(Charsets.UTF_8))

    /** The reply as JSON, or the ApiServerException its err_no names. */
    private fun checked(body: Any): JsonObject {
        val json = JsonHelper.gson.toJsonTree(body)
        if (!json.isJsonObject) {
            throw ApiServerException(ErrNo.SERVER_INTERNAL_ERROR.value, "unexpected reply", body)
        }
        val obj = json.asJsonObject
        // A non-numeric err_no counts as 0, so the string "3" passes as success, and so does a
        // reply without err_no.
        val errNo = obj.get("err_no")?.asNumberOrZero() ?: 0
        if (errNo != 0) {
            throw ApiServerException(errNo, obj.get("err_tips")?.asString ?: "", body)
        }
        return obj
    }

    /**
     * Fractions are truncated by toInt, e.g. 2.9 gives 2; strings, booleans, JSON null and
     * containers give 0.
     */
    private fun JsonElement.asNumberOrZero(): Int =
        if (isJsonPrimitive && asJsonPrimitive.isNumber) asNumber.toInt() else 0

    private fun parseFollowList(reply: JsonObject): List<ReadContent> {
        // A reply with no data object or no follow_list gives an empty list, not an error.
        val list = reply.getAsJsonObject("data")?.getAsJsonArray("follow_list") ?: return emptyList()
        return list.map { element ->
            val item = element.asJsonObject
            // A content without records gets an empty mutable list; a missing last_follow_id
            // becomes an empty string.
            val records = item.getAsJsonArray("records")?.map { recordElement ->
                val record = recordElement.asJsonObject
                RecordItem(
                    level(record.get("last_level")),
                    record.get("last_follow_id")?.asString ?: "",
                    level(record.get("best_level"))
                )
            }?.toMutableList() ?: mutableListOf()
            // content_id is read with no null check, so a content that lacks it throws, and
            // getAudioFollowList reports that as a failed Result; an unknown content_type falls
            // back to FollowContentTypeUnknown.
            ReadContent(
                item.get("content_id").asString,
                FollowContentType.fromValue(item.get("content_type")?.asNumberOrZero() ?: 0)
                    ?: FollowContentType.FollowContentTypeUnknown,
                item.get("text")?.asString ?: "",
                records
            )
        }
    }

    /**
     * A missing or non-numeric level reads as 0, and any value fromValue does not know becomes
     * UnknownLevel.
     */
    private fun level(value: JsonElement?): FollowLevel =
        FollowLevel.fromValue(value?.asNumberOrZero() ?: 0) ?: FollowLevel.UnknownLevel
}
