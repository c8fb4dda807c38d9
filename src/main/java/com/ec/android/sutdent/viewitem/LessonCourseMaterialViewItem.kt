/*
 * Wraps one Tutorial as a feed item. Its static PRESENTER_ITEM supplies the
 * viewholder_lesson_courseware layout id, a view built by the shared default helper and a
 * LessonCourseMaterialViewHolder for the inflated view.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.Tutorial

/**
 * The material is required and non-null, and it is exposed as a public property.
 */
class LessonCourseMaterialViewItem(val material: Tutorial) : AllFeedBaseViewItem() {
    /**
     * Always false, whatever is passed, including null, so content comparison never matches.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }

    companion object {
        @JvmField
        @Keep
        val PRESENTER_ITEM = object: PresenterCreator<LessonCourseMaterialViewItem>{
            override fun createView(parentViewGroup: ViewGroup): View?{
                // Delegates to the shared default helper and passes this creator as its argument.
                return PresenterCreator.PresenterDefaults.createDefaultView(this, parentViewGroup)
            }

            override fun createViewHolder(itemView: View): BaseItemViewHolder<LessonCourseMaterialViewItem>{
                return LessonCourseMaterialViewHolder(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.viewholder_lesson_courseware
            }
        }
    }
}
