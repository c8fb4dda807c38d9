/*
 * A base Android layout for one quiz question. It binds the question, plays the question's audio
 * prompt through a TTVideoEngine, and logs paired show-begin and show-end events. bind stores the
 * ids and builds the engine through prepareAudio. onResume starts playback and opens a trace, and
 * onStop or reset stops or releases the engine and reports the end. Engine callbacks reach the
 * view through the companion's handlePrepared and handleCompleted. These clear the loaded and
 * completed bits that reportShowEnd sends as the status. Most methods first call PatchProxy with
 * the shared patchRedirect and return at once when it reports the call as supported.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.device.ClassroomPreferences
import com.edu.classroom.base.log.EventLogger
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.ui.video.EmptyVideoEngineListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.Error
import org.json.JSONObject
import java.util.UUID

abstract class BaseQuizView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    RelativeLayout(context, attr) {

    /**
     * bind sets this, falling back to an empty string when the quiz is null; the guard can skip
     * the assignment.
     */
    var quizId: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, patchRedirect, false, 9278).isSupported) {
                return
            }
            field = value
        }

    var questionId: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, patchRedirect, false, 9277).isSupported) {
                return
            }
            field = value
        }

    /**
     * bind sets this and reset clears it; onResume logs the show begin only when it is non-null.
     */
    var question: QuizQuestionInfo? = null

    var showAnswer = false

    /**
     * bind does not set this, so set it before bind for prepareAudio's completion check and before
     * onResume for the scene name.
     */
    var playbackMode = false

    var quizListener: QuizListener? = null

    /**
     * True from onResume until onStop or reset; onStop, reset and startAudio all do nothing while
     * it is false.
     */
    private var resumed: Boolean = false

    private var videoEngine: TTVideoEngine? = null

    /**
     * Keeps reportShowEnd to at most one report per resume; onResume sets it back to false.
     */
    private var showEnded: Boolean = false

    /**
     * A fresh UUID is made on each onResume while answers are hidden, and the begin and end events
     * share it.
     */
    private var traceId: String? = null

    private var roomId: String = ""

    // Show state bits, reported together when the show ends
    private var initialFlag = 0x01

    /**
     * Bits 8 and 16 mean loading and completion are still pending, and clearing sets the field to
     * 0. The reported status is 1 plus the bits left, e.g. 1|8|16 = 25 when neither is cleared and
     * 1|16 = 17 after loading only.
     */
    private var loadedFlag = 0x01.shl(3)

    private var completedFlag = 0x01.shl(4)

    /**
     * onInit runs inside the base constructor, before a subclass's own property initializers, so
     * overrides must not rely on those fields.
     */
    init {
        onInit()
    }

    /**
     * Restores the pending values after an end report, so the next show starts with every bit set.
     */
    private fun resetFlags() {
        initialFlag = 0x01
        loadedFlag = 0x01.shl(3)
        completedFlag = 0x01.shl(4)
    }

    private fun clearLoadedFlag() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 9279).isSupported) {
            return
        }
        loadedFlag = 0
        tryFinishShow()
    }

    private fun clearCompletedFlag() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 9281).isSupported) {
            return
        }
        completedFlag = 0
        tryFinishShow()
    }

    private fun tryFinishShow() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 9282).isSupported) {
            return
        }
        if (showEnded) {
            return
        }
        // In Kotlin the infix or binds tighter than ==, so this compares the combined bits with
        // zero.
        if (loadedFlag or initialFlag or completedFlag == 0) {
            reportShowEnd()
        }
    }

    /**
     * Order matters: roomId and showAnswer must be stored before prepareAudio, which builds the
     * completion key from roomId and skips the engine when answers are shown.
     */
    open fun bind(quiz: QuizInfo?, roomId: String, quizQuestion: QuizQuestionInfo, showAnswer: Boolean) {
        if (PatchProxy.proxy(arrayOf(quiz, roomId, quizQuestion, (if (showAnswer) 1 else 0).toByte()), this, patchRedirect, false, 9283).isSupported) {
            return
        }
        this.quizId = quiz?.quizId ?: ""
        this.roomId = roomId
        this.question = quizQuestion
        this.questionId = quizQuestion.questionId
        this.showAnswer = showAnswer
        prepareAudio(quizQuestion)
    }

    open fun isAudioAllowed() = true

    open fun onInit() {

    }

    fun onResume() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 9284).isSupported) {
            return
        }
        resumed = true
        showEnded = false
        startAudio()
        val q = question
        QuizLogger.info("onResume questionId ${q?.questionId}")
        // Begin events and flag clearing only happen while answers are hidden, matching
        // reportShowEnd, which also ignores shown answers.
        if (!showAnswer) {
            traceId = UUID.randomUUID().toString()
            if (q != null) {
                val scene = mapOf("scene" to (if (playbackMode) "playback" else "live"), "trace_id" to traceId)
                val type = q.questionType
                val optionMap = q.optionMap
                val params = mapOf(
                    "room_id" to roomId, "quiz_id" to quizId, "question_id" to question?.questionId,
                    "status" to 0
                )
                EventLogger.logEvent("quiz", "quiz_question_show_begin", null, null, JSONObject(scene), JSONObject(params))
                // The completed bit stays pending only when the type is "1" and optionMap is
                // non-null and empty; any other question clears it here.
                if (type != "1" || (optionMap == null || optionMap.size != 0)) {
                    clearCompletedFlag()
                }
                // This clears the loaded bit at resume whether or not the engine has prepared;
                // onPrepared clears it again later.
                clearLoadedFlag()
            }
        }
        QuizLogger.info("onResume traceId $traceId")
    }

    fun onStop() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 9285).isSupported) {
            return
        }
        // Without a prior onResume there is nothing to stop or report.
        if (!resumed) {
            return
        }
        QuizLogger.info("onStop traceId $traceId")
        resumed = false
        // This stops the engine but keeps it, so a later onResume's startAudio can call play on it
        // again.
        videoEngine?.stop()
        QuizLogger.info("onStop questionId ${question?.questionId}")
        reportShowEnd()
    }

    private fun reportShowEnd() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 9286).isSupported) {
            return
        }
        // showEnded makes onStop, reset and tryFinishShow together report only once per resume.
        if (!showAnswer && !showEnded) {
            showEnded = true
            val flag = loadedFlag or initialFlag or completedFlag
            val scene = mapOf("scene" to (if (playbackMode) "playback" else "live"), "trace_id" to traceId)
            // The extra key name depends on the mode, and its value is the same combined flag sent
            // as the status.
            val extra = JSONObject().put(if (playbackMode) "quiz_playback_question_show_state" else "quiz_question_show_state", flag)
            val params =
                mapOf(
                    "room_id" to roomId, "quiz_id" to quizId, "question_id" to questionId, "status" to flag,
                    "quiz_phrase" to "answer"
                )
            EventLogger.logEvent("quiz", "quiz_question_show_end", extra, null, JSONObject(scene), JSONObject(params))
            resetFlags()
        }
    }

    open fun reset() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 9287).isSupported) {
            return
        }
        if (!resumed) {
            return
        }
        resumed = false
        // The question is cleared before reporting, but the report reads questionId, which keeps
        // the last bound id.
        question = null
        releaseEngine()
        reportShowEnd()
        QuizLogger.info("reset traceId $traceId")
    }

    private fun startAudio() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 9291).isSupported) {
            return
        }
        if (!resumed) {
            return
        }
        // Playback needs an engine from prepareAudio, and none exists when answers are shown or
        // the live audio has already completed.
        val player = videoEngine
        if (player != null) {
            quizListener?.onPlayStateChanged(0)
            // In live mode, play is called only if the subclass allows audio and the engine hasn't
            // started; playback mode always calls play.
            if ((isAudioAllowed() && !player.isStarted) || playbackMode) {
                player.play()
                val qs = question?.questionId ?: ""
                EventLogger.logStatus("audio_play", 0, mapOf("room_id" to roomId, "question_id" to qs))
            }
        }
    }

    private fun prepareAudio(info: QuizQuestionInfo) {
        if (PatchProxy.proxy(arrayOf(info), this, patchRedirect, false, 9292).isSupported) {
            return
        }
        releaseEngine()
        if (showAnswer) {
            return
        }
        // For example, room "r1" and question "q7" give "r1:q7:audio_completion". onCompletion
        // writes this key in live mode, so after one full play the live audio is not loaded again
        // for that room and question.
        val completeKey = "$roomId:${info.questionId}:audio_completion"

        if (!playbackMode && ClassroomPreferences.getPreferences(context).getBoolean(completeKey, false)) {
            return
        }
        videoEngine = TTVideoEngine(context, 0)
        videoEngine?.also { engine ->
            engine.setIntOption(28, 2)
            engine.setIntOption(160, 1)
            engine.setIntOption(21, 1)
            engine.setNetworkClient(ClassroomConfig.instance.playerNetClientFactory.invoke())

            // This map is mutable and all three callbacks share it; onError adds error_msg, so
            // later status logs from this engine carry it too.
            val params = mutableMapOf("room_id" to roomId, "question_id" to info.questionId)
            engine.setListener(object : EmptyVideoEngineListener() {

                override fun onPrepared(engine: TTVideoEngine?) {
                    if (PatchProxy.proxy(arrayOf(engine), this, patchRedirect, false, 9300).isSupported) {
                        return
                    }
                    EventLogger.logStatus("quiz_show_state", 1, params)
                    EventLogger.logStatus("quiz_audio_state", 1, params)
                    handlePrepared(this@BaseQuizView)
                }

                override fun onCompletion(engine: TTVideoEngine) {
                    if (PatchProxy.proxy(arrayOf(engine), this, patchRedirect, false, 9301).isSupported) {
                        return
                    }
                    // This releases the engine before the rest of the callback runs; the code
                    // below uses only captured values.
                    handleCompleted(this@BaseQuizView)
                    quizListener?.onPlayStateChanged(2)
                    if (!playbackMode) {
                        ClassroomPreferences.getPreferences(context).edit().putBoolean(completeKey, true).apply()
                    }
                    EventLogger.logStatus("audio_completion", 0, params)
                }

                override fun onError(error: Error) {
                    if (PatchProxy.proxy(arrayOf(error), this, patchRedirect, false, 9302).isSupported) {
                        return
                    }
                    quizListener?.onPlayStateChanged(3)
                    EventLogger.logStatus("quiz_show_state", 3, params)
                    EventLogger.logStatus("quiz_audio_state", 2, params)
                    params.put("error_msg", "$error")
                    EventLogger.logStatus("quiz_audio_error", 255, params)

                }

            })
            engine.setDirectUrlUseDataLoader(info.resourceUrl, info.questionId)
        }
    }

    private fun releaseEngine() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 9294).isSupported) {
            return
        }
        // The listener is removed before stop, so this view's callbacks are detached from the
        // engine being released.
        videoEngine?.apply {
            setListener(null)
            stop()
            releaseAsync()
        }
        videoEngine = null
    }

    companion object {

        /**
         * All instances share this field and pass it to every PatchProxy call; the static methods
         * pass null as the instance.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * onPrepared calls this; it clears the loaded bit and then checks, through tryFinishShow,
         * whether the show can end.
         */
        @JvmStatic
        fun handlePrepared(view: BaseQuizView) {
            if (PatchProxy.proxy(arrayOf(view), null, patchRedirect, true, 9295).isSupported) {
                return
            }
            view.clearLoadedFlag()
        }

        /**
         * onCompletion calls this; it clears the completed bit and then drops the engine, so a
         * finished question needs a new bind to play again.
         */
        @JvmStatic
        fun handleCompleted(view: BaseQuizView) {
            if (PatchProxy.proxy(arrayOf(view), null, patchRedirect, true, 9296).isSupported) {
                return
            }
            view.clearCompletedFlag()
            view.releaseEngine()
        }
    }
}
