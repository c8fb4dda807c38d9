/*
 * Wraps one sign-in entry as a diffable list element that binds into an UnfoldAvatarViewHolder.
 * The layout resource id serves as the view type, so the holder created for that type must be an
 * UnfoldAvatarViewHolder. Both diff checks compare user_id only.
 */
package com.edu.classroom.signin.item

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.DiffItem
import com.edu.android.daliketang.R
import com.edu.classroom.signin.holder.UnfoldAvatarViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.signin.UserSignItem

data class UnfoldAvatarViewItem(
    val userSignItem: UserSignItem
) : DiffItem {

    companion object {
        @JvmField var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The layout resource id doubles as the view type number.
     */
    override val viewType: Int = R.layout.student_live_avater_item

    /**
     * The cast is unchecked, so a holder of any other class throws ClassCastException.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (PatchProxy.proxy(arrayOf(viewHolder), this, quickRedirect, false, 10960).isSupported) {
            return
        }
        (viewHolder as UnfoldAvatarViewHolder).bind(userSignItem)
    }

    /**
     * Uses the same test as isSameItem: two entries with equal user_id count as unchanged, even if
     * the user's name or avatar differs.
     */
    override fun isContentSame(newItem: DiffItem): Boolean {
        val result = PatchProxy.proxy(arrayOf(newItem), this, quickRedirect, false, 10961)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return newItem is UnfoldAvatarViewItem
                && newItem.userSignItem.user_id == userSignItem.user_id
    }

    /**
     * An item of another class, such as FoldAvatarViewItem, is never the same item, even with an
     * equal user_id.
     */
    override fun isSameItem(newItem: DiffItem): Boolean {
        val result = PatchProxy.proxy(arrayOf(newItem), this, quickRedirect, false, 10962)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return newItem is UnfoldAvatarViewItem
                && newItem.userSignItem.user_id == userSignItem.user_id
    }
}
