package com.edu.android.common.adapter.allfeed

import android.view.View
import android.view.ViewGroup

/**
 * The presenter factory of a feed item type, as the view items declare it (PRESENTER_ITEM); the
 * registry reads it as the AllPresenterCreator it extends.
 */
interface PresenterCreator<T : AllFeedBaseViewItem> : AllPresenterCreator<T> {

    /** The behaviour a PresenterCreator has when it does not override a member. */
    object PresenterDefaults {
        /** The default view: none, so the item is inflated from getLayoutId(). */
        @JvmStatic
        fun createDefaultView(creator: AllPresenterCreator<*>, parentViewGroup: ViewGroup): View? = null
    }
}
