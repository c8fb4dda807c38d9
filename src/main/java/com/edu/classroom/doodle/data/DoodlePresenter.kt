/*
 * Connects board view requests to a SendBridge and to DoodleSettings, and relays board actions and
 * the send-enabled state to one BoardActionListener. applyAction(SendBridge) stores the bridge and
 * caches its local-send flag. applyAction(BoardActionListener) then pushes that cached flag to the
 * listener at once, and setSendEnabled updates both. Scale and colour go to the DoodleSettings
 * instance, and each method first lets PatchProxy take over the call.
 */
package com.edu.classroom.doodle.data

import com.edu.classroom.board.listener.BoardActionListener
import com.edu.classroom.board.listener.BoardViewListener
import com.edu.classroom.doodle.bridge.SendBridge
import com.edu.classroom.doodle.model.DoodleSettings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.board.ActionType

class DoodlePresenter : BoardViewListener {
    companion object {
        @JvmStatic
        var changeRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var sendBridge: SendBridge
    /**
     * The cached send state starts false until applyAction(SendBridge) or setSendEnabled sets it.
     */
    private var sendEnabled: Boolean = false
    private var listener: BoardActionListener? = null

    /**
     * Must run before setEraserMode, which reads the lateinit sendBridge. The config's send flag is
     * cached here for listeners attached later.
     */
    fun applyAction(sendBridge: SendBridge) {
        if (PatchProxy.proxy(arrayOf(sendBridge), this, changeRedirect, false, 7347).isSupported) {
            return
        }
        this.sendBridge = sendBridge
        sendEnabled = sendBridge.config.isLocalSendEnabled()
    }

    override fun setEraserMode(eraser: Boolean): Boolean {
        val result = PatchProxy.proxy(arrayOf((if (eraser) 1 else 0).toByte()), this, changeRedirect, false, 7348)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // While the bridge is busy, the mode is left unchanged and false tells the caller the
        // switch was refused.
        if (sendBridge.isBusy()) {
            return false
        }
        sendBridge.config.setEraserMode(eraser)
        return true
    }

    override fun applyAction(listener: BoardActionListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeRedirect, false, 7350).isSupported) {
            return
        }
        this.listener = listener
        // A newly attached listener replaces any earlier one and gets the current state
        // immediately.
        listener.onStateChanged(sendEnabled)
    }

    override fun setScale(scale: Float) {
        if (PatchProxy.proxy(arrayOf(scale), this, changeRedirect, false, 7351).isSupported) {
            return
        }
        // Zero and negative scales are ignored.
        if (scale <= 0f) {
            return
        }
        DoodleSettings.getInstance().setScale(scale)
    }

    override fun setPaintColor(color: Int) {
        if (PatchProxy.proxy(arrayOf(color), this, changeRedirect, false, 7352).isSupported) {
            return
        }
        DoodleSettings.getInstance().setColor(toHexColor(color))
    }

    fun dispatchAction(actionType: ActionType, isUndo: Boolean) {
        if (PatchProxy.proxy(arrayOf(actionType, (if (isUndo) 1 else 0).toByte()), this, changeRedirect, false, 7353).isSupported) {
            return
        }
        // With no listener attached, the action is dropped.
        listener?.onAction(actionType, isUndo)
    }

    fun setSendEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (enabled) 1 else 0).toByte()), this, changeRedirect, false, 7354).isSupported) {
            return
        }
        sendEnabled = enabled
        listener?.onStateChanged(enabled)
    }

    private fun toHexColor(value: Int): String {
        val result = PatchProxy.proxy(arrayOf(value), this, changeRedirect, false, 7355)
        if (result.isSupported) {
            return result.result as String
        }
        // Keeps the low 24 bits as six uppercase hex digits and drops alpha, so 0xFF11AA33 gives
        // "11AA33" and -1 gives "FFFFFF".
        return String.format("%06X", value and 0xFFFFFF)
    }
}
