/*
 * Parses quiz payload bytes into QuizData off the caller's thread.
 */
package com.edu.classroom.courseware.api.quiz

import com.edu.classroom.base.di.ClassroomScope
import edu.drariza.quiz.QuizData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

@ClassroomScope
class QuizDataDecoder @Inject constructor() {

    /**
     * Switches to Dispatchers.Default; decode errors aren't caught and propagate to the caller.
     */
    suspend fun decodeQuizData(data: ByteString): QuizData = withContext(Dispatchers.Default) {
        QuizData.ADAPTER.decode(data)
    }
}
