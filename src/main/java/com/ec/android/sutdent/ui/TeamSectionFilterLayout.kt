/*
 * A LinearLayout that inflates team_section_filter_layout into itself, as its own children, on
 * construction.
 */
package com.ec.android.sutdent.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.edu.android.daliketang.R

class TeamSectionFilterLayout(context: Context) :LinearLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.team_section_filter_layout,this)
    }
}
