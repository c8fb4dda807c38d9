/*
 * A data-free, open feed item. Its static PRESENTER_ITEM supplies the viewholder_loading layout
 * id, a view built by the shared default helper and a LoadingViewHolder for the inflated view.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R

open class LoadingViewItem : AllFeedBaseViewItem() {
    companion object {
        @JvmField
        @Keep
        val PRESENTER_ITEM = object: PresenterCreator<LoadingViewItem>{
            override fun createView(parentViewGroup: ViewGroup): View?{
                // Delegates to the shared default helper and passes this creator as its argument.
                return PresenterCreator.PresenterDefaults.createDefaultView(this, parentViewGroup)
            }

            override fun createViewHolder(itemView: View): BaseItemViewHolder<LoadingViewItem>{
                return LoadingViewHolder(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.viewholder_loading
            }
        }
    }

    /**
     * Always false, whatever is passed, including null, so two of these items never count as the
     * same content.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }
}
