/*
 * Maps feed item classes to RecyclerView view types, and view types to presenter factories. A
 * class is registered the first time its view type is requested: its static PRESENTER_ITEM field
 * is read by reflection and, if found, the class gets the next counter value. createViewHolder
 * looks the factory up by that number, so a class's view type must be requested before its holders
 * can be created. Null items and classes without a factory get -1, which has no factory.
 */
package com.edu.android.common.adapter.allfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Feed 列表 ViewType Presenter 注册表
 *
 */
object AllFeedPresenterRegistry {

    // 存储注册过的ViewItem类对应的ViewType
    private val classToViewType = HashMap<Class<out AllFeedBaseViewItem?>?, Int>()
    // ViewItem 的页面类型的计数器
    private val viewTypeCounter: AtomicInteger = AtomicInteger(0)
    // 存储注册过的 presenter
    private val sPresenters = SparseArrayCompat<AllPresenterCreator<AllFeedBaseViewItem>>()

    /**
     *  通过ViewItem类的静态字段 PRESENTER_ITEM 注册 Presenter 并生成 ViewType
     */
    @Synchronized
    private fun registerPresenter(presenterCls: Class<out AllFeedBaseViewItem?>) {
        // Already registered classes keep their first view type, so repeated calls never consume
        // new counter values.
        if (classToViewType.containsKey(presenterCls)) {
            return
        }

        var presenterCreator: AllPresenterCreator<AllFeedBaseViewItem>? = null
        // Any failure, such as a missing field or a value that is not a creator, is swallowed and
        // leaves the class unregistered, so later lookups try reflection again.
        try {
            presenterCreator =
                (presenterCls.getDeclaredField("PRESENTER_ITEM").get(presenterCls)
                        as AllPresenterCreator<AllFeedBaseViewItem>)
        } catch (ignored: Exception) {
        }

        if (presenterCreator != null) {
            // incrementAndGet starts at 1, so the first class gets 1 and the next gets 2, and no
            // class ever collides with the default -1.
            val viewType: Int = viewTypeCounter.incrementAndGet()
            classToViewType.put(presenterCls, viewType)

            sPresenters.put(viewType, presenterCreator)
        }
    }

    /**
     * 根据ViewItem获取ViewType
     */
    fun getViewTypeForClass(itemClass: Class<out AllFeedBaseViewItem?>): Int {
        if (!classToViewType.containsKey(itemClass)) {
            registerPresenter(itemClass)
        }
        // Still absent only when reflection found no factory for this class.
        if (!classToViewType.containsKey(itemClass)) {
            // 匹配不到，显示Default类型的ViewItem
            return DefaultViewType.defaultType
        }

        return classToViewType[itemClass] ?: DefaultViewType.defaultType
    }

    /**
     * 根据对象实例获取ViewType
     */
    fun getViewType(item: AllFeedBaseViewItem?): Int {
        if (item == null) {
            return DefaultViewType.defaultType
        }
        return getViewTypeForClass(item.javaClass)
    }

    /**
     * 根据ViewType获取ViewHolder
     */
    fun createViewHolder(parentViewGroup: ViewGroup, viewType: Int): BaseItemViewHolder<AllFeedBaseViewItem>? {
        // A view type of -1, or any value never handed out, has no factory, so null is returned
        // and the caller chooses a fallback holder.
        val presenter: AllPresenterCreator<AllFeedBaseViewItem>? = sPresenters.get(viewType)
        if (presenter == null) {
            return null
        }

        // 由Presenter动态创建View
        var cardView: View? = presenter.createView(parentViewGroup)
        if (cardView == null) {
            // 使用布局文件创建View
            val layoutId: Int = presenter.getLayoutId()
            // attachToRoot is false because RecyclerView attaches item views itself; the parent
            // only supplies layout params.
            cardView = LayoutInflater.from(parentViewGroup.context).inflate(layoutId, parentViewGroup, false)
        }

        val viewHolder: BaseItemViewHolder<AllFeedBaseViewItem> = presenter.createViewHolder(cardView!!)
        // The holder keeps the parent it was created for.
        viewHolder.setParentGroup(parentViewGroup)
        return viewHolder
    }
}
