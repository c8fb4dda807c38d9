/*
 * Describes one student row of the homework list for the feed adapter. It also supplies the
 * presenter that inflates the row layout and binds the row through HomeworkUserViewHolder.
 */
package com.example.homework.teacher

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.HomeworkAnalysisUserInfo

class HomeworkUserListViewItem(
    val userName: String,
    val score:Int?,
    val submitTime:Long,
    val homeworkId: String,
    val userInfo: HomeworkAnalysisUserInfo
) : AllFeedBaseViewItem() {
    companion object {
        @JvmField
        @Keep
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkUserListViewItem> {

            override fun createView(parentViewGroup: ViewGroup): View? {
                return super.createView(parentViewGroup)
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkUserListViewItem> {
                return HomeworkUserViewHolder(
                    view
                )
            }

            override fun getLayoutId(): Int {
               return R.layout.layout_teacher_exam_student_list_item
            }
        }
    }

    override fun isSameContent(other: Any?): Boolean {
        // Always false, so no two items are ever reported as having equal content.
        return false
    }
}
