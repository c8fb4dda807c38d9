/*
 * Builds the QuizInfo for a live classroom from the server quiz, its state record and the user's
 * own record. The base manager builds each question, then the question gets a QuestionRecord from
 * the user's answers. Each such record is also gathered into one group on the result.
 */
package com.edu.classroom.quiz

import com.edu.classroom.base.di.ClassroomScope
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
internal class ClassroomQuizBuilder @Inject constructor(@Named(Constant.EXTRA_ROOM_ID) private val roomId: String)
    : BaseQuizManager(roomId) {
    override fun buildQuizInfo(quizRecord: QuizRecord?, userQuizRecord: UserQuizRecord?, quiz: Quiz?,
                               cdnPrefix: String, sessionId: String?): QuizInfo {
        return QuizInfo().apply {
            quizId = quiz?.quiz_id
            this.userQuizRecord = userQuizRecord
            // Loaded only when the quiz record says the quiz has begun; a null record counts as
            // not loaded.
            setLoaded(quizRecord?.quiz_state == QuizState.QuizStateBegun)
            // Any existing user record marks the quiz as paused.
            isPaused = userQuizRecord != null
            val questionRecordGroup = QuestionRecordGroup().apply {
                userQuestionRecords = arrayListOf()
            }
            // Questions the base builder returns null for stay as null entries in the list and add
            // no record.
            questionList = quiz?.question_list?.map { question ->
                buildQuizQuestionInfo(question, cdnPrefix)?.also {
                    it.parseUserAnswer(userQuizRecord?.user_question_record_map?.get(it.questionId))
                    questionRecordGroup.userQuestionRecords.add(it.questionRecord)
                }
            }
            this.sessionId = sessionId
            setInteractiveInfo(quiz?.interactive_info)
            questionMode = quiz?.question_mode
            this.questionRecordGroup = questionRecordGroup
        }
    }

    override fun updateUserRecord(quizId: String, response: SubmitQuizResponse?) {
        super.updateUserRecord(quizId, response)
    }
}
