/*
 * Footer row holder that sets nothing on its view when it is bound or unbound.
 */
package com.example.homework.viewitem

import android.view.View
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder

class FooterViewHolder(itemView: View) : BaseItemViewHolder<FooterViewItem>(itemView) {
    override fun onBindItem(item: FooterViewItem?) {
    }

    override fun onUnbind() {
    }
}
