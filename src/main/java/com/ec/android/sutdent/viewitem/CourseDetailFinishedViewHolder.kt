/*
 * Binds one finished lesson in a bought-course detail list: the lesson's date, weekday, time,
 * title and a row of action tabs built from its team section. The view holder looks up its views
 * once when it is created. Each bind then rebuilds the tab row and attaches router or toast click
 * handlers to it. Tabs that are not quiz or playback tabs are shown with their name only.
 */
package com.ec.android.sutdent.viewitem

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.common.utility.ToastManager
import com.bytedance.router.Router
import com.ec.android.sutdent.DateUtils2
import com.ec.android.sutdent.fragment.truncateText
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.click.createClickListener
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.R

import belbevio.UiTabStatus
import belbevio.UiTabType

/**
 * Holds views and pixel sizes cached at creation, so each bind only sets text, visibility and
 * listeners.
 */
class CourseDetailFinishedViewHolder constructor(itemView: View) : BaseItemViewHolder<CourseDetailFinishedViewItem>(itemView) {
    private val tvLessonDate: TextView = itemView.findViewById(R.id.tv_lesson_date)
    private val tvLessonWeekDay: TextView = itemView.findViewById(R.id.tv_lesson_weekday)
    private val tvLessonTime: TextView = itemView.findViewById(R.id.tv_lesson_time)
    private val tvLessonName: TextView = itemView.findViewById(R.id.tv_lesson_name)
    private val ivUnBuy: ImageView = itemView.findViewById(R.id.iv_lesson_unbuy)
    private val llLesson: LinearLayout = itemView.findViewById(R.id.ll_lesson)
    /**
     * The dp values (12, 8 and 6) are converted to pixels once per holder and cast to Int where
     * they are used.
     */
    private val tabHPadding = ToastManager.dip2Px(context, 12f)
    private val tabMarginLeft = ToastManager.dip2Px(context, 8f)
    private val tabVPadding = ToastManager.dip2Px(context, 6f)
    private val dotView: View = itemView.findViewById(R.id.tv_lesson_dot)


    /**
     * When the item or its team section is null, the date, time and tab views keep whatever an
     * earlier bind left in them. The badge and title below are still updated.
     */
    override fun onBindItem(item: CourseDetailFinishedViewItem?) {
        item?.teamSection?.apply {
            // Opens the course item detail page, passing the team and section ids read again from
            // the item when the click happens.
            itemView.setOnClickListener(createClickListener {
                Router.buildRoute(context, "//study/courseItemDetail")
                        .withParam("team_id", item?.teamSection?.team_id)
                        .withParam("section_id", item?.teamSection?.section_id)
                        .withParam("enter_from", "bought_course_detail")
                        .open()
            })
            // Begin and end times are in seconds and are scaled to milliseconds, so 1600000000
            // becomes 1600000000000. A null value stays null.
            val startTime = begin_time?.toLong()?.times(1000)
            val endTime = end_time?.toLong()?.times(1000)
            tvLessonDate.text = DateUtils2.getSameDayDate(startTime, endTime)
            tvLessonWeekDay.text = DateUtils2.getSameDayWeekday(startTime, endTime)
            tvLessonTime.text = DateUtils2.getSameDayClock(startTime, endTime)
            tabs?.run {
                // Holders are recycled, so old tabs are removed first; otherwise each bind would
                // append to the previous row. When tabs is null, the old row stays.
                llLesson.removeAllViews()

                if (tabs.isNotEmpty()) {

                    tabs.forEachIndexed { index, tab ->
                        val itemTab = TextView(context)

                        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                        // Only tabs after the first get the 8dp left gap, so the row starts flush.
                        if (index != 0) {
                            layoutParams.leftMargin = tabMarginLeft.toInt()
                        }

                        itemTab.setPadding(tabHPadding.toInt(), tabVPadding.toInt(), tabHPadding.toInt(), tabVPadding.toInt())

                        itemTab.gravity = Gravity.CENTER
                        itemTab.textSize = 13f
                        llLesson.addView(itemTab, layoutParams)
                        // Quiz and playback tabs each choose an enabled or disabled look and a
                        // click action. Any other type gets neither.
                        when (tab.tab_type) {
                            UiTabType.UiTabTypeQuiz -> {
                                // A quiz with a null or empty schema is shown as disabled and only
                                // shows a fixed toast message when tapped.
                                if (tab.schema.isNullOrEmpty()) {
                                    itemTab.setMaterialOrQuizEnable(false)
                                    itemTab.setOnClickListener(createClickListener { ToastUtils.showToast(context, "\u6682\u65e0\u7ec3\u4e60") })
                                } else {
                                    itemTab.setMaterialOrQuizEnable(true)
                                    itemTab.setOnClickListener(createClickListener {
                                        tab.schema?.run {
                                            Router.buildRoute(context, tab.schema)
                                                    .withParam("enter_from", "bought_course_detail")
                                                    .open()
                                        }
                                    })
                                }
                            }
                            UiTabType.UiTabTypePlayBack -> {
                                // A disabled status takes priority over the schema and shows the
                                // tab's own tips. An enabled tab without a schema shows the
                                // making-playback message instead.
                                if (tab.tab_status == UiTabStatus.UiTabStatusDisabled) {
                                    itemTab.setLiveOrPlayBackEnable(false)
                                    itemTab.setOnClickListener { ToastUtils.showToast(context, tab.tips) }
                                } else {
                                    if (tab.schema.isNullOrEmpty()) {
                                        itemTab.setLiveOrPlayBackEnable(false)
                                        itemTab.setOnClickListener { ToastUtils.showToast(context, context?.getString(R.string.making_playback_tip)) }
                                    } else {
                                        itemTab.setLiveOrPlayBackEnable(true)
                                        itemTab.setOnClickListener(createClickListener {
                                            tab.schema?.run {
                                                // Playback routes open the schema without the
                                                // enter_from parameter that quiz routes add.
                                                Router.buildRoute(context, tab.schema).open()
                                            }
                                        })
                                    }
                                }
                            }
                            else -> {
                            }

                        }
                        // Every tab gets its name, whatever its type.
                        itemTab.text = tab.tab_name
                    }

                }
            }
        }
        // The badge shows only when the item reports a transfer or refund. A null item hides it.
        ivUnBuy.visibility = if (item?.isTransferOrRefund() == true) View.VISIBLE else View.GONE

        val titleStr = item?.teamSection?.section_title
        // A null or empty title falls back to the default string resource. Any other title is
        // truncated.
        tvLessonName.text = if (titleStr == null || titleStr.isEmpty()) itemView.resources.getText(R.string.section_title_default) else titleStr.truncateText()
    }

    /**
     * Nothing is released here; the listeners stay until the next bind replaces them.
     */
    override fun onUnbind() {

    }
}
