package com.edu.classroom.comment.api.provider

import com.google.gson.annotations.SerializedName

/**
 * JSON body of submit_keshi_evaluation: the lesson (keshi, banke, keci ids, as get_user_evaluation
 * takes them) and the student's score and comment.
 */
class SubmitCommentRequest(
    @SerializedName("keshi_id")
    val keshiId: String,
    @SerializedName("banke_id")
    val bankeId: String,
    @SerializedName("keci_id")
    val keciId: String,
    @SerializedName("score")
    val score: Int,
    @SerializedName("comment")
    val comment: String
)
