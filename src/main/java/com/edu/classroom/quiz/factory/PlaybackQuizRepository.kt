/*
 * Serves quiz data for playback. It matches LiveQuizRepository except that submissions are tagged
 * with the playback interactive scene. Both calls go through a QuizService created lazily on first
 * use, while the single-quiz lookup comes from QuizRepositoryBase and its own service.
 */
package com.edu.classroom.quiz.factory

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.quiz.api.apiservice.QuizService

import edu.drariza.common.InteractiveScene
import edu.drariza.quiz.GetUserFullQuizRecordRequest
import edu.drariza.quiz.GetUserFullQuizRecordResponse
import edu.drariza.quiz.SubmitQuizRequest
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserQuizAnswer

import io.reactivex.Single

import javax.inject.Inject

class PlaybackQuizRepository @Inject constructor(
    private val retrofit: RetrofitClient,
) : QuizRepositoryBase(retrofit) {

    /**
     * The service is built by retrofit.create on the first request and then reused by this
     * instance.
     */
    private val quizApiLazy: Lazy<QuizService> = lazy {
        retrofit.create(QuizService::class.java)
    }

    private val quizApi: QuizService
        get() = quizApiLazy.value

    /**
     * The scene field is the only difference from the live submission, so the server receives
     * InteractiveScenePlayback for answers given during a replay.
     */
    override fun submitQuiz(roomId: String, quizId: String, answer: UserQuizAnswer): Single<SubmitQuizResponse> {
        return quizApi.submitQuiz(
            SubmitQuizRequest.Builder()
                .quiz_id(quizId)
                .room_id(roomId)
                .scene(InteractiveScene.InteractiveScenePlayback)
                .user_quiz_answer(answer)
                .build()
        )
    }

    /**
     * Builds the same request as the base class, keyed only by room id, through this class's
     * service.
     */
    override fun fetchFullQuizRecord(roomId: String): Single<GetUserFullQuizRecordResponse> {
        return quizApi
            .getFullQuizRecord(GetUserFullQuizRecordRequest.Builder().room_id(roomId).build())
    }
}
