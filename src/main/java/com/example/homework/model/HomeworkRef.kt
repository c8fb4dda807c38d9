/*
 * Plain holder for a homework id string and two further long ids, with no behavior.
 */
package com.example.homework.model

class HomeworkRef(val homeworkId: String, val firstId: Long, val secondId: Long) {
}
