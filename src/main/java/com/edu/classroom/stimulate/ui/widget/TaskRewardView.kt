/*
 * Inflates a task reward layout at construction, then fills a count label and an icon and can
 * resize the icon; children are found through a lazily built id-to-view map, and the nullable
 * casts mean a missing child is skipped.
 */
package com.edu.classroom.stimulate.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.edu.android.daliketang.R

class TaskRewardView(context: Context) : FrameLayout(context) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.stimulate_task_reward_layout, this)
    }

    fun setReward(rewardCount: Int, @DrawableRes icon: Int) {
        val tvRewardCount = getCachedView(R.id.tv_reward_count) as TextView?
        tvRewardCount?.text = "x $rewardCount"
        val ivRewardIcon = getCachedView(R.id.iv_reward_icon) as ImageView?
        ivRewardIcon?.setImageResource(icon)
    }

    /**
     * first is the width and second the height, both in pixels; assigning layoutParams again makes
     * the view apply the new size.
     */
    fun setIconSize(size: Pair<Int, Int>) {
        val ivRewardIcon = getCachedView(R.id.iv_reward_icon) as ImageView?
        ivRewardIcon?.also {
            val params = (getCachedView(R.id.iv_reward_icon) as ImageView?)?.layoutParams
            params?.width = size.first
            params?.height = size.second
            it.layoutParams = params
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * findViewById runs once per id and the result is kept; a null result reads as a miss and is
     * looked up again.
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
