/*
 * Shared base for the quiz repositories. It turns room and quiz ids into request objects for a
 * QuizService that is built lazily from the injected RetrofitClient. Subclasses must supply
 * submitQuiz and may override the full-record fetch.
 */
package com.edu.classroom.quiz.factory

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.quiz.api.apiservice.QuizService

import edu.drariza.quiz.GetUserFullQuizRecordRequest
import edu.drariza.quiz.GetUserQuizRecordRequest
import edu.drariza.quiz.GetUserFullQuizRecordResponse
import edu.drariza.quiz.GetUserQuizRecordResponse

import io.reactivex.Single

abstract class QuizRepositoryBase(
    private val retrofit: RetrofitClient,
) : QuizRepository {

    /**
     * The field is private, so subclasses cannot reach it; it is built only when a fetch here
     * first runs.
     */
    private val quizApiLazy: Lazy<QuizService> = lazy {
        retrofit.create(QuizService::class.java)
    }

    private val quizApi: QuizService
        get() = quizApiLazy.value

    override fun fetchFullQuizRecord(roomId: String): Single<GetUserFullQuizRecordResponse> {
        return quizApi
            .getFullQuizRecord(GetUserFullQuizRecordRequest.Builder().room_id(roomId).build())
    }

    /**
     * The request sets both room_id and quiz_id, so the result covers one quiz rather than the
     * whole room.
     */
    override fun fetchQuizRecord(roomId: String, quizId: String): Single<GetUserQuizRecordResponse> {
        return quizApi
            .getQuizRecord(GetUserQuizRecordRequest.Builder().room_id(roomId).quiz_id(quizId).build())
    }
}
