/*
 * Contract for fetching problem types and for submitting the chosen type ids with optional text
 * and an optional screenshot, which emits a String. It also receives room lifecycle callbacks.
 */
package com.edu.classroom.feedback.submit

import android.graphics.Bitmap
import com.edu.classroom.room.RoomLifecycle
import edu.drariza.feedback.GetProblemTypeListResponse
import io.reactivex.Single

interface FeedbackProvider : RoomLifecycle {
    fun getProblemTypeList(): Single<GetProblemTypeListResponse>

    fun submitFeedback(
        typeList: List<Int>,
        feedbackText: String?,
        screenshot: Bitmap?
    ): Single<String>

    fun reset()
}
