/*
 * Bundles a resource type, a team and a section, plus an optional position and homework info, as
 * one feed item. Its static PRESENTER_ITEM supplies the viewholder_lesson_detail layout id, a view
 * built by the shared default helper and a LessonDetailViewHolder for the inflated view.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.HomeworkUserInfo
import belbevio.Team
import belbevio.TeamSection

/**
 * type, team and section are required. When callers omit them, position defaults to -1 and
 * homeworkUserInfo defaults to null.
 */
class LessonDetailViewItem(
    val type: LessonResourceType,
    val team: Team,
    val section: TeamSection,
    val position: Int = -1,
    val homeworkUserInfo: HomeworkUserInfo? = null
) : AllFeedBaseViewItem() {

    /**
     * Always false, whatever is passed, including null, so content comparison never matches.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }

    companion object {
        @JvmField
        @Keep
        val PRESENTER_ITEM = object : PresenterCreator<LessonDetailViewItem> {
            override fun createView(parentViewGroup: ViewGroup): View? {
                // Delegates to the shared default helper and passes this creator as its argument.
                return PresenterCreator.PresenterDefaults.createDefaultView(this, parentViewGroup)
            }

            override fun createViewHolder(itemView: View): BaseItemViewHolder<LessonDetailViewItem> {
                return LessonDetailViewHolder(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.viewholder_lesson_detail
            }
        }
    }
}
