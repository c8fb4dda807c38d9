/*
 * Extension functions on TeamSection that find its modules by ModuleType: live for course ware,
 * prepare for tutorials, quiz for exams. The has checks scan modules directly; the course ware and
 * tutorial getters go through getUnits with that type.
 */
package com.ec.android.sutdent.viewmodel

import belbevio.CourseWareInfo
import belbevio.Module
import belbevio.ModuleType
import belbevio.TeamSection
import belbevio.Tutorial

/**
 * 是否有课程web
 */
fun TeamSection.hasCourseWare(): Boolean {
    // A null or empty modules list returns false.
    if (this.modules?.isNotEmpty() == true) {
        val size = this.modules?.size ?: 0
        for (index in 0 until size) {
            val targetModule = this.modules?.getOrNull(index)
            if (targetModule?.module_type == ModuleType.ModuleTypeLive) {
                return true
            }
        }
    }
    return false
}


fun TeamSection.getCourseWare(): CourseWareInfo? {
    val units = getUnits(ModuleType.ModuleTypeLive)
    // Only the first unit's course ware is used; null if there is none.
    return units.getOrNull(0)?.resource?.course_ware
}

/**
 * 是否有课程材料
 */
fun TeamSection.hasMaterials(): Boolean {
    if (this.modules?.isNotEmpty() == true) {
        val size = this.modules?.size ?: 0
        for (index in 0 until size) {
            val targetModule = this.modules?.getOrNull(index)
            if (targetModule?.module_type == ModuleType.ModuleTypePrepare) {
                return true
            }
        }
    }
    return false
}


/**
 * 课程所有material
 */
fun TeamSection.getMaterials(): List<Tutorial> {
    val units = getUnits(ModuleType.ModuleTypePrepare)
    val retList = mutableListOf<Tutorial>()
    units.forEach {
        // Units lacking a resource or tutorial are skipped.
        it.resource?.tutorial?.apply { retList.add(this) }
    }

    return retList
}


/**
 * 获取课程下所有的tededt
 */
fun TeamSection.getExamModules(): List<Module>? {
    // Null modules give null, but no quiz modules gives an empty list.
    if (this.modules == null) return null
    val retList = mutableListOf<Module>()
    for (module in modules!!) {
        if (module.module_type == ModuleType.ModuleTypeQuiz) {
            retList.add(module)
        }
    }
    return retList
}
