/*
 * View model for the quiz screen that exposes the injected quiz manager's LiveData and forwards
 * answer submission to it. The four LiveData fields are read from the manager once, at
 * construction, so observers follow whichever objects the manager returned then. Clearing this
 * view model releases the manager.
 */
package com.edu.classroom.quiz.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.quiz.api.QuizViewModel as QuizManager
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Single
import javax.inject.Inject

class QuizViewModel @Inject constructor(private val manager: QuizManager) : ViewModel() {

    val quizLiveData: LiveData<QuizInfo> = manager.getQuizInfo()
    val stringLiveData: LiveData<String> = manager.getErrorMessage()
    val resultLiveData: LiveData<QuizStatus> = manager.getStatus()
    val booleanLiveData: LiveData<Boolean> = manager.getCanSubmit()

    /**
     * Only answer reaches the manager; roomId and quizId are passed to the patch proxy alone.
     */
    fun submitQuiz(roomId: String, quizId: String, answer: UserQuizAnswer): Single<SubmitQuizResponse> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(roomId, quizId, answer), this, changeQuickRedirect, false, 9238)
        if (result.isSupported) {
            return result.result as Single<SubmitQuizResponse>
        }
        return this.manager.submitAnswer(answer)
    }

    public override fun onCleared() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9239).isSupported) {
            return
        }
        // release is called after super.onCleared, which is the last point at which this view
        // model uses the manager.
        super.onCleared()
        this.manager.release()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
