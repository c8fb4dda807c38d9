/*
 * Singleton logger under the tag "buzzer" that records each buzzer step as an info event. Every
 * method builds a fresh Bundle keyed by "buzzer_id" and adds extra fields only where the event
 * needs them.
 */
package com.edu.classroom.buzzer.api

import android.os.Bundle
import com.edu.classroom.base.log.BaseLogger

object BuzzerLogger : BaseLogger("buzzer"){
    fun logNewBuzzerId(buzzerId: String) {
        val bundle = Bundle()
        bundle.putString("buzzer_id", buzzerId)
        info("new_buzzer_id", bundle)
    }

    /**
     * The switch and status are stored as plain integers, not BuzzerStatus values, so readers must
     * map them back themselves.
     */
    fun logBuzzerStatus(buzzerId: String, buzzerSwitch: Int, status: Int) {
        val bundle = Bundle()
        bundle.putString("buzzer_id", buzzerId)
        bundle.putInt("buzzer_switch", buzzerSwitch)
        bundle.putInt("buzzer_status", status)
        info("notify_buzzer_status", bundle)
    }

    fun logRequestBuzzer(buzzerId: String) {
        val bundle = Bundle()
        bundle.putString("buzzer_id", buzzerId)
        info("request_buzzer", bundle)
    }

    /**
     * The outcome key is the camelCase "isWinner", unlike the snake_case keys elsewhere, so
     * queries must use that exact spelling.
     */
    fun logRequestResult(buzzerId: String, isWinner: Boolean) {
        val bundle = Bundle()
        bundle.putString("buzzer_id", buzzerId)
        bundle.putBoolean("isWinner", isWinner)
        info("request_buzzer_success", bundle)
    }
    // 接口报错
    fun logRequestFailed(buzzerId: String) {
        val bundle = Bundle()
        bundle.putString("buzzer_id", buzzerId)
        info("request_buzzer_failed", bundle)
    }

    fun logShowView(buzzerId: String) {
        val bundle = Bundle()
        bundle.putString("buzzer_id", buzzerId)
        info("show_buzzer_view", bundle)
    }

    fun logHideView(buzzerId: String) {
        val bundle = Bundle()
        bundle.putString("buzzer_id", buzzerId)
        info("hide_buzzer_view", bundle)
    }


}
