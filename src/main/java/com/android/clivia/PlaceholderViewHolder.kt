/*
 * Plain view holder that adds nothing to RecyclerView.ViewHolder.
 */
package com.android.clivia

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
