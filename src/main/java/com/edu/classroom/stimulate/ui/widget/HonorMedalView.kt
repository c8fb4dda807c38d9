/*
 * Inflates the medal layout into this FrameLayout at construction and sets its title text, finding
 * children through a lazily built id-to-view map.
 */
package com.edu.classroom.stimulate.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.android.daliketang.R

class HonorMedalView(context: Context) : FrameLayout(context) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.stimulate_honer_medal_layout, this)
    }

    fun setText(text: String) {
        // The layout must contain tv_title as a TextView, or this cast throws.
        val tvTitle = getCachedView(R.id.tv_title) as TextView
        tvTitle.text = text
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * findViewById runs once per id and its result is kept; a null result is also stored but reads
     * as a miss, so it is searched again.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
