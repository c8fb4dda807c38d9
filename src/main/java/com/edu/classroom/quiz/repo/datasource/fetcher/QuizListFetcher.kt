/*
 * Retrofit-style GETs for a courseware's quiz list, alone or together with the user's records in
 * one room, each returned as an untyped Single.
 */
package com.edu.classroom.quiz.repo.datasource.fetcher

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import io.reactivex.Single

interface QuizListFetcher {
    @GET("/ev/quiz/v1/cw_quiz_list/")
    @Retry(2)
    fun getQuizList(
            @Query("courseware_id") coursewareId: String
    ): Single<Any>

    /**
     * 拉取题目列表 和 用户做题记录
     * @param roomId 课堂id
     * @param coursewareId 课件id
     */
    @GET("/ev/quiz/v1/full_quiz_record/")
    @Retry(2)
    fun getQuizListWithUserRecord(
            @Query("room_id") roomId: String,
            @Query("courseware_id") coursewareId: String
    ): Single<Any>
}
