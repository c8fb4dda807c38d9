/*
 * Writes stimulate events through BaseLogger under the "stimulate" tag. Info methods fill a fresh
 * Bundle with the stimulate id, plus a short type label for the user's own stimulates. Error
 * methods pass a Throwable with a fixed message. No state is shared between calls.
 */
package com.edu.classroom.stimulate.common

import android.os.Bundle

import com.edu.classroom.base.log.BaseLogger

import edu.drariza.stimulate.StimulateMessage.EnimoType

object StimulateLogger: BaseLogger("stimulate") {
    private const val STIMULATE_ID = "stimulate_id"
    private const val STIMULATE_TYPE = "type"

    /**
     * Chooses the label stored under "type": EnimoContinuousRight is logged as "honor", and any
     * unlisted type as "unknown".
     */
    private fun EnimoType.typeName() = when (this) {
        EnimoType.EnimoTypeTask -> "task"
        EnimoType.EnimoTypeDiamond -> "diamond"
        EnimoType.EnimoContinuousRight -> "honor"
        else -> "unknown"
    }

    fun logReceiveSelfStimulate(id: String, type: EnimoType) {
        val bundle = Bundle()
        bundle.putString(STIMULATE_ID, id)
        bundle.putString(STIMULATE_TYPE, type.typeName())
        info(msg = "receive_self_stimulate_msg", bundle = bundle)
    }

    fun logPlaySelfStimulate(id: String, type: EnimoType) {
        val bundle = Bundle()
        bundle.putString(STIMULATE_ID, id)
        bundle.putString(STIMULATE_TYPE, type.typeName())
        info(msg = "play_self_stimulate_animation", bundle = bundle)
    }

    /**
     * Messages about other users carry only the id, with no type field.
     */
    fun logReceiveOtherStimulate(id: String) {
        val bundle = Bundle()
        bundle.putString(STIMULATE_ID, id)
        info(msg = "receive_other_stimulate_msg", bundle = bundle)
    }

    fun logPlayOtherStimulate(id: String) {
        val bundle = Bundle()
        bundle.putString(STIMULATE_ID, id)
        info(msg = "play_other_stimulate_animation", bundle = bundle)
    }

    /**
     * Logs the decode-failure message with the given Throwable, which may be null;
     * StimulateMessageDecoder calls this when payload decoding throws.
     */
    fun formatStackTrace(e: Throwable?) {
        error(msg = "msg_decode_error", e = e)
    }

    fun logUpdateHonorFail(e: Throwable?) {
        error(msg = "update_honer_res_fail", e = e)
    }

    fun logUpdateTaskFail(e: Throwable?) {
        error(msg = "update_task_res_fail", e = e)
    }
}
