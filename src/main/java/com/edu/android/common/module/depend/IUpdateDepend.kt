/*
 * Service interface for the update flow: checking for updates, showing or hiding a prompt,
 * querying whether update information exists, and registering callbacks.
 */
package com.edu.android.common.module.depend

import android.app.Activity
import com.bytedance.news.common.service.manager.IService

/**
 * 更新依赖的接口
 */
interface IUpdateDepend : IService {

    /**
     * 弱提示更新
     */
    fun showNormalUpdateDialog(activity: Activity?, force: Boolean)

    /**
     * 开始检测更新
     */
    fun start()

    /**
     * 隐藏更新提示
     */
    fun dismissUpdateDialog()

    /**
     * 是否存在更新信息
     */
    fun hasUpdateInfo(): Boolean

    /**
     * Registers a no-argument callback; when it runs is left to the implementing service.
     */
    fun addUpdateAction(action: () -> Unit)
}
