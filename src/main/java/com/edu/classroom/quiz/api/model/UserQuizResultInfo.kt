/*
 * Holds a quiz question paired with the user's record for it, and compares and hashes by both
 * fields, so equal pairs match in sets and maps.
 */
package com.edu.classroom.quiz.api.model

import edu.drariza.quiz.UserQuestionRecord

class UserQuizResultInfo(
    val question: QuizQuestionInfo?,
    val userQuestionRecord: UserQuestionRecord?
) {

    override fun hashCode(): Int {
        // Each null field counts as 0, so two null fields give 0; otherwise this is question hash
        // times 31 plus record hash.
        return (question?.hashCode() ?: 0) * 31 + (userQuestionRecord?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is UserQuizResultInfo) {
            question == other.question && userQuestionRecord == other.userQuestionRecord
        } else {
            false
        }
    }

    override fun toString(): String {
        return "UserQuizResultInfo(question=$question, userQuestionRecord=$userQuestionRecord)"
    }
}
