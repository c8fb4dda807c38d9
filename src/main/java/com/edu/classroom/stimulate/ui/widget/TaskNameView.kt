/*
 * Inflates the task name layout at construction and writes a name into its TextView, finding
 * children through a lazily built id-to-view map.
 */
package com.edu.classroom.stimulate.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.android.daliketang.R

class TaskNameView(context: Context) : FrameLayout(context) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.stimulate_task_name_layout, this)
    }

    fun setName(name: String?) {
        // A null name becomes empty text, clearing any earlier name.
        val n = name ?: ""
        val num = getCachedView(R.id.tv_name) as TextView
        num.text = n
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * findViewById runs once per id; a null result is stored but searched again on the next call.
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
