/*
 * Holds a loading placeholder row whose bind and unbind hooks do nothing, so its layout shows
 * unchanged.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder

class LoadingViewHolder(itemView: View) :
        BaseItemViewHolder<LoadingViewItem>(itemView) {
    override fun onBindItem(item: LoadingViewItem?) {
    }

    override fun onUnbind() {
    }

}
