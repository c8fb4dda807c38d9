/*
 * Published snapshot: round data, buzzer switch state and the user's answer outcome.
 */
package com.edu.classroom.buzzer.control

class BuzzerInfo(
        var buzzerData: BuzzerData,
        var buzzerSwitch: BuzzerStatus,
        var buzzerStatus: BuzzerAnswerStatus
) {
}
