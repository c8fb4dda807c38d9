/*
 * A process-wide singleton that holds homework state as mutable properties with empty defaults, so
 * readers see empty lists, a blank image URI and a zero submit time until something assigns them.
 */
package com.example.homework

import com.example.homework.model.UserAnswer
import belbevio.CorrectionInfo
import belbevio.EcHomeworkV1SubmitResponse
import belbevio.EmQuestionInfo
import belbevio.SubmitInfo

object HomeworkStore {
    private var originalQuestions: List<EmQuestionInfo> = emptyList()
    var submitResponse: EcHomeworkV1SubmitResponse? = null
    var submitTime = 0L
    var imageUri = ""
    var questions: List<EmQuestionInfo> = emptyList()
    var userAnswers = emptyList<UserAnswer>()
    var submitInfos = emptyList<SubmitInfo>()
    var corrections: List<CorrectionInfo> = emptyList()
}
