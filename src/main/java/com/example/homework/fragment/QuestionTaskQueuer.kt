/*
 * RxJava consumer that registers each question it receives as a TTVideoEngine preload task,
 * identified by its item id.
 */
package com.example.homework.fragment

import com.example.homework.util.QuestionTextExtractor
import com.ss.ttvideoengine.TTVideoEngine
import belbevio.EmQuestionInfo
import io.reactivex.functions.Consumer

internal object QuestionTaskQueuer : Consumer<EmQuestionInfo> {
    override fun accept(question: EmQuestionInfo) = queueVideoTask(question)

    /**
     * The item id is passed as a string, the second argument is empty and the third is the
     * extracted question text; 1024*1024*10 gives 10,485,760, widened to Long.
     */
    fun queueVideoTask(info: EmQuestionInfo) {
        // Preload the first 10 MB of the question's media
        TTVideoEngine.addTask(
            info.item_id.toString(),
            "",
            QuestionTextExtractor.extractPlainText(info.question_info),
            (1024 * 1024 * 10).toLong()
        )
    }
}
