/*
 * Injection entry point that CourseWareFragment finds through HostFinder and calls on attach.
 */
package com.edu.classroom.courseware.ui.inject

import com.edu.classroom.courseware.ui.CourseWareFragment

interface CourseWareFragmentInjector {

    fun inject(activity: CourseWareFragment)
}
