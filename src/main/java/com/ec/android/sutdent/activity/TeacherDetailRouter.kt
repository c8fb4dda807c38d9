/*
 * Opens the in-app webview route on the teacher detail page URL, with a fixed title for the page.
 */
package com.ec.android.sutdent.activity

import android.app.Activity
import com.bytedance.router.Router
import com.edu.android.common.url.AgreementUrls

object TeacherDetailRouter {
    fun openTeacherDetail(activity: Activity) {
        Router.buildRoute(activity, "//webview")
            .withParam("url", AgreementUrls.teacherDetailUrl)
            .withParam("title", "老师详情")
            .open()
    }
}
