/*
 * A data-free feed item whose presenter comes from CalendarViewItemPresenterCreator, exposed as a
 * static field.
 */
package com.ec.android.sutdent.viewitem

import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator

class CalendarViewItem : AllFeedBaseViewItem() {
    /**
     * Always false, so no two calendar items ever count as having the same content.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }

    companion object {
        @JvmField
        @Keep
        val PRESENTER_CREATOR: PresenterCreator<CalendarViewItem> = CalendarViewItemPresenterCreator()
    }
}
