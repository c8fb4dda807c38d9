/*
 * Forwards each PaperCallback event to the optional callback and carries the answer and correction
 * lists that the page adapters pass into every page view they bind.
 */
package com.example.homework

import com.example.homework.fragment.PaperCallback
import com.example.homework.model.UserAnswer
import belbevio.CorrectionInfo

class AnswerDelegate : PaperCallback {
    var userAnswers: List<UserAnswer> = ArrayList()
    var corrections: List<CorrectionInfo>? = null
    var callback: PaperCallback? = null
    /**
     * With no callback set, the event is dropped.
     */
    override fun onTextEntered(imageUri: String) {
        callback?.onTextEntered(imageUri)
    }

    override fun onItemSelected(item: UserAnswer?) {
        callback?.onItemSelected(item)
    }

    override fun onItemCleared(item: UserAnswer?) {
        callback?.onItemCleared(item)
    }

}
