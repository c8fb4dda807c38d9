/*
 * Wraps an optional section and the user's team status as a feed item. Its static PRESENTER_ITEM
 * supplies the view_item_lesson_finished layout id, a view built by the shared default helper and
 * a CourseDetailFinishedViewHolder for the inflated view.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.TeamSection
import belbevio.UserTeamStatus

/**
 * teamSection may be null. The status is private and can only be read through isTransferOrRefund.
 */
class CourseDetailFinishedViewItem(val teamSection: TeamSection?, private var userTeamStatus: UserTeamStatus) :
    AllFeedBaseViewItem() {

    /**
     * True only for the transfer-out and refund statuses; every other status gives false.
     */
    fun isTransferOrRefund(): Boolean {
        return userTeamStatus == UserTeamStatus.UserTeamStatusTransferOut || userTeamStatus == UserTeamStatus.UserTeamStatusRefund
    }

    /**
     * Always false, whatever is passed, including null, so content comparison never matches.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }

    companion object {
        @JvmField
        @Keep
        val PRESENTER_ITEM = object: PresenterCreator<CourseDetailFinishedViewItem>{
            override fun createView(parentViewGroup: ViewGroup): View?{
                // Delegates to the shared default helper and passes this creator as its argument.
                return PresenterCreator.PresenterDefaults.createDefaultView(this, parentViewGroup)
            }

            // Ties this item type to CourseDetailFinishedViewHolder.
            override fun createViewHolder(itemView: View): BaseItemViewHolder<CourseDetailFinishedViewItem>{
                return CourseDetailFinishedViewHolder(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.view_item_lesson_finished
            }
        }
    }
}
