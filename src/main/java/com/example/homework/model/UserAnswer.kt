/*
 * Records one answer to a homework item: its ids, a private index, the question type, the chosen
 * option text, subjective-answer picture URLs with the matching tos list, and a done flag. Every
 * field has a default, so partial answers can be built; questionType -1 means unset. Equality,
 * hashing and toString cover all eight constructor fields, including the private index.
 */
package com.example.homework.model

/**
 * 保存用户的答案
 */
class UserAnswer(val itemId: Long = 0,
                 val answerId: Long = 0, //answer id
                 private val index: Int = 0,
                 val questionType: Int = -1,
                 var choiceAnswer: String = "", //选择题
                 var subjectiveAnswerPics: List<String> = listOf(), //主观题图片url
                 var subjectiveAnswerPicTosList: List<String> = listOf(), //主观题图片tos
                 var hasDone: Boolean = false) {


    /**
     * Lists compare by content and order, so two answers with the same pictures in a different
     * order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is UserAnswer) {
            return itemId == other.itemId &&
                    answerId == other.answerId &&
                    index == other.index &&
                    questionType == other.questionType &&
                    choiceAnswer == other.choiceAnswer &&
                    subjectiveAnswerPics == other.subjectiveAnswerPics &&
                    subjectiveAnswerPicTosList == other.subjectiveAnswerPicTosList &&
                    hasDone == other.hasDone

        }
        return false
    }

    /**
     * Fields are folded in declaration order with multiplier 31. Since choiceAnswer, both picture
     * lists and hasDone are mutable and hashed, changing them while the answer is a hash set
     * element or map key leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + answerId.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + questionType.hashCode()
        result = 31 * result + choiceAnswer.hashCode()
        result = 31 * result + subjectiveAnswerPics.hashCode()
        result = 31 * result + subjectiveAnswerPicTosList.hashCode()
        // The done flag adds 1 when true and 0 when false.
        result = 31 * result + if (hasDone) 1 else 0
        return result
    }

    override fun toString(): String {
        return "UserAnswer(itemId=$itemId, anwserId=$answerId, index=$index, " +
                "questionType=$questionType, choiceAnswer=$choiceAnswer, " +
                "subjectiveAnswerPics=$subjectiveAnswerPics, " +
                "subjectiveAnswerPicTosList=$subjectiveAnswerPicTosList, hasDone=$hasDone)"
    }
}
