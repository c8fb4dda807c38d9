/*
 * Binds a PrepareTeamViewItem into a list row: it attaches a PrepareTeamClickListener, builds the
 * title from the section title and subject name, and formats the section's day, weekday and time
 * range. It then resets the status icon to the drawable captured at construction and swaps in a
 * finished image when a matching module is studied. Position 1 rows check prepare modules and
 * position 2 rows check quiz modules. When the section is null, only the click listener is set,
 * and the title, dates and icon keep whatever they showed before.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.R
import com.ec.android.sutdent.format.TeamFormatter
import com.ec.android.sutdent.fragment.truncateText
import belbevio.Module
import belbevio.ModuleStudyStatus
import belbevio.ModuleType
import belbevio.TeamSection

class PrepareTeamViewHolder(itemView: View) : BaseItemViewHolder<PrepareTeamViewItem>(itemView) {
    /**
     * Captured once from the inflated layout so each bind can restore the original icon before
     * module status may replace it.
     */
    private val defaultStatusIcon = itemView.findViewById<ImageView>(R.id.course_status_iv).drawable
    /**
     * A null item leaves the row exactly as it was last bound.
     */
    override fun onBindItem(item: PrepareTeamViewItem?) {
        if (item != null) {
            bindItem(item)
        }
    }

    override fun onUnbind() {
    }

    private fun bindItem(item: PrepareTeamViewItem) {
        itemView.setOnClickListener(
            PrepareTeamClickListener(
                itemView,
                this, item
            )
        )
        val subjectName = TeamFormatter.findSubjectName(item.team)
        val section: TeamSection? = item.teamSection
        // Four title cases: an empty section title uses the default string, otherwise the
        // truncated title is used; with a non-empty subject name that text goes through
        // highlightLabel, otherwise it is set directly.
        if (section != null) {
            if (section.section_title.isNullOrEmpty()) {
                if (subjectName.isNullOrEmpty()) {
                    itemView.findViewById<MediumTextView>(R.id.prepare_title_tv).text = itemView.resources.getString(R.string.section_title_default)
                } else {
                    TeamFormatter.highlightLabel(itemView.findViewById<MediumTextView>(R.id.prepare_title_tv),
                        subjectName,
                        itemView.resources.getString(R.string.section_title_default),
                        R.dimen.common_tag_text_size,
                        16)
                }
            } else {
                    if (subjectName.isNullOrEmpty()) {
                        itemView.findViewById<MediumTextView>(R.id.prepare_title_tv).text = section.section_title.truncateText()
                    } else {
                    TeamFormatter.highlightLabel(itemView.findViewById<MediumTextView>(R.id.prepare_title_tv),
                        subjectName,
                        section.section_title.truncateText(),
                        R.dimen.common_tag_text_size,
                        16)
                }
            }
        }

        // Times come from begin_time and end_time; for example a section from 09:00 to 10:30 shows
        // "09:00-10:30" in prepare_hour_tv.
        if (section == null) return
        itemView.findViewById<TextView>(R.id.prepare_day_tv).text = TeamFormatter.formatDate(item.teamSection!!.begin_time.toLong(), "MM月dd日")
        itemView.findViewById<TextView>(R.id.prepare_week_tv).text = TeamFormatter.formatDateWeekCn(item.teamSection!!.begin_time.toLong(), "EEEE")
        var beginTime= TeamFormatter.formatDate(item.teamSection!!.begin_time.toLong(), "HH:mm")
        var endTime=TeamFormatter.formatDate(item.teamSection!!.end_time.toLong(), "HH:mm")
        itemView.findViewById<TextView>(R.id.prepare_hour_tv).text =beginTime+"-"+endTime

        // Reset before the loop so a recycled row does not keep a finished icon from an earlier
        // item.
        itemView.findViewById<ImageView>(R.id.course_status_iv).setImageDrawable(defaultStatusIcon)
        val modules: List<Module>? = item.teamSection!!.modules
        if (modules != null) {
            for (module in modules) {
                // position 1 lists prepare modules, position 2 lists quiz modules
                if (item.position ==1&& module.module_type==ModuleType.ModuleTypePrepare){
                    // A module with null status is skipped, and later matching modules can still
                    // set the icon; once any studied module sets it, no later branch resets it.
                    val status: ModuleStudyStatus = module.status?: continue
                    when (status) {
                        ModuleStudyStatus.ModuleStudyStatusStudied -> {
                            itemView.findViewById<ImageView>(R.id.course_status_iv).setImageResource(R.drawable.complete_read)
                        }
                        else -> {
                        }
                    }
                }else if (item.position ==2&& module.module_type==ModuleType.ModuleTypeQuiz){
                    val status: ModuleStudyStatus = module.status?: continue
                    when (status) {
                        ModuleStudyStatus.ModuleStudyStatusStudied -> {
                            itemView.findViewById<ImageView>(R.id.course_status_iv).setImageResource(R.drawable.course_finish)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
