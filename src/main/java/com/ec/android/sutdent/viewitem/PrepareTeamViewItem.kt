/*
 * Holds a team, its section and a list position as a feed item, and PRESENTER_ITEM ties it to the
 * prepare-team layout and PrepareTeamViewHolder.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.Team
import belbevio.TeamSection

/**
 * team and position are var, so they can be reassigned after the item is built, and team may be
 * null; teamSection is fixed and never null.
 */
class PrepareTeamViewItem constructor(
    var team: Team?,
    val teamSection: TeamSection,
    var position: Int
) : AllFeedBaseViewItem() {

    companion object {
        @Keep
        @JvmField
        public final val PRESENTER_ITEM: PresenterCreator<PrepareTeamViewItem> =
            object : PresenterCreator<PrepareTeamViewItem> {

            override fun getLayoutId(): Int {
                return R.layout.viewholder_prepare_team
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<PrepareTeamViewItem> {
                return PrepareTeamViewHolder(view)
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
