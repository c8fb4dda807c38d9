package com.edu.android.daliketang.app

import com.bytedance.router.Router
import com.edu.android.daliketang.activity.MainActivity

/**
 * The app's route table: every "//host/path" the code opens, with the screen that answers it.
 * SmartRouterHelper.initRouter registers it once the router is initialised.
 */
object AppRoutes {
    @JvmStatic
    fun register() {
        Router.addRoute("//launch", MainActivity::class.java)
    }
}
