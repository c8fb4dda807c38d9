/*
 * Base type for every feed item: compareTo casts to this type and delegates to compareItems, which
 * returns 0 for every pair, while subclasses define content equality.
 */
package com.edu.android.common.adapter.allfeed

/**
 * 所有Feed信息流，Feed流的基类，新增一个Item需要继承
 *
 */
abstract class AllFeedBaseViewItem : Comparable<Any?> {
    override fun compareTo(other: Any?): Int {
        return compareItems(other as AllFeedBaseViewItem)
    }

    fun compareItems(other: AllFeedBaseViewItem): Int {
        return 0
    }

    abstract fun isSameContent(other: Any?): Boolean
}
