/*
 * Extension functions on TeamSection that collect the units of modules of one type, and wrap a
 * section with the user's team status into prepared or finished view items.
 */
package com.ec.android.sutdent.viewmodel

import com.ec.android.sutdent.viewitem.CourseDetailFinishedViewItem
import com.ec.android.sutdent.viewitem.CourseDetailPreparedViewItem
import belbevio.ModuleType
import belbevio.TeamSection
import belbevio.Unit
import belbevio.UserTeamStatus

fun TeamSection.getUnits(moduleType: ModuleType): List<Unit> {
    val units = ArrayList<Unit>()
    // Null or empty modules yield an empty list.
    if (modules.isNullOrEmpty()) {
        return units
    }
    val modules = this.modules.filter {
        it?.module_type == moduleType
    }
    // Units keep module order, then unit order, and a module with null units adds nothing.
    modules.forEach { module ->
        module.units?.forEach { unit ->
            units.add(unit)
        }
    }
    return units
}

fun TeamSection.toPreparedViewItem(userTeamStatus: UserTeamStatus): CourseDetailPreparedViewItem {
    return CourseDetailPreparedViewItem(this, userTeamStatus)
}

fun TeamSection.toFinishedViewItem(
    userTeamStatus: UserTeamStatus
): CourseDetailFinishedViewItem {
    return CourseDetailFinishedViewItem(this, userTeamStatus)
}
