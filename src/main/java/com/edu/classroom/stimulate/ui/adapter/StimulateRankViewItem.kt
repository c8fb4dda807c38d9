/*
 * Holds the data for one ranking row as a `DiffItem` and binds it into a `RankItemViewHolder`. The
 * layout resource id doubles as the view type. `equals` and `hashCode` cover all six fields. The
 * sameness checks defer to the `DiffItem` defaults.
 */
package com.edu.classroom.stimulate.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.DiffItem
import com.edu.android.daliketang.R
import edu.drariza.common.AwardCurrency
import edu.drariza.common.Honor

class StimulateRankViewItem(
    private val awardCurrency: AwardCurrency,
    private val rank: Int,
    private val name: String,
    private val rewardCount: Int,
    private val avatar: String,
    private val honor: Honor?
) : DiffItem {

    private val layoutRes = R.layout.stimulate_rank_view_item_layout

    override fun isSameItem(newItem: DiffItem): Boolean {
        return super.isSameItem(newItem)
    }

    override fun isContentSame(newItem: DiffItem): Boolean {
        return super.isContentSame(newItem)
    }

    /**
     * Returning the layout id as the view type lets the adapter pair this item with a holder for
     * that layout.
     */
    override val viewType: Int
        get() = layoutRes

    /**
     * This cast throws if the adapter supplies a holder of any other class.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as RankItemViewHolder).bind(awardCurrency, rank, name, rewardCount, avatar, honor)
    }

    /**
     * Two items are equal only when all six fields match, and two null honors count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is StimulateRankViewItem) {
            if (this.awardCurrency == other.awardCurrency &&
                this.rank == other.rank &&
                this.name == other.name &&
                this.rewardCount == other.rewardCount &&
                this.avatar == other.avatar &&
                this.honor == other.honor
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The fields are combined with multiplier 31, and a null honor contributes 0, so equal items
     * give equal hashes.
     */
    override fun hashCode(): Int {
        var result = awardCurrency.hashCode()
        result = 31 * result + rank
        result = 31 * result + name.hashCode()
        result = 31 * result + rewardCount
        result = 31 * result + avatar.hashCode()
        result = 31 * result + (honor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StimulateRankViewItem(awardCurrency=$awardCurrency, rank=$rank, name=$name, rewardCount=$rewardCount, avatar=$avatar, honor=$honor)"
    }
}
