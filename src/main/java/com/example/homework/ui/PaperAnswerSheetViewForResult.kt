/*
 * Shows correction results as a five-column grid. setData wraps each CorrectionInfo, together with
 * its index and the current indexListener, in a HomeworkResultViewItem and passes the list to the
 * adapter. Each item takes the listener value at the moment it is created, so indexListener must
 * be set before setData.
 */
package com.example.homework.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.p
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode
import com.edu.android.daliketang.R
import com.example.homework.viewitem.HomeworkResultViewItem
import belbevio.CorrectionInfo
import org.jetbrains.anko.b_2

class PaperAnswerSheetViewForResult(context: Context, attr: AttributeSet? = null) : RelativeLayout(context, attr) {
    private val adapter = AllFeedListAdapter()
    var showAnswers = false
    private var answers: List<CorrectionInfo>? = null
    var indexListener: PaperAnswerSheetView.AnswerIndexListener? = null

    init {
        RelativeLayout.inflate(context, R.layout.layout_exam_result_desc, this)
        clipToPadding = false
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.setHasFixedSize(true)
        list.adapter = adapter
        list.layoutManager = GridLayoutManager(context, 5)
        // This repeats the 5 given to GridLayoutManager, so the two values must change together.
        val spanCount = 5
        // Takes p.a(context), subtracts two b_2.a(32) margins and five b_2.a(42) cells, and
        // divides the rest by 20 using integer division. For example, results of 1080, 96 and 126
        // give (1080 - 192 - 630) / 20 = 12.
        val spacing =
            (p.a(context) - b_2.a(list.context, 32) * 2 - b_2.a(list.context, 42) * spanCount) / 20
        list.addItemDecoration(GridSpacingItemDecoration(22, spacing, spanCount))
    }

    @SuppressLint("SetTextI18n")
    fun setData(data: List<CorrectionInfo>?) {
        this.answers = data
        val items = ArrayList<HomeworkResultViewItem>()
        // Null data builds an empty list, which clears the grid.
        data?.forEachIndexed { index, corrInfo ->
            items.add(HomeworkResultViewItem(index, corrInfo, indexListener))
        }
        adapter.updateItems(items, UpdateMode.PartUpdate)
    }
}
