package com.edu.classroom.quiz.api.apiservice;

import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry;

import edu.drariza.quiz.GetUserFullQuizRecordRequest;
import edu.drariza.quiz.GetUserFullQuizRecordResponse;
import edu.drariza.quiz.GetUserQuizRecordRequest;
import edu.drariza.quiz.GetUserQuizRecordResponse;
import edu.drariza.quiz.SubmitQuizRequest;
import edu.drariza.quiz.SubmitQuizResponse;

import io.reactivex.Single;

/**
 * 随堂测相关API
 */

public interface QuizService {

  /**
   * 提交随堂测答案
   */
  @POST("/classroom/courseware/quiz/v1/submit_quiz/")
  @Retry(2)
  Single<SubmitQuizResponse> submitQuiz(@Body SubmitQuizRequest request);

  /**
   * 获取用户随堂测记录
   */
  @POST("/classroom/courseware/quiz/v1/user_quiz_record/")
  @Retry(2)
  Single<GetUserQuizRecordResponse> getQuizRecord(@Body GetUserQuizRecordRequest request);


  /**
   * 获取用户整节课随堂测记录
   */
  @POST("/classroom/courseware/quiz/v1/user_full_quiz_record/")
  @Retry(2)
  Single<GetUserFullQuizRecordResponse> getFullQuizRecord(@Body GetUserFullQuizRecordRequest request);

}
