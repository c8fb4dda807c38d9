/*
 * Fills a question's QuestionRecord from the user's stored record. A submitted record is copied
 * and its answer JSON parsed for the selected options. Otherwise a blank record is built, and its
 * answer map comes from the question's own stored JSON with that entry's answer results emptied.
 */
package com.edu.classroom.quiz

import com.edu.classroom.base.device.JsonHelper
import com.edu.classroom.quiz.api.model.QuestionRecord
import com.edu.classroom.quiz.api.model.QuizAnswer
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.google.gson.reflect.TypeToken
import edu.drariza.quiz.AnswerState
import edu.drariza.quiz.UserQuestionRecord

internal fun QuizQuestionInfo.parseUserAnswer(record: UserQuestionRecord?) {
    // 有提交的答案，记录已回答结果
    if (record != null && record.answer_state != AnswerState.AnswerStateEmpty) {
        val questionRecord = QuestionRecord()
        this.questionRecord = questionRecord
        with(questionRecord) {
            // This key picks the question's entry out of the answer JSON map in both branches.
            key = this@parseUserAnswer.getImageUrlAt(0, "0")
            userAnswers = record.user_answers
            setRight(record.answer_state == AnswerState.AnswerStateRight)
            questionId = this@parseUserAnswer.questionId
        }
        // A sorted set, so selections come out ordered and de-duplicated: answers ["C","A","C"]
        // become {A, C}.
        val answerSet = sortedSetOf<String>()
        // Malformed JSON yields null here, leaving the selections empty rather than failing.
        val userAnswerMap = try {
            JsonHelper.gson
                .fromJson<HashMap<String, QuizAnswer>>(questionRecord.userAnswers ?: "",
                    object : TypeToken<HashMap<String, QuizAnswer>>() {}.type)
        } catch (e: Exception) {
            null
        }
        val k = userAnswerMap?.get(questionRecord.key)
        k?.answerResult?.forEach {
            answerSet.add(it)
        }
        questionRecord.setSelectedAnswers(answerSet)
    } else {
        // 没有提交已答案，则从records里重新读一次
        questionRecord = QuestionRecord().also {
            with(it) {
                key = this@parseUserAnswer.getImageUrlAt(0, "0")
                questionId = this@parseUserAnswer.questionId
                selectedAnswers = sortedSetOf()
                setRight(false)
            }
            try {
                // Only the first value of recordJsonMap is read; any exception is dropped, leaving
                // the blank record built above.
                val answerMap: HashMap<String, QuizAnswer?> = JsonHelper.gson
                    .fromJson<HashMap<String, QuizAnswer?>>(recordJsonMap.values?.firstOrNull() ?: "",
                        object : TypeToken<HashMap<String, QuizAnswer?>>() {}.type)
                // 暂不显示正确答案
                answerMap[it.key]?.answerResult = arrayListOf()
                it.answerMap = answerMap
                // Re-serialised from the blanked map so userAnswers matches answerMap.
                it.userAnswers = JsonHelper.gson
                        .toJson(answerMap)
            } catch (ignore: Exception) {
            }
        }
    }
}
