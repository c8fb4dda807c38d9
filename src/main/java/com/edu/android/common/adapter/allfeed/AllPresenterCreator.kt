/*
 * A feed item type exposes this factory through a static PRESENTER_ITEM field. The registry asks
 * it for a view, falls back to inflating getLayoutId() when createView returns null, and then
 * wraps the view in a holder.
 */
package com.edu.android.common.adapter.allfeed

import android.view.View
import android.view.ViewGroup
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder

/**
 * Presenter创建者（工厂）
 *
 */
interface AllPresenterCreator<T : AllFeedBaseViewItem> {
    companion object

    fun getLayoutId(): Int

    /** 动态创建View，返回null时使用 getLayoutId() 的布局 */
    fun createView(parentViewGroup: ViewGroup): View? {
        return null
    }

    /** 根据View创建ViewHolder */
    fun createViewHolder(view: View): BaseItemViewHolder<T>
}
