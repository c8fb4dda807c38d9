/*
 * Binds one lesson row of a course detail list. It shows the section's date, weekday and time
 * range, its title, and an icon when the item is transferred or refunded. It also builds a fresh
 * row of tab buttons on every bind. All data comes from the item's teamSection; second-based times
 * are turned into milliseconds and formatted by DateUtils2. Each tab becomes a TextView in
 * lessonContainer, styled by the TabStyleHelper extensions, that routes to its schema or shows a
 * toast on click, while a click on the whole row opens the lesson detail route with the team and
 * section ids.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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

class CourseDetailViewHolder(itemView: View) : BaseItemViewHolder<CourseDetailPreparedViewItem>(itemView) {
    private val dateView         = itemView.findViewById<TextView>(R.id.tv_lesson_date)
    private val weekdayView      = itemView.findViewById<TextView>(R.id.tv_lesson_weekday)
    private val timeView         = itemView.findViewById<TextView>(R.id.tv_lesson_time)
    private val nameView         = itemView.findViewById<TextView>(R.id.tv_lesson_name)
    private val unbuyIcon        = itemView.findViewById<ImageView>(R.id.iv_lesson_unbuy)
    private val lessonContainer  = itemView.findViewById<LinearLayout>(R.id.ll_lesson)

    /**
     * Pixel sizes are computed once per holder from dp values: 12dp side padding and 6dp vertical
     * padding inside each tab, and 8dp between tabs.
     */
    private val horizontalPadding = ToastManager.dip2Px(context, 12f)
    private val tabSpacing = ToastManager.dip2Px(context, 8f)
    private val verticalPadding = ToastManager.dip2Px(context, 6f)
    private val dotView         = itemView.findViewById<View>(R.id.tv_lesson_dot)

    override fun onBindItem(item: CourseDetailPreparedViewItem?) {
        // When item or teamSection is null, this block is skipped, so the row listener, date texts
        // and tabs from the previous binding stay; only the icon and title below are set again.
        item?.teamSection?.let { section ->
            itemView.setOnClickListener {
                // Opens the lesson detail page and tags the source as bought_course_detail; the
                // ids may be null if teamSection has changed by click time.
                Router.buildRoute(context, "//study/courseItemDetail")
                    .withParam("team_id", item.teamSection?.team_id)
                    .withParam("section_id", item.teamSection?.section_id)
                    .withParam("enter_from", "bought_course_detail")
                    .open()
            }

            // section times are in seconds, converted to milliseconds
            val startTimestamp = section.begin_time?.times(1000L)
            // A null begin_time or end_time stays null and goes to the DateUtils2 formatters as
            // null; for example, begin_time 1000 becomes 1000000.
            val endTimestamp = section.end_time?.times(1000L)
            dateView.text = DateUtils2.getSameDayDate(startTimestamp, endTimestamp)
            weekdayView.text = DateUtils2.getSameDayWeekday(startTimestamp, endTimestamp)
            timeView.text = DateUtils2.getSameDayClock(startTimestamp, endTimestamp)

            // With a null tab list the container is not cleared, so earlier tab views stay; an
            // empty list clears it and adds nothing.
            section.tabs?.let { tabs ->
                lessonContainer.removeAllViews()
                if (tabs.isNotEmpty()) {
                    for ((index, tab) in tabs.withIndex()) {
                        // A new TextView is made for every tab on every bind, with shared padding,
                        // centered text and 13sp size.
                        val status = TextView(context)

                         val presentTabParams = LinearLayout.LayoutParams(
                             ViewGroup.LayoutParams.WRAP_CONTENT,
                             ViewGroup.LayoutParams.WRAP_CONTENT
                         )
                        
                        // Only tabs after the first get a left margin, so three tabs get two gaps
                        // of tabSpacing between them.
                        if (index != 0) {
                            presentTabParams.leftMargin = tabSpacing.toInt()
                        }

                        status.apply {
                            // toInt() truncates the float pixel sizes, so fractional pixels are
                            // dropped.
                            setPadding(horizontalPadding.toInt(), verticalPadding.toInt(), horizontalPadding.toInt(), verticalPadding.toInt())
                            
                            gravity = android.view.Gravity.CENTER
                            textSize = 13f
                            lessonContainer.addView(this, presentTabParams)
                        }

                        status.run {
                            // Tab types other than Prepare and Live get only the shared layout and
                            // their name, with no background, color or click handler set here.
                            when (tab.tab_type) {
                                // A Prepare tab with a non-empty schema looks enabled and routes
                                // there with enter_from course_detail; a null or empty schema
                                // gives the disabled look and a toast.
                                UiTabType.UiTabTypePrepare -> tab.schema.orEmpty().let { schema ->
                                    if (schema.isNotEmpty()) {
                                        setMaterialOrQuizEnable(true)
                                        setOnClickListener(createClickListener {
                                            Router.buildRoute(this@CourseDetailViewHolder.context, schema).withParam("enter_from", "course_detail").open()
                                        })
                                    } else {
                                        setMaterialOrQuizEnable(false)
                                        setOnClickListener(createClickListener {
                                            ToastUtils.showToast(this@CourseDetailViewHolder.context, "暂无资料")
                                        })
                                    }
                                }

                                // For Live tabs a Disabled status wins over the schema: even with
                                // a valid schema the tab looks disabled and a click shows
                                // tab.tips.
                                UiTabType.UiTabTypeLive -> when (tab.tab_status) {
                                    UiTabStatus.UiTabStatusDisabled -> {
                                        setLiveOrPlayBackEnable(false)
                                        setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                ToastUtils.showToast(
                                                    this@CourseDetailViewHolder.context,
                                                    tab.tips
                                                )
                                            }
                                        })
                                    }

                                    else -> {
                                        // Otherwise a null or empty schema gives the disabled look
                                        // and a toast from a string resource, and any other schema
                                        // gives the enabled look and routes there without an
                                        // enter_from param.
                                        when (tab.schema) {
                                            null, "" -> {
                                                setLiveOrPlayBackEnable(false)
                                                setOnClickListener(object : View.OnClickListener {
                                                    override fun onClick(v: View?) {
                                                        ToastUtils.showToast(
                                                            this@CourseDetailViewHolder.context,
                                                            this@CourseDetailViewHolder.context?.getString(R.string.enter_classroom_unable_tip)
                                                        )
                                                    }
                                                })
                                            }

                                            else -> {
                                                setLiveOrPlayBackEnable(true)
                                                setOnClickListener(createClickListener {
                                                    // The schema is read again at click time, and
                                                    // routing is skipped if it is null by then.
                                                    tab.schema?.let { schema ->
                                                        Router.buildRoute(this@CourseDetailViewHolder.context, schema).open()
                                                    }
                                                })
                                            }
                                        }
                                    }
                                }

                                else -> {
                                }
                            }
                        }

                        status.text = tab.tab_name
                    }
                }
            }
        }

        // Runs whether or not teamSection was present; a null item hides the icon.
        unbuyIcon.visibility = if (item?.isTransferOrRefund() == true) VISIBLE else GONE
        // A plain let, not ?.let, so a null title still reaches the block, where isNullOrEmpty
        // picks the default title resource; any other title is shortened by truncateText.
        nameView.text = item?.teamSection?.section_title.let {
             if (it.isNullOrEmpty()) {
                itemView.resources.getText(R.string.section_title_default)
            } else {
                 it.truncateText()
             }
        }
    }

    /**
     * Nothing is released here; listeners and tab views stay until the next bind replaces them.
     */
    override fun onUnbind() {

    }
}
