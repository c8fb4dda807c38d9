/*
 * Card click handler usable as a (View) -> Unit function: when the item has a team, it opens the
 * course-list route with the team id, team name and the bought-course entry source, and otherwise
 * does nothing.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import com.bytedance.router.Router

class TeamClickAction(
    private val view: View,
    private val holder: PayStudyViewHolder,
    private val item: PayStudyViewItem
) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        // 跳转课表
        if (item.userTeam.team != null) {
            Router.build(view.context, "//study/courseList")
                .withParam("team_id", item.userTeam.team.team_id)
                .withParam("team_title",item.userTeam.team.team_name)
                .withParam("enter_from", "bought_course_subtab")
                .open()
        }
    }
}
