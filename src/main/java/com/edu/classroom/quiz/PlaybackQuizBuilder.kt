/*
 * Builds QuizInfo for playback like the live builder, except that a config flag can hide the
 * user's earlier answers. It also ties quiz state to the player: reset registers a listener with
 * the injected stimulate handler and release removes it, so reset must run after injection. While
 * the listener is registered, starting playback clears question state and pausing resets all
 * state.
 */
package com.edu.classroom.quiz

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import com.edu.classroom.quiz.api.model.QuestionRecordGroup
import com.edu.classroom.quiz.api.model.QuizInfo
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizRecord
import edu.drariza.quiz.QuizState
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserQuizRecord
import javax.inject.Inject
import javax.inject.Named

@ClassroomScope
internal class PlaybackQuizBuilder @Inject constructor(@Named(Constant.EXTRA_ROOM_ID) private val roomId: String)
    : BaseQuizManager(roomId) {

    /**
     * Must be injected before reset or release, since both touch it.
     */
    @Inject
    lateinit var playStatusHandler: StimulateListener

    /**
     * Kept as one instance so the same object is passed to both register and unregister.
     */
    private val playStatusListener = object : PlayerListenerAdapter() {
        override fun onPlayStateChanged(playing: Boolean, position: Long) {
            super.onPlayStateChanged(playing, position)
            if (playing) {
                // 开始播放时清空问题状态
                clearQuestionState()
            }
        }

        override fun onPause() {
            super.onPause()
            resetAllState()
        }
    }

    // 为true时不展示用户的答题记录
    private fun isRecordHidden(): Boolean {
        // Read afresh on every call; buildQuizInfo checks it once per question and again when
        // choosing the record group.
        return ClassroomConfig.obtain().businessConfig.quizConfig.firstFlag
    }

    override fun buildQuizInfo(quizRecord: QuizRecord?, userQuizRecord: UserQuizRecord?, quiz: Quiz?,
                               cdnPrefix: String, sessionId: String?): QuizInfo {
        return QuizInfo().apply {
            quizId = quiz?.quiz_id
            this.userQuizRecord = userQuizRecord
            setLoaded(quizRecord?.quiz_state == QuizState.QuizStateBegun)
            val questionRecordGroup = QuestionRecordGroup().apply {
                userQuestionRecords = arrayListOf()
            }
            questionList = quiz?.question_list?.map { question ->
                buildQuizQuestionInfo(question, cdnPrefix)?.also {
                    // When hidden, a null record sends parseUserAnswer to its blank-record branch,
                    // so no earlier answer is shown.
                    it.parseUserAnswer(if (!isRecordHidden()) {
                        userQuizRecord?.user_question_record_map?.get(it.questionId)
                    } else {
                        null
                    })
                    questionRecordGroup.userQuestionRecords.add(it.questionRecord)
                }
            }
            this.sessionId = sessionId
            setInteractiveInfo(quiz?.interactive_info)
            questionMode = quiz?.question_mode
            // The group filled above is dropped when hidden; otherwise it is kept and the quiz
            // starts paused.
            if (isRecordHidden()) {
                this.questionRecordGroup = null
                isPaused = false
            } else {
                this.questionRecordGroup = questionRecordGroup
                isPaused = true
            }
        }
    }

    override fun updateUserRecord(quizId: String, response: SubmitQuizResponse?) {
        super.updateUserRecord(quizId, response)
    }

    /**
     * Base reset runs first, then the playback listener is registered.
     */
    override fun reset() {
        super.reset()
        registerPlayStatusListener()
    }

    override fun release() {
        super.release()
        unregisterPlayStatusListener()
    }

    private fun registerPlayStatusListener() {
        playStatusHandler.onStimulateStart(playStatusListener)
    }

    private fun unregisterPlayStatusListener() {
        playStatusHandler.onStimulateEnd(playStatusListener)
    }
}
