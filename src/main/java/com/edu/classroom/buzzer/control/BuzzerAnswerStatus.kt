/*
 * Get means the current user won, Miss another student, Unspecified nobody.
 */
package com.edu.classroom.buzzer.control

enum class BuzzerAnswerStatus {
    Get,
    Miss,
    Unspecified,
}
