package com.edu.classroom.quiz.ui.widget.charting.data

/**
 * What a PieChart shows: one data set.
 */
class PieData(val dataSet: PieDataSet) {
    fun setDrawValues(enabled: Boolean) {
        dataSet.setDrawValues(enabled)
    }
}
