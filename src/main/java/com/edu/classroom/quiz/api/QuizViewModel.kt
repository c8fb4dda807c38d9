package com.edu.classroom.quiz.api

import androidx.lifecycle.LiveData

import com.edu.classroom.quiz.api.model.QuizInfo

import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserQuizAnswer

import io.reactivex.Single

interface QuizViewModel {

    /**
     * Starts listening to the room's quiz state; the classroom screen calls it once.
     */
    fun init()

    fun getStatus(): LiveData<QuizStatus>

    fun getCanSubmit(): LiveData<Boolean>

    /**
     * May hold null, so observers must handle the null case.
     */
    fun getQuizInfo(): LiveData<QuizInfo>

    fun getErrorMessage(): LiveData<String>

    fun submitAnswer(answer: UserQuizAnswer): Single<SubmitQuizResponse>

    fun reset()

    fun release()

}
