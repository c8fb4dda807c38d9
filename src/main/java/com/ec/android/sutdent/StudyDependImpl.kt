/*
 * Implements IStudyDepend so callers outside this package can get the study screen's fragment
 * class and open the teacher detail page through TeacherDetailRouter.
 */
package com.ec.android.sutdent

import android.app.Activity

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import com.ec.android.sutdent.activity.TeacherDetailRouter
import com.ec.android.sutdent.fragment.StudyFragment
import com.edu.android.common.module.depend.IStudyDepend

@Keep
class StudyDependImpl : IStudyDepend {
    override val fragmentClass: Class<out Fragment>?
        get() = StudyFragment::class.java

    override fun gotoTeacherDetailH5(activity: Activity) {
        TeacherDetailRouter.openTeacherDetail(activity)
    }
}
