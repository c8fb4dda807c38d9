/*
 * Inflates a reward layout at construction and shows a count in one TextView with an icon to its
 * left, reusing child views through a lazily built id-to-view map.
 */
package com.edu.classroom.stimulate.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.android.daliketang.R

class RewardView(context: Context) : FrameLayout(context) {
    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.stimulate_honer_reward_layout, this)
    }

    fun setReward(rewardCount: Int, icon: Drawable) {
        val tvReward = getCachedView(R.id.tv_reward) as TextView
        tvReward.text = rewardCount.toString()
        // 调用该方法动态设置图片左侧的图
        icon.setBounds(0, 0, 50, 50)
        // This is the same tv_reward view fetched above, returned from the map.
        val tvRewardCountView = getCachedView(R.id.tv_reward) as TextView
        tvRewardCountView.setCompoundDrawables(icon, null, null, null)
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Stores each findViewById result; a null one is retried on the next call.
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
