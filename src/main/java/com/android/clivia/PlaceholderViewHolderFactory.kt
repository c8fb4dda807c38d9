/*
 * Turns an already inflated view into a PlaceholderViewHolder; the factory holds no state and does
 * nothing else.
 */
package com.android.clivia

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the holder of the placeholder item (layout viewholder_placeholder), which shows nothing.
 */
internal class PlaceholderViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder = PlaceholderViewHolder(view)
}
