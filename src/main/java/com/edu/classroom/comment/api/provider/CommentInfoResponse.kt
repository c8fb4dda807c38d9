/*
 * Gson fills these three fields from the reply; a key that is absent keeps its default, so a
 * missing is_open reads as closed.
 */
package com.edu.classroom.comment.api.provider

import com.edu.classroom.base.network.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * JSON reply of get_user_evaluation: whether the lesson's evaluation is open and what the student
 * has already given (score 0 and an empty comment when nothing was submitted).
 */
class CommentInfoResponse : ApiResponse() {

    @SerializedName("is_open")
    var isOpen: Boolean = false

    @SerializedName("score")
    var score: Int = 0

    @SerializedName("comment")
    var comment: String? = null
}
