/*
 * Bundles a team section, its teacher, a subject type and a list name as a feed item, and
 * PRESENTER_ITEM connects it to the study-pager layout and StudyPagerViewHolder. The companion
 * exposes the same two clock readings as PayStudyViewItem, with its own initTime taken when this
 * class loads.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.edu.classroom.base.time.TimeUtils
import belbevio.TeacherInfo
import belbevio.TeamSection

/**
 * teacher is the only nullable field; subjectType and listName are required strings.
 */
class StudyPagerViewItem constructor (
    val teamSection: TeamSection,
    val teacher: TeacherInfo?,
    val subjectType: String,
    val listName: String
) : AllFeedBaseViewItem() {

    companion object {
        // Captured once when the class is first loaded
        val initTime: Long = TimeUtils.currentTimeMillis()

        /** Now, on the classroom clock (ms); holders compare section days against it. */
        fun currentTime(): Long = TimeUtils.currentTimeMillis()
        @Keep
        @JvmField
        public final val PRESENTER_ITEM: PresenterCreator<StudyPagerViewItem> =
            object : PresenterCreator<StudyPagerViewItem> {

            override fun getLayoutId(): Int {
                return R.layout.viewholder_study_pager
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<StudyPagerViewItem> {
                return StudyPagerViewHolder(view)
            }
        }
    }
    /**
     * Returns false for any argument.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }
}
