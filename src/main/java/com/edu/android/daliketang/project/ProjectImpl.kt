/*
 * Starts single sign-on: registers a new handler with the shared provider, then launches the flow
 * from the given activity.
 */
package com.edu.android.daliketang.project

import android.app.Activity
import androidx.annotation.Keep
import com.bytedance.sso.lark.SSOHandlerProvider
import com.edu.android.common.module.depend.IProjectDepend
import com.edu.android.daliketang.project.sso.LarkSSOImpl

@Keep
class ProjectImpl : IProjectDepend {
	override fun openLarkSSO(activity: Activity) {
		// Registered before start, so the provider holds this handler when the flow begins.
		SSOHandlerProvider.getInstance().register(LarkSSOImpl())
		SSOHandlerProvider.getInstance().start(activity)
	}
}
