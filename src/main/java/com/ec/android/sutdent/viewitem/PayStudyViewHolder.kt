/*
 * Fills a purchased-course card from a PayStudyViewItem: the team's label, date range and
 * progress, a badge for the student's enrollment status, the next section's day and time, and
 * teacher and assistant details. bindItem runs top to bottom over the nullable fields of userTeam,
 * teacher and assistant, and each block sets its own views to VISIBLE, INVISIBLE or GONE.
 * INVISIBLE keeps a row's space in the layout, while GONE removes it. The status block and the
 * section block both write study_time_group, so the section block, which runs later, has the final
 * say. The method ends by installing TeamClickAction as the whole card's click handler.
 */
package com.ec.android.sutdent.viewitem

import android.text.TextUtils
import android.view.View
import com.bytedance.router.Router
import com.ec.android.sutdent.format.TeamFormatter
import com.edu.android.animation.AppStateUtils
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.click.createClickListener
import com.edu.android.common.utils.DateUtils2
import com.edu.android.daliketang.R
import belbevio.Gender
import belbevio.UserTeamStatus
import kotlinx.android.synthetic.main.item_pay_study.view.*

class PayStudyViewHolder(itemView: View) : BaseItemViewHolder<PayStudyViewItem>(itemView) {
    // A null item binds nothing, so the views keep whatever a previous bind put in them.
    override fun onBindItem(item: PayStudyViewItem?) {
        item?.let { bindItem(it) }
    }

    override fun onUnbind() {
    }

    fun bindItem(model: PayStudyViewItem) {
        itemView.setOnClickListener {
            // Taps are dropped whenever AppStateUtils.canClick() returns false.
            if (!AppStateUtils.canClick()) {
                return@setOnClickListener
            }
            if (model.userTeam?.team != null) {
                // 跳转课表
                Router.build(itemView.context, "//study/courseList")
                    .withParam("team_id", model.userTeam.team.team_id)
                    .withParam("enter_from", "bought_course_subtab")
                    .open()
            }
        }

        if(model.userTeam.team != null){
            TeamFormatter.highlightLabel(itemView.pay_couser_name_tv, TeamFormatter.findTeamTypeName(model.userTeam.team),
                model.userTeam.team.team_name, R.dimen.common_tag_text_size_11, 18)
            val startTimeStamp = model.userTeam.team.start_time
            val endTimetamp = model.userTeam.team.end_time
            // The date range needs both start_time and end_time above zero; otherwise the row is
            // made INVISIBLE so the card keeps its height. Both ends use the same "MM月dd日"
            // pattern, joined by a hyphen.
            if(startTimeStamp > 0 && endTimetamp > 0){
                val startDate = TeamFormatter.formatDate(startTimeStamp.toLong(), "MM月dd日")
                val endDate = TeamFormatter.formatDate(endTimetamp.toLong(), "MM月dd日")
                itemView.pay_course_time_tv.text = "$startDate-$endDate"
                itemView.pay_course_time_tv.visibility = View.VISIBLE
            }else{
                itemView.pay_course_time_tv.visibility = View.INVISIBLE
            }
            // The safe calls turn a missing team_ui or a null count into null, and a present count
            // into its decimal text, so 0 becomes "0" and still counts as present.
            val finishedSection = model.userTeam.team.team_ui?.finished_section?.toString()
            val totalSection = model.userTeam.team.team_ui?.total_section?.toString()

            // Progress shows only when both counts exist; for finished 3 and total 12, "3" and
            // "12" are passed as the two format arguments of team_progress_text.
            if(!finishedSection.isNullOrEmpty()){
                if(!totalSection.isNullOrEmpty()){
                    itemView.pay_team_progress_tv.text = itemView.resources.getString(R.string.team_progress_text, finishedSection, totalSection)
                    itemView.pay_team_progress_tv.visibility = View.VISIBLE
                }else{
                    itemView.pay_team_progress_tv.visibility = View.INVISIBLE
                }
            }else{
                itemView.pay_team_progress_tv.visibility = View.INVISIBLE
            }
        }else{
            // Without a team, neither dates nor progress can be shown, so both rows go INVISIBLE.
            itemView.pay_course_time_tv.visibility = View.INVISIBLE
            itemView.pay_team_progress_tv.visibility = View.INVISIBLE
        }
        val studentTeamInfoStatus = model.userTeam?.student_team_info?.status

        // Only the four listed statuses change visibility; for a null or any other status, this
        // block touches no view.
        if(studentTeamInfoStatus != null ){
            when(studentTeamInfoStatus){
                // Normal status shows the upcoming-section block and hides the badge; the
                // finished, refund and transferred-out cases do the reverse, each with its own
                // drawable.
                UserTeamStatus.UserTeamStatusNormal -> {
                    itemView.study_time_group.visibility = View.VISIBLE
                    itemView.course_status_iv.visibility = View.GONE
                }
                UserTeamStatus.UserTeamStatusFinish -> {
                    itemView.study_time_group.visibility = View.GONE
                    itemView.course_status_iv.visibility = View.VISIBLE
                    itemView.course_status_iv.setImageResource(R.drawable.course_finish)
                }
                UserTeamStatus.UserTeamStatusRefund -> {
                    itemView.study_time_group.visibility = View.GONE
                    itemView.course_status_iv.visibility = View.VISIBLE
                    itemView.course_status_iv.setImageResource(R.drawable.course_cancel)
                }

                UserTeamStatus.UserTeamStatusTransferOut -> {
                    itemView.study_time_group.visibility = View.GONE
                    itemView.course_status_iv.setImageResource(R.drawable.course_out)
                    itemView.course_status_iv.visibility = View.VISIBLE
                }
                else -> {

                }
            }
        }

        if(model.userTeam?.section != null){
            val section = model.userTeam.section

            // idx is turned into text and inserted into team_section_seq; a null idx hides the
            // number but keeps its space.
            if(section.idx != null){
                itemView.pay_team_section_seq_tv.text = itemView.resources.getString(R.string.team_section_seq, model.userTeam.section.idx.toString())
                itemView.pay_team_section_seq_tv.visibility = View.VISIBLE
            }else{
                itemView.pay_team_section_seq_tv.visibility = View.INVISIBLE
            }

            val startTimeStamp = section.begin_time
            val endTimeStamp = section.end_time
            if(startTimeStamp > 0 && endTimeStamp > 0){
                // 判断上课时间是否为今天
                val isSameDay = DateUtils2.isSameDay(startTimeStamp.toLong() * 1000, PayStudyViewItem.currentTime())
                if (isSameDay) {
                    itemView.today_team_tv.setText(R.string.today_have_team_section)
                } else {
                    itemView.today_team_tv.setText(R.string.next_team_section)
                }

                itemView.pay_team_section_day_tv.text = TeamFormatter.formatDate(startTimeStamp.toLong(), "MM月dd日")

                // Weekday and both clock times come from the section's own begin_time and
                // end_time, so the line reads weekday, a space, then start-end in HH:mm.
                val week = TeamFormatter.formatDateWeekCn(startTimeStamp.toLong(), "EEEE")
                val startTime = TeamFormatter.formatDate(startTimeStamp.toLong(), "HH:mm")
                val endTime = TeamFormatter.formatDate(endTimeStamp.toLong(), "HH:mm")
                itemView.pay_team_section_detail_time_tv.text = "$week $startTime-$endTime"
                itemView.study_time_ll.visibility = View.VISIBLE
            }else{
                itemView.study_time_ll.visibility = View.INVISIBLE
            }
        }else{
            // This runs after the status block, so a missing section hides study_time_group even
            // when the status is Normal.
            itemView.study_time_group.visibility = View.GONE
        }

        if(model.teacher != null){
            // A non-empty avatar URL wins; otherwise the default picture depends on gender, where
            // only GenderMale gets the male one and every other value gets the female one.
            if(model.teacher.avatar_uri != null && !TextUtils.isEmpty(model.teacher.avatar_uri.url)){
                itemView.teacher_cv.setImageURI(model.teacher.avatar_uri.url)
            }else{
                if(model.teacher.gender == Gender.GenderMale){
                    itemView.teacher_cv.setActualImageResource(R.drawable.icon_teacher_half_default_male)
                }else{
                    itemView.teacher_cv.setActualImageResource(R.drawable.icon_teacher_half_default_female)
                }
            }

            if(!TextUtils.isEmpty(model.teacher.teacher_name)){
                itemView.pay_teacher_name_tv.text = model.teacher.teacher_name
            }else{
                itemView.pay_teacher_name_tv.text = itemView.resources.getText(R.string.none_teacher_distribution_tip)
            }
        }else{
            // With no teacher object at all, the card falls back to the female default picture and
            // the no-teacher tip text.
            itemView.teacher_cv.setActualImageResource(R.drawable.icon_teacher_half_default_female)
            itemView.pay_teacher_name_tv.text = itemView.resources.getText(R.string.none_teacher_distribution_tip)
        }

        // The assistant's avatar and info row are shown or removed together; GONE collapses both
        // when there is no assistant.
        if(model.assistant != null){
            itemView.assistant_cv.visibility = View.VISIBLE
            itemView.assistant_info_ll.visibility = View.VISIBLE

            if(!TextUtils.isEmpty(model.assistant.avatar_url)){
                itemView.assistant_cv.setImageURI(model.assistant.avatar_url)
            }else{
                itemView.assistant_cv.setActualImageResource(R.drawable.icon_teacher_avatar_default)
            }
            if(!TextUtils.isEmpty(model.assistant.assistant_name)){
                itemView.pay_assistant_name_tv.text = model.assistant.assistant_name
            }else{
                itemView.pay_assistant_name_tv.text = itemView.resources.getText(R.string.none_teacher_distribution_tip)
            }
        }else{
            itemView.assistant_cv.visibility = View.GONE
            itemView.assistant_info_ll.visibility = View.GONE
        }

        // TeamClickAction opens the same course-list route and also passes team_title.
        itemView.setOnClickListener(createClickListener(onClick = TeamClickAction(itemView, this, model)))
    }
}
