/*
 * An open feed item that carries a StudyPagerViewModel. Its static PRESENTER_ITEM supplies the
 * viewholder_error layout id, a view built by the shared default helper and an ErrorViewHolder for
 * the inflated view.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.ec.android.sutdent.viewmodel.StudyPagerViewModel
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R

/**
 * The view model is a public, non-null property, available to any code that receives this item.
 */
open class ErrorViewItem(val viewModel: StudyPagerViewModel) : AllFeedBaseViewItem() {
    companion object {
        @JvmField
        @Keep
        val PRESENTER_ITEM = object: PresenterCreator<ErrorViewItem>{
            override fun createView(parentViewGroup: ViewGroup): View?{
                // Delegates to the shared default helper and passes this creator as its argument.
                return PresenterCreator.PresenterDefaults.createDefaultView(this, parentViewGroup)
            }

            override fun createViewHolder(itemView: View): BaseItemViewHolder<ErrorViewItem>{
                return ErrorViewHolder(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.viewholder_error
            }
        }
    }

    /**
     * Always false, whatever is passed, including null, so content comparison never matches.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }
}
