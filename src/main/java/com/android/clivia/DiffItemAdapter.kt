/*
 * RecyclerView list adapter whose items describe themselves: each DiffItem supplies its view type
 * and binds its own holder, while diffing delegates to the items' comparisons on Clivia's
 * executor. Clivia.getInstance() runs in the constructor, so initialize() must be called first.
 */
package com.android.clivia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

class DiffItemAdapter @Inject constructor(
    viewHolderFactoryMap: Map<Int, @JvmSuppressWildcards ViewHolderFactory>,
) : ListAdapter<DiffItem, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<DiffItem>() {
        override fun areItemsTheSame(oldItem: DiffItem, newItem: DiffItem): Boolean {
            return oldItem.isSameItem(newItem)
        }

        override fun areContentsTheSame(oldItem: DiffItem, newItem: DiffItem): Boolean {
            return oldItem.isContentSame(newItem)
        }
    }).setBackgroundThreadExecutor(Clivia.getInstance().executor)
        .build()
){
    private val viewHolderFactories = viewHolderFactoryMap

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType serves both as the map key and as the layout resource to inflate, so every type
        // needs a factory keyed by that layout id; a missing one throws.
        val factory = viewHolderFactories[viewType] ?: throw Exception("view holder factory must be provided")
        val view = inflater.inflate(viewType, parent, false)
        return factory.createViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Each item's viewType drives which holder onCreateViewHolder builds.
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bindViewHolder(holder)
    }
}
