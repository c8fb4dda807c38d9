/*
 * Holds -1, the view type used when no presenter is registered.
 */
package com.edu.android.common.adapter.allfeed

/**
 * 默认视图 ViewType
 *
 */
object DefaultViewType {
    private val feedLabel = "FEED"
    val defaultType: Int = -1

}
