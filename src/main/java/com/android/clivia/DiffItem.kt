/*
 * List item contract for diffing and binding; both comparisons default to equals() on the item.
 */
package com.android.clivia

import androidx.recyclerview.widget.RecyclerView

interface DiffItem {
    val viewType: Int

    fun bindViewHolder(holder: RecyclerView.ViewHolder)

    fun isSameItem(newItem: DiffItem): Boolean = this == newItem

    fun isContentSame(newItem: DiffItem): Boolean = this == newItem
}
