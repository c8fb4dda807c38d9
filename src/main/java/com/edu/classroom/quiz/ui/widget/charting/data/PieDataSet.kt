package com.edu.classroom.quiz.ui.widget.charting.data

/**
 * The slices of a pie with how they are drawn: one colour per slice (repeating when there are fewer
 * colours than slices), optional gradients by slice index, and the gap between slices in dp.
 */
class PieDataSet(entries: List<PieEntry>, val label: String) {
    val entries: List<PieEntry> = ArrayList(entries)
    private var colorList: List<Int> = listOf(0xFF888888.toInt())
    private var gradients: Map<Int, List<Int>> = emptyMap()
    private var space: Float = 0f
    private var drawValues: Boolean = true

    val gradientColors: Map<Int, List<Int>>
        get() = gradients

    val sliceSpace: Float
        get() = space

    fun isDrawValuesEnabled(): Boolean = drawValues

    fun setColors(colors: List<Int>) {
        if (colors.isNotEmpty()) colorList = ArrayList(colors)
    }

    fun setGradientColors(gradients: Map<Int, List<Int>>) {
        this.gradients = HashMap(gradients)
    }

    fun setSliceSpace(space: Float) {
        this.space = space.coerceIn(0f, 20f)
    }

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }

    fun getColor(index: Int): Int = colorList[index % colorList.size]

    val total: Float
        get() = entries.fold(0f) { sum, entry -> sum + maxOf(0f, entry.value) }
}
