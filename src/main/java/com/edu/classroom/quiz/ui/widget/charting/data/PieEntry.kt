package com.edu.classroom.quiz.ui.widget.charting.data

/**
 * One slice of a pie: its value, drawn as its share of the data set's total.
 */
class PieEntry(val value: Float)
