/*
 * Binds one study-schedule card from a TeamSection, an optional TeacherInfo, a subject label and a
 * page name. The card has a date and time header, a course title, up to two tab buttons, a live
 * indicator and a teacher avatar. onBindItem passes the item's fields to bindTeamSection, which
 * writes every view and creates new click listeners that capture this bind's tabs, section and
 * pageName. The card click opens course detail, and the avatar click runs handleTabButtons. The
 * three tab-button listeners share one rule: a disabled tab shows its tips, an empty schema shows
 * a type toast from showTabTypeToast, and otherwise the schema is routed and
 * DelayedTaskManager.cancelAction is called with it.
 */
package com.ec.android.sutdent.viewitem

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.router.g_2
import com.ec.android.sutdent.format.TeamFormatter
import com.ec.android.sutdent.fragment.truncateText
import com.edu.android.animation.AppStateUtils
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.utils.DateUtils2
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.widget.DINFontTextView
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.R
import com.edu.android.delay.DelayedTaskManager
import com.facebook.drawee.view.SimpleDraweeView
import belbevio.Gender
import belbevio.TeacherInfo
import belbevio.TeamSection
import belbevio.UiTab
import belbevio.UiTabStatus
import belbevio.UiTabType

/**
 * Holder for StudyPagerViewItem rows. It keeps no fields of its own, so all state lives in the
 * views and in the listeners created during each bind.
 */
class StudyPagerViewHolder(itemView: View) : BaseItemViewHolder<StudyPagerViewItem>(itemView) {

    override fun onBindItem(item: StudyPagerViewItem?) {
        // With a null item nothing runs, so no view is updated on this bind.
        item?.run {
            bindTeamSection(teamSection, teacher, subjectType, listName)
        }
    }

    /**
     * Writes the card in a fixed order: card click, date header, title, tab buttons with the live
     * indicator, avatar, then avatar click. Listeners are recreated on every call, so they hold
     * this call's tabs, section and pageName rather than an earlier bind's.
     */
    fun bindTeamSection(teamSection: TeamSection,
                        teacherInfo: TeacherInfo?,
                        subjectType: String,
                        pageName: String) {

        // 跳转课程详情页
        itemView.setOnClickListener(
                CourseDetailClickListener(
                        itemView,
                        this,
                        teamSection,
                        pageName,
                        subjectType,
                        teacherInfo))

        // begin_time is treated as seconds. It is widened to Long before the multiply by 1000, so
        // 1,600,000,000 becomes 1,600,000,000,000 ms, a value that would overflow an Int.
        var sectionDate = teamSection.begin_time
        // A begin_time of zero or less hides both header labels with INVISIBLE rather than GONE,
        // so they keep their layout space.
        if (sectionDate > 0) {
            itemView.findViewById<MediumTextView>(R.id.today_tv).visibility = View.VISIBLE
            itemView.findViewById<DINFontTextView>(R.id.today_time_tv).visibility = View.VISIBLE
            // A start on the same calendar day as StudyPagerViewItem.currentTime() shows the today
            // string. Any other day shows the weekday produced by the "EEEE" pattern.
            if (DateUtils2.isSameDay(sectionDate.toLong() * 1000,
                            StudyPagerViewItem.currentTime())) {
                itemView.findViewById<MediumTextView>(R.id.today_tv).text = itemView.resources.getString(R.string.today_text)
            } else {
                val dayWeek = TeamFormatter.formatDateWeekCn(sectionDate.toLong(), "EEEE")
                itemView.findViewById<MediumTextView>(R.id.today_tv).text = dayWeek
            }
            // A new builder is made on each bind, so text from an earlier bind is never appended
            // to.
            var sectionTime = StringBuilder()
            // The range is written only when end_time is non-null. With both ends formatted by
            // "HH:mm", it reads like "19:00-20:30".
            teamSection.end_time?.let { endTime ->
                itemView.findViewById<DINFontTextView>(R.id.today_time_tv).text = sectionTime.append(
                        TeamFormatter.formatDate(sectionDate.toLong(), "HH:mm"))
                        .append("-")
                        .append(TeamFormatter.formatDate(endTime.toLong(), "HH:mm")).toString()
            }
        } else {
            itemView.findViewById<MediumTextView>(R.id.today_tv).visibility = View.INVISIBLE
            itemView.findViewById<DINFontTextView>(R.id.today_time_tv).visibility = View.INVISIBLE
        }
        // 课程名称
        if (teamSection.section_title.isNullOrEmpty()) {
            // There are four title cases. No title and no subject gives the default title string.
            // No title with a subject highlights the subject before the default title. A title
            // without a subject shows the truncated title. A title with a subject highlights the
            // subject before the truncated title. highlightLabel always receives the tag text-size
            // dimen and 16.
            if (subjectType.isEmpty()) {
                itemView.findViewById<MediumTextView>(R.id.study_couser_name_tv).text =
                        itemView.resources.getString(R.string.section_title_default)
            } else {
                TeamFormatter.highlightLabel(itemView.findViewById<MediumTextView>(R.id.study_couser_name_tv),
                        subjectType,
                        itemView.resources.getString(R.string.section_title_default),
                        R.dimen.common_tag_text_size,
                        16)
            }
        } else {
            // takeIf keeps subjectType only when it is empty, so the apply block handles the empty
            // subject. apply returns that non-null string, so the elvis run block executes only
            // for a non-empty subject.
            subjectType.takeIf { it.isEmpty() }
                    ?.apply {
                        itemView.findViewById<MediumTextView>(R.id.study_couser_name_tv).text = teamSection.section_title.truncateText()
                    }
                    ?: run {
                        TeamFormatter.highlightLabel(itemView.findViewById<MediumTextView>(R.id.study_couser_name_tv),
                                subjectType,
                                teamSection.section_title.truncateText(),
                                R.dimen.common_tag_text_size,
                                16)
                    }
        }
        // tab列表
        val tabs = teamSection.tabs
        // A null or empty list hides both buttons. Lists longer than two fall into the else branch
        // below.
        if (tabs != null && tabs.size > 0) {
            // Only one or two buttons are shown. A list of three or more shows its first two
            // tabs.
            when (tabs.size) {
                // With one tab the right button is GONE, and only the left button is styled and
                // wired to SingleTabClickListener.
                1 -> {
                    itemView.findViewById<TextView>(R.id.study_course_left_btn).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.study_course_right_btn).visibility = View.GONE
                    // This style rule is repeated for each shown tab. A disabled tab, or one with
                    // an empty schema, gets the plain background and the 4D222222 text colour.
                    // Otherwise the text is ff222222, and only Live or PlayBack tabs also get the
                    // enabled background.
                    itemView.findViewById<TextView>(R.id.study_course_left_btn).text = tabs[0].tab_name
                    // tab是否需要置灰
                    if (tabs[0].tab_status == UiTabStatus.UiTabStatusDisabled) {
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setBackgroundResource(R.drawable.study_course_btn_bg)
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setTextColor(itemView.resources.getColor(R.color.black_4D222222))
                    } else if (TextUtils.isEmpty(tabs[0].schema)) {
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setBackgroundResource(R.drawable.study_course_btn_bg)
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setTextColor(itemView.resources.getColor(R.color.black_4D222222))
                    } else {
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setTextColor(itemView.resources.getColor(R.color.black_ff222222))
                        if (tabs[0].tab_type == UiTabType.UiTabTypeLive || tabs[0].tab_type == UiTabType.UiTabTypePlayBack) {
                            itemView.findViewById<TextView>(R.id.study_course_left_btn).setBackgroundResource(R.drawable.study_course_btn_enable_bg)
                        } else {
                            itemView.findViewById<TextView>(R.id.study_course_left_btn).setBackgroundResource(R.drawable.study_course_btn_bg)
                        }
                    }
                    // The live indicator appears only for a Live tab that has a schema. A Live tab
                    // with an empty schema leaves it GONE.
                    if (tabs[0].tab_type == UiTabType.UiTabTypeLive && !TextUtils.isEmpty(tabs[0].schema)) {
                        itemView.findViewById<ConstraintLayout>(R.id.study_course_live_cl).visibility =
                                View.VISIBLE
                    } else {
                        itemView.findViewById<ConstraintLayout>(R.id.study_course_live_cl).visibility =
                                View.GONE
                    }
                    // SingleTabClickListener reads only index 0, which matches the one-tab list.
                    itemView.findViewById<TextView>(R.id.study_course_left_btn).setOnClickListener(
                            SingleTabClickListener(tabs,
                                    this,
                                    teamSection,
                                    pageName,
                                    subjectType,
                                    teacherInfo))
                }
                else -> {
                    // Both buttons show tabs 0 and 1. Tabs from index 2 on get no button.
                    itemView.findViewById<TextView>(R.id.study_course_left_btn).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.study_course_right_btn).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.study_course_left_btn).text = tabs[0].tab_name
                    itemView.findViewById<TextView>(R.id.study_course_right_btn).text = tabs[1].tab_name
                    // tab是否需要置灰
                    if (tabs[0].tab_status == UiTabStatus.UiTabStatusDisabled) {
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setBackgroundResource(R.drawable.study_course_btn_bg)
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setTextColor(itemView.resources.getColor(R.color.black_4D222222))
                    } else if (TextUtils.isEmpty(tabs[0].schema)) {
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setBackgroundResource(R.drawable.study_course_btn_bg)
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setTextColor(itemView.resources.getColor(R.color.black_4D222222))
                    } else {
                        itemView.findViewById<TextView>(R.id.study_course_left_btn).setTextColor(itemView.resources.getColor(R.color.black_ff222222))
                        if (tabs[0].tab_type == UiTabType.UiTabTypeLive || tabs[0].tab_type == UiTabType.UiTabTypePlayBack) {
                            itemView.findViewById<TextView>(R.id.study_course_left_btn).setBackgroundResource(R.drawable.study_course_btn_enable_bg)
                        } else {
                            itemView.findViewById<TextView>(R.id.study_course_left_btn).setBackgroundResource(R.drawable.study_course_btn_bg)
                        }
                    }
                    // The right button follows the same style rule, using tabs[1].
                    if (tabs[1].tab_status == UiTabStatus.UiTabStatusDisabled) {
                        itemView.findViewById<TextView>(R.id.study_course_right_btn).setBackgroundResource(R.drawable.study_course_btn_bg)
                        itemView.findViewById<TextView>(R.id.study_course_right_btn).setTextColor(itemView.resources.getColor(R.color.black_4D222222))
                    } else if (TextUtils.isEmpty(tabs[1].schema)) {
                        itemView.findViewById<TextView>(R.id.study_course_right_btn).setBackgroundResource(R.drawable.study_course_btn_bg)
                        itemView.findViewById<TextView>(R.id.study_course_right_btn).setTextColor(itemView.resources.getColor(R.color.black_4D222222))
                    } else {
                        itemView.findViewById<TextView>(R.id.study_course_right_btn).setTextColor(itemView.resources.getColor(R.color.black_ff222222))
                        if (tabs[1].tab_type == UiTabType.UiTabTypeLive || tabs[1].tab_type == UiTabType.UiTabTypePlayBack) {
                            itemView.findViewById<TextView>(R.id.study_course_right_btn).setBackgroundResource(R.drawable.study_course_btn_enable_bg)
                        } else {
                            itemView.findViewById<TextView>(R.id.study_course_right_btn).setBackgroundResource(R.drawable.study_course_btn_bg)
                        }
                    }
                    // The indicator shows if either shown tab is Live with a schema. For example,
                    // [PlayBack with schema, Live with schema] shows it, while [Live without
                    // schema, Quiz] hides it.
                    if ((tabs[0].tab_type == UiTabType.UiTabTypeLive && !TextUtils.isEmpty(
                                    tabs[0].schema))
                            || (tabs[1].tab_type == UiTabType.UiTabTypeLive && !TextUtils.isEmpty(
                                    tabs[1].schema))) {
                        itemView.findViewById<ConstraintLayout>(R.id.study_course_live_cl).visibility =
                                View.VISIBLE
                    } else {
                        itemView.findViewById<ConstraintLayout>(R.id.study_course_live_cl).visibility =
                                View.GONE
                    }
                    // The left and right listeners index tabs 0 and 1. They are installed only in
                    // this branch for two or more tabs, where both indices exist.
                    itemView.findViewById<TextView>(R.id.study_course_left_btn).setOnClickListener(
                            LeftTabClickListener(tabs,
                                    this,
                                    teamSection,
                                    pageName,
                                    subjectType,
                                    teacherInfo))
                    itemView.findViewById<TextView>(R.id.study_course_right_btn).setOnClickListener(
                            RightTabClickListener(tabs,
                                    this,
                                    teamSection,
                                    pageName,
                                    subjectType,
                                    teacherInfo))
                }
            }
        } else {
            // With no tabs both buttons are GONE, and no button listener is installed on this
            // bind.
            itemView.findViewById<TextView>(R.id.study_course_left_btn).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.study_course_right_btn).visibility = View.GONE
        }
        // 老师头像
        var teacherHeadeIcon: String? = teacherInfo?.half_avatar_uri?.url
        // An empty or missing avatar URL falls back to a local drawable chosen by gender. Only
        // GenderMale gets the male image, so a null teacherInfo or any other gender gets the
        // female one.
        if (teacherHeadeIcon.isNullOrEmpty()) {
            itemView.findViewById<SimpleDraweeView>(R.id.teacher_sd).setActualImageResource(
                    if (teacherInfo?.gender == Gender.GenderMale) R.drawable.icon_teacher_half_default_male else R.drawable.icon_teacher_half_default_female)
        } else {
            itemView.findViewById<SimpleDraweeView>(R.id.teacher_sd).setImageURI(teacherHeadeIcon)
        }
        // 点击老师头像，处理直播和回放tab
        itemView.findViewById<FrameLayout>(R.id.teacher_cv).setOnClickListener(
                TabListClickListener(tabs,
                        this,
                        teamSection,
                        pageName,
                        subjectType,
                        teacherInfo))
    }

    //左边tab点击事件
    class LeftTabClickListener(private val tabs: List<UiTab>,
                               private val holder: StudyPagerViewHolder,
                               private val teamSection: TeamSection,
                               private val pageName: String,
                               private val subjectType: String,
                               private val teacherInfo: TeacherInfo?) : View.OnClickListener {
        /**
         * Reads tabs[0] from the list captured at bind time. A disabled tab toasts its own tips
         * text. An empty schema toasts the type-based message. Only a tab with a schema goes to
         * g_2, with enter_from set to pageName.
         */
        override fun onClick(v: View?) {
            var schema = tabs[0].schema
            if (tabs[0].tab_status == UiTabStatus.UiTabStatusDisabled) {
                ToastUtils.showToast(holder.itemView.context, tabs[0].tips)
            } else if (TextUtils.isEmpty(schema)) {
                holder.showTabTypeToast(tabs[0].tab_type)
            } else {
                g_2
                        .a(holder.itemView.context, schema)
                        .a("enter_from", pageName)
                        .a()
                // cancelAction is keyed by the same schema string and runs only after the schema
                // was routed, never on either toast path.
                DelayedTaskManager.cancelAction(schema)
            }
        }
    }

    //右边tab点击事件
    class RightTabClickListener(private val tabs: List<UiTab>,
                                private val holder: StudyPagerViewHolder,
                                private val teamSection: TeamSection,
                                private val pageName: String,
                                private val subjectType: String,
                                private val teacherInfo: TeacherInfo?) : View.OnClickListener {
        /**
         * Applies the left listener's decision to tabs[1]. It is installed only for lists of two
         * or more, where that index exists.
         */
        override fun onClick(v: View?) {
            var schema = tabs[1].schema
            if (tabs[1].tab_status == UiTabStatus.UiTabStatusDisabled) {
                ToastUtils.showToast(holder.itemView.context, tabs[1].tips)
            } else if (TextUtils.isEmpty(schema)) {
                holder.showTabTypeToast(tabs[1].tab_type)
            } else {
                g_2
                        .a(holder.itemView.context, schema)
                        .a("enter_from", pageName)
                        .a()
                DelayedTaskManager.cancelAction(schema)
            }
        }
    }

    //老师头像点击事件
    class TabListClickListener(private val tabs: List<UiTab>?,
                               private val holder: StudyPagerViewHolder,
                               private val teamSection: TeamSection,
                               private val pageName: String,
                               private val subjectType: String,
                               private val teacherInfo: TeacherInfo?) : View.OnClickListener {
        override fun onClick(v: View?) {
            // When teamSection.tabs was null, the click does nothing.
            tabs?.let { holder.handleTabButtons(it) }
        }
    }

    //单个tab的时候点击事件
    class SingleTabClickListener(private val tabs: List<UiTab>,
                                 private val holder: StudyPagerViewHolder,
                                 private val teamSection: TeamSection,
                                 private val pageName: String,
                                 private val subjectType: String,
                                 private val teacherInfo: TeacherInfo?) : View.OnClickListener {
        /**
         * Same logic as LeftTabClickListener on tabs[0]. This is the listener used when the list
         * has exactly one tab.
         */
        override fun onClick(v: View?) {
            var schema = tabs[0].schema
            if (tabs[0].tab_status == UiTabStatus.UiTabStatusDisabled) {
                ToastUtils.showToast(holder.itemView.context, tabs[0].tips)
            } else if (TextUtils.isEmpty(schema)) {
                holder.showTabTypeToast(tabs[0].tab_type)
            } else {
                g_2
                        .a(holder.itemView.context, schema)
                        .a("enter_from", pageName)
                        .a()
                DelayedTaskManager.cancelAction(schema)
            }
        }
    }

    //课程详情页
    class CourseDetailClickListener(private val itemView: View,
                                    private val holder: StudyPagerViewHolder,
                                    private val teamSection: TeamSection,
                                    private val pageName: String,
                                    private val subjectType: String,
                                    private val teacherInfo: TeacherInfo?) : View.OnClickListener {
        override fun onClick(v: View?) {
            // When AppStateUtils.isClickValid() returns false, the click is dropped with no
            // navigation. Past this check the route is always "//study/courseItemDetail" with
            // team_id, section_id and enter_from, whatever the tabs are.
            if (!AppStateUtils.isClickValid()) {
                return
            }
            g_2
                    .a(itemView.context, "//study/courseItemDetail")
                    .a("team_id", teamSection.team_id)
                    .a("section_id", teamSection.section_id)
                    .a("enter_from", pageName)
                    .a()
        }
    }

    /**
     * Fallback message for a tab with no schema. Live says the classroom opens ten minutes before
     * class. PlayBack says the replay is being generated. Quiz says after-class practice is not
     * open yet. Prepare says there are no materials. Any other type shows nothing.
     */
    private fun showTabTypeToast(type: UiTabType) {
        when (type) {
            UiTabType.UiTabTypeLive -> {
                ToastUtils.showToast(itemView.context, "教室将在开课前十分钟开放")
            }
            UiTabType.UiTabTypePlayBack -> {
                ToastUtils.showToast(itemView.context, "回放生成中")
            }
            UiTabType.UiTabTypeQuiz -> {
                ToastUtils.showToast(itemView.context, "课后练习暂未开放")
            }
            UiTabType.UiTabTypePrepare -> {
                ToastUtils.showToast(itemView.context, "暂无资料")
            }
            else -> {
            }
        }
    }

    /**
     * Nothing is released or reset on unbind.
     */
    override fun onUnbind() {
    }

    /**
     * 处理 TabButton 的点击事件
     */
    fun handleTabButtons(buttonList: List<UiTab>) {
        // Used by the avatar click. Unlike the button listeners, it walks the whole list, acts on
        // every Live or PlayBack tab, skips other types and sends no enter_from. For example, with
        // [Quiz, Live with schema, PlayBack with empty schema], Quiz is skipped, Live is routed
        // and passed to cancelAction, then PlayBack shows the replay toast. One click can
        // therefore trigger several actions.
        for (item in buttonList) {
            if ((item.tab_type == UiTabType.UiTabTypeLive ||
                    item.tab_type == UiTabType.UiTabTypePlayBack)) {
                // A disabled Live or PlayBack tab shows its tips, and continue moves on to the
                // next tab without routing.
                if (item.tab_status == UiTabStatus.UiTabStatusDisabled) {
                    ToastUtils.showToast(itemView.context, item.tips)
                    continue
                }
                // A schema is routed and then cancelled in DelayedTaskManager under the same key.
                // An empty one falls back to the type toast.
                if (!TextUtils.isEmpty(item.schema)) {
                    g_2
                            .a(itemView.context, item.schema)
                            .a()
                    DelayedTaskManager.cancelAction(item.schema)
                } else {
                    showTabTypeToast(item.tab_type)
                }
            }
        }
    }
}
