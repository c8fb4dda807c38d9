package com.ec.android.sutdent.fragment

/**
 * 开关监听接口
 */
interface ToggleListener {
    /**
     * 状态回调
     */
    fun onToggled(enabled: Boolean)
}
