/*
 * A base RecyclerView adapter that routes each position through the presenter registry.
 * getItemViewType asks the registry for the item's type, and onCreateViewHolder builds a holder
 * from that type's factory or falls back to a SpaceViewHolder. Binding and attach, detach and
 * recycle events are forwarded to the holder, and subclasses only supply getItem and getItemCount.
 */
package com.edu.android.common.adapter.allfeed.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.AllFeedPresenterRegistry
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.adapter.allfeed.vh.SpaceViewHolder

/**
 * Feed List 适配器基类
 *
 */
abstract class BaseAllFeedAdapter(private var controlMap: Map<Class<*>, Any?>) :
    RecyclerView.Adapter<BaseItemViewHolder<AllFeedBaseViewItem>>() {

    /**
     * 根据位置获取Item
     */
    abstract fun getItem(position: Int): AllFeedBaseViewItem?

    /**
     * 创建ViewHolder，未注册的ViewType使用 SpaceViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<AllFeedBaseViewItem> {
        var viewHolder: BaseItemViewHolder<AllFeedBaseViewItem>? =
            AllFeedPresenterRegistry.createViewHolder(parent, viewType)

        // Unregistered types, including -1 for null or unknown items, get a SpaceViewHolder, so a
        // non-null holder is always returned.
        if (viewHolder == null) {
            viewHolder = SpaceViewHolder(parent) as BaseItemViewHolder<AllFeedBaseViewItem>
        }

        // Every holder, including the fallback, receives the same controlMap given to the
        // constructor.
        viewHolder.setExtras(controlMap)

        return viewHolder
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: BaseItemViewHolder<AllFeedBaseViewItem>, position: Int) {
        // An empty payload list asks the holder for a full bind.
        holder.bind(this.getItem(position), ArrayList<Any?>())
    }

    /**
     * 局部变化
     */
    override fun onBindViewHolder(
        holder: BaseItemViewHolder<AllFeedBaseViewItem>, position: Int, payloads: MutableList<Any?>
    ) {
        // unbind runs before every rebind, whether the payload list is empty or carries partial
        // changes from a diff.
        holder.unbind()
        holder.bind(getItem(position), payloads)
    }

    override fun onViewAttachedToWindow(holder: BaseItemViewHolder<AllFeedBaseViewItem>) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseItemViewHolder<AllFeedBaseViewItem>) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }

    override fun onViewRecycled(holder: BaseItemViewHolder<AllFeedBaseViewItem>) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }

    /**
     * This is final so every subclass takes view types from the registry, which keeps them matched
     * with the factories onCreateViewHolder uses.
     */
    final override fun getItemViewType(position: Int): Int {
        val item: AllFeedBaseViewItem? = this.getItem(position)
        return AllFeedPresenterRegistry.getViewType(item)
    }
}
