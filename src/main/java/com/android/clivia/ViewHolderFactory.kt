/*
 * Creates a RecyclerView holder around an already-inflated view.
 */
package com.android.clivia

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ViewHolderFactory {
    fun createViewHolder(view: View): RecyclerView.ViewHolder
}
