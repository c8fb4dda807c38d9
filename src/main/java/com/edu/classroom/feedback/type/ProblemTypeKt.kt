/*
 * True only when type is exactly the string "10000".
 */
package com.edu.classroom.feedback.type

fun isOtherProblemType(type: String): Boolean = type == "10000"
