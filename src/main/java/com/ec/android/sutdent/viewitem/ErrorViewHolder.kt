/*
 * Fills the row's EmptyErrorView with a network error image, text and retry button. A retry click
 * asks the item's view model to load data again, but only when the network check passes.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.NetHelper
import com.edu.android.daliketang.R
import com.edu.android.widget.EmptyErrorView

class ErrorViewHolder(itemView: View) : BaseItemViewHolder<ErrorViewItem>(itemView) {
    override fun onBindItem(item: ErrorViewItem?) {
        // If the layout has no errorView, the safe call skips all setup and the row shows no
        // retry.
        itemView.findViewById<EmptyErrorView>(R.id.errorView)?.apply {
            setImageResource(R.drawable.network_error)
            setText(BaseApplication.getInstance().getString(R.string.network_error))
            setRetryClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // When the check fails, or the item or its viewModel is null, the click does
                    // nothing here.
                    if (NetHelper.checkNetwork(true)) {
                        item?.viewModel?.loadData()
                    }
                }
            })
            showRetry()
        }
    }

    override fun onUnbind() {

    }
}
