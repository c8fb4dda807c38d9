/*
 * Binds one row of a lesson's detail list, showing a courseware, preview-material or after-class
 * exercise entry chosen by the item's type. Each bind first resets the optional views to a default
 * state. The matching type branch then fills the icon, title and a count or status label, and
 * installs a click listener on the whole row. Rows with nothing to open fall back to showMessage,
 * which swaps the count and arrow for an empty-state label, and their listener only shows a toast.
 * The other rows pass a route string and parameters to the g_2 chain when tapped.
 */
package com.ec.android.sutdent.viewitem

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.router.g_2
import com.edu.android.daliketang.R
import com.ec.android.sutdent.viewmodel.getCourseWare
import com.ec.android.sutdent.viewmodel.getMaterials
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.click.createClickListener
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import belbevio.HomeworkSubmitType

class LessonDetailViewHolder(itemView: View) : BaseItemViewHolder<LessonDetailViewItem>(itemView) {

    /**
     * Title of the row, set by every type branch.
     */
    private val tvName: TextView = itemView.findViewById(R.id.tv_lesson_item_name)

    /**
     * Status label, made visible only for exercise rows, where it tells whether the homework is
     * unstarted, unfinished, has a result or has been corrected.
     */
    private val tvSupplement: TextView = itemView.findViewById(R.id.tv_lesson_item_supplement)
    /**
     * Empty-state label, made visible only through showMessage.
     */
    private val tvNone: TextView = itemView.findViewById(R.id.tv_none_supplement)
    /**
     * Count and its unit label always change visibility together: page count for courseware,
     * number of items for preview material.
     */
    private val tvSupplementNum: TextView = itemView.findViewById(R.id.tv_lesson_item_supplement_num)
    private val tvSupplementNumFormat: TextView = itemView.findViewById(R.id.tv_supplement_num_format)

    private val ivIcon: ImageView = itemView.findViewById(R.id.iv_lesson_item_icon)
    /**
     * Arrow hint, hidden by showMessage when the row has nothing to open.
     */
    private val ivArrow: ImageView = itemView.findViewById(R.id.iv_lesson_supplement_go)

    /**
     * Suppresses the lint warning on literal and concatenated text passed to setText, such as the
     * numbered exercise title.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindItem(item: LessonDetailViewItem?) {
        // A null item skips the whole body and leaves the views exactly as the previous bind set
        // them.
        item?.run {
            // Holders are recycled, so every optional view is reset here; without this a count or
            // empty label from an earlier row of another type would stay visible.
            tvSupplement.visibility = View.GONE
            ivArrow.visibility = View.VISIBLE
            tvNone.visibility = View.GONE
            tvSupplementNum.visibility = View.GONE
            tvSupplementNumFormat.visibility = View.GONE
            when (type) {
                LessonResourceType.COURSEWARE -> {
                    // A missing section and a missing courseware both count as absent; page number
                    // and id then fall back to 0 and an empty string, but they are only shown or
                    // sent on the present path.
                    val hasCourseWare = section?.getCourseWare() != null
                    val pageNum = section?.getCourseWare()?.page_num ?: 0
                    val coursewareId = section?.getCourseWare()?.courseware_id ?: ""
                    val clickListener = if (!hasCourseWare) {
                        showMessage()
                        View.OnClickListener {
                            ToastUtils.showToast(context, "暂无内容")
                        }
                    } else {
                        // For example, a page_num of 12 shows "12" followed by the page unit.
                        tvSupplementNum.visibility = View.VISIBLE
                        tvSupplementNum.text = pageNum.toString()
                        tvSupplementNumFormat.text = "页"
                        tvSupplementNumFormat.visibility = View.VISIBLE
                        // The courseware id captured at bind time is sent with a fixed title and
                        // entry source when the row is tapped.
                        createClickListener {
                            g_2.a(context, "//study/pdf_image")
                                    .a("courseWareId", coursewareId)
                                    .a("pdf_title", "课件")
                                    .a("enter_from", "section_detail")
                                    .a()
                        }
                    }
                    // Icon and title are set after the branch, which is safe because showMessage
                    // leaves them untouched.
                    ivIcon.setImageResource(R.drawable.icon_courseware)
                    tvName.text = "课件"
                    itemView.setOnClickListener(clickListener)
                }
                LessonResourceType.MATERIAL -> {
                    ivIcon.setImageResource(R.drawable.icon_material)
                    tvName.text = "预习资料"
                    // A null section or material list gives 0 and takes the empty path; three
                    // materials show "3" with the item unit.
                    val materialSize = section?.getMaterials()?.size ?: 0
                    val clickListener = if (materialSize > 0) {
                        tvSupplementNum.visibility = View.VISIBLE
                        tvSupplementNum.text = materialSize.toString()
                        tvSupplementNumFormat.text = "个"
                        tvSupplementNumFormat.visibility = View.VISIBLE
                        createClickListener {
                            // Team and section ids are read when the row is tapped, not at bind
                            // time, and may be null.
                            val teamId = team?.team_id
                            val sectionId = item.section?.section_id

                            g_2.a(context, "//study/preview")
                                    .a("team_id", teamId)
                                    .a("section_id", sectionId)
                                    .a("enter_from", "section_detail")
                                    .a()
                        }
                    } else {
                        showMessage()
                        View.OnClickListener {
                            ToastUtils.showToast(context, "暂无内容")
                        }
                    }
                    itemView.setOnClickListener(clickListener)
                }
                LessonResourceType.EXERCISE -> {
                    ivIcon.setImageResource(R.drawable.icon_quiz)
                    // A position of -1 means the title carries no index; a position of 2 yields
                    // the base title followed by " 2".
                    tvName.text = if (position == -1) "课后练习" else "课后练习 $position"
                    val clickListener: View.OnClickListener? = when {
                        homeworkUserInfo != null -> {
                            val isSubmit = homeworkUserInfo.is_submit
                            val isCorrection = homeworkUserInfo.is_correction
                            // The homework id is captured at bind time and sent with every route
                            // below.
                            val homeworkId = homeworkUserInfo.homework_id
                            tvSupplement.visibility = View.VISIBLE
                            when {
                                //是否已开始
                                homeworkUserInfo.start_time?.let { it * 1000 < System.currentTimeMillis() } == true -> {
                                    //是否已提交
                                    when {
                                        //是否批改
                                        isSubmit -> when {
                                            // Reached only for started, submitted homework; the
                                            // correction flag picks the label, the extra
                                            // parameters and whether a tracking event fires.
                                            isCorrection -> {
                                                tvSupplement.text = "查看批改"
                                                createClickListener {
                                                    g_2.a(context, "//homework/result")
                                                            .a("homework_id", homeworkId)
                                                            .a()
                                                    // Only the corrected-result tap records a
                                                    // button-click event.
                                                    EcTeaUtils.buttonClick("exercise_answer_result", "section_detail", "success")
                                                }
                                            }
                                            else -> {
                                                tvSupplement.text = "查看结果"
                                                createClickListener {
                                                    g_2.a(context, "//homework/result")
                                                            .a("homework_id", homeworkId)
                                                            .a("enter_from", "check_result")
                                                            .a()
                                                }
                                            }
                                        }
                                        else -> {
                                            // Started but not submitted: the tap opens the paper
                                            // without shown answers, as a first submission.
                                            tvSupplement.text = "未完成"
                                            createClickListener {
                                                g_2.a(context, "//homework/paper")
                                                        .a("homework_id", homeworkId)
                                                        .a("show_answer_normal", false)
                                                        .a("HomeworkSubmitType", HomeworkSubmitType.HomeworkSubmitTypeFirst)
                                                        .a()

                                            }
                                        }
                                    }
                                }

                                else -> {
                                    // Start time still in the future or unknown: the row shows the
                                    // not-started label and the tap only toasts.
                                    tvSupplement.text = "未开始"
                                    View.OnClickListener {
                                        ToastUtils.showToast(context, "未开始")
                                    }
                                }
                            }
                        }
                        else -> {
                            // Same label and toast as the not-started case above, for rows with no
                            // homework info.
                            tvSupplement.visibility = View.VISIBLE
                            tvSupplement.text = "未开始"
                            View.OnClickListener {
                                ToastUtils.showToast(context, "未开始")
                            }
                        }
                    }
                    // setOnClickListener replaces whatever listener this recycled row held before.
                    clickListener?.let { itemView.setOnClickListener(it) }
                }
            }

        }
    }

    /**
     * Switches a row to its empty state: shows tvNone with the message and hides the arrow, status
     * label and count pair, overriding the reset done at the start of onBindItem.
     */
    private fun showMessage(message: String = "暂无内容") {
        tvNone.visibility = View.VISIBLE
        tvNone.text = message
        ivArrow.visibility = View.GONE
        tvSupplement.visibility = View.GONE
        tvSupplementNum.visibility = View.GONE
        tvSupplementNumFormat.visibility = View.GONE
    }

    /**
     * Nothing to release: each bind resets visibility and replaces the click listener.
     */
    override fun onUnbind() {
    }

}
