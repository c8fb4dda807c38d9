/*
 * Mutable holder for a round's id and its answering student's details.
 */
package com.edu.classroom.buzzer.control

class BuzzerData {

    var buzzerId: String? = null
    var studentId: String? = null
    var studentName: String? = null
    var studentAvatarUrl: String? = null
}
