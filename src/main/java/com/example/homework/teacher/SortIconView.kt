/*
 * Header sort control that inflates two arrow icons and keeps a direction flag; toggleSort
 * repaints the icons from the old flag and then flips it.
 */
package com.example.homework.teacher

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.edu.android.daliketang.R
import kotlinx.android.synthetic.main.layout_sort_view.view.*

class SortIconView: LinearLayout {

    // ascent reads and writes this flag directly, without touching the icons.
    private var ascending:Boolean = false

    var ascent:Boolean
        get() = ascending
        set(value){
            ascending = value
        }

    constructor(context: Context):super(context){
        initView(context)
    }

    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet){
        initView(context)
    }

    private fun initView(context: Context){
        View.inflate(context, R.layout.layout_sort_view,this)
    }

    /**
     * 切换排序方向，并更新左右图标的高亮状态
     */
    fun toggleSort(){
        if(ascending){
            left_icon?.setImageResource(R.drawable.sort_gray_down)
            right_icon?.setImageResource(R.drawable.sort_light_up)
        }else{
            left_icon?.setImageResource(R.drawable.sort_light_down)
            right_icon?.setImageResource(R.drawable.sort_gray_up)
        }
        // Flipped after painting: starting from false, the first toggle highlights the down arrow
        // and leaves ascending true.
        ascending = !ascending
    }
}
