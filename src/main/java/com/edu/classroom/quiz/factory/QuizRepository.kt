/*
 * Quiz data for one room: the full record, a single quiz's record, and answer submission. Each is
 * returned as an RxJava Single.
 */
package com.edu.classroom.quiz.factory

import edu.drariza.quiz.GetUserFullQuizRecordResponse
import edu.drariza.quiz.GetUserQuizRecordResponse
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserQuizAnswer

import io.reactivex.Single

interface QuizRepository {

    fun fetchFullQuizRecord(roomId: String): Single<GetUserFullQuizRecordResponse>

    /**
     * One quiz with its questions, its state and this user's record.
     */
    fun fetchQuizRecord(roomId: String, quizId: String): Single<GetUserQuizRecordResponse>

    /**
     * The answer is sent for the given quiz and room.
     */
    fun submitQuiz(roomId: String, quizId: String, answer: UserQuizAnswer): Single<SubmitQuizResponse>
}
