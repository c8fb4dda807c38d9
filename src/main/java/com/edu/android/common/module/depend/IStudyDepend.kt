/*
 * Service interface that takes an activity for navigation and may offer a fragment class, which
 * can be null.
 */
package com.edu.android.common.module.depend

import android.app.Activity
import androidx.fragment.app.Fragment
import com.bytedance.news.common.service.manager.IService

interface IStudyDepend : IService {
    fun gotoTeacherDetailH5(activity: Activity)
    val fragmentClass:Class<out Fragment>?
}
