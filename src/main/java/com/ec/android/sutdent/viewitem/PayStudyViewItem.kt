/*
 * Wraps one user team as a feed item and pairs it with the pay-study layout and PayStudyViewHolder
 * through the static PRESENTER_ITEM creator. The teacher and assistant are pulled out of the team
 * when the item is built. The companion offers both a clock reading fixed at class load and a
 * fresh one on each call.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.edu.classroom.base.time.TimeUtils
import belbevio.AssistantInfo
import belbevio.EcTeamV1ListResponse
import belbevio.TeacherInfo

class PayStudyViewItem constructor(
    val userTeam: EcTeamV1ListResponse.UserTeam
) : AllFeedBaseViewItem() {

    companion object {
        // Captured once when the class is first loaded
        val initTime: Long = TimeUtils.currentTimeMillis()

        /** Now, on the classroom clock (ms); holders compare section days against it. */
        fun currentTime(): Long = TimeUtils.currentTimeMillis()
        @Keep
        @JvmField
        public final val PRESENTER_ITEM: PresenterCreator<PayStudyViewItem> =
            object : PresenterCreator<PayStudyViewItem> {

            override fun getLayoutId(): Int {
                return R.layout.viewholder_pay_study
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<PayStudyViewItem> {
                return PayStudyViewHolder(view)
            }
        }
    }

    /**
     * Taken once at construction; null when the team or that member is null.
     */
    val teacher : TeacherInfo? = userTeam.team?.teacher
    val assistant : AssistantInfo? = userTeam.team?.assistant
    /**
     * Returns false for any argument, even this same item.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }
}
