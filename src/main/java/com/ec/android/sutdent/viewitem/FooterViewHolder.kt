/*
 * Holder for a footer row whose layout is shown as inflated, since neither bind nor unbind changes
 * anything.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder

class FooterViewHolder(itemView: View) : BaseItemViewHolder<FooterViewItem>(itemView) {
    override fun onBindItem(item: FooterViewItem?) {

    }

    override fun onUnbind() {

    }
}
