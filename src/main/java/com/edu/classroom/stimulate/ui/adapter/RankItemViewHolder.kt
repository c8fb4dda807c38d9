/*
 * Fills one ranking row for a RecyclerView from plain values: a rank badge or number, name,
 * avatar, reward count with a currency icon, and an optional streak label. `bind` runs top to
 * bottom on every rebind. It gets each child through `findViewCached`, which keeps a lazily built
 * map from view id to view. It passes label visibility to `setRewardLabelVisible`, which keeps the
 * name's end margin in step with the label. Pixel sizes come from `dpToPx`, using the context
 * taken from `ClassroomConfig` when the holder is built.
 */
package com.edu.classroom.stimulate.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.ToastManager
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ui.UiConfig
import com.facebook.drawee.view.SimpleDraweeView
import edu.drariza.common.AwardCurrency
import edu.drariza.common.Honor
import kotlinx.android.extensions.LayoutContainer

class RankItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    fun bind(
        currency: AwardCurrency,
        rank: Int,
        name: String,
        rewardCount: Int,
        avatar: String,
        honor: Honor?
    ) {
        // Both rank views are reset on every bind because holders are recycled; without this, a
        // row once bound as rank 5 would keep its icon hidden when rebound as rank 0.
        findViewCached(R.id.tv_rank_num)?.visibility = View.GONE
        findViewCached(R.id.iv_rank_icon)?.visibility = View.VISIBLE
        // Rank is zero-based: 0, 1 and 2 get the three icons, and any other value shows rank + 1
        // as text, so rank 3 displays "4".
        when (rank) {
            0 -> {
                (findViewCached(R.id.iv_rank_icon) as ImageView?)?.setImageResource(R.drawable.icon_rank_list_first)
            }
            1 -> {
                (findViewCached(R.id.iv_rank_icon) as ImageView?)?.setImageResource(R.drawable.icon_rank_list_second)
            }
            2 -> {
                (findViewCached(R.id.iv_rank_icon) as ImageView?)?.setImageResource(R.drawable.icon_rank_list_third)
            }
            else -> {
                findViewCached(R.id.tv_rank_num)?.visibility = View.VISIBLE
                findViewCached(R.id.iv_rank_icon)?.visibility = View.GONE
                (findViewCached(R.id.tv_rank_num) as TextView?)?.text = (rank + 1).toString()
            }
        }
        (findViewCached(R.id.tv_name) as TextView?)?.text = name
        (findViewCached(R.id.headerIv) as SimpleDraweeView?)?.setImageURI(avatar)
        if (honor != null) {
            // A streak below 5 gives a null icon and hides the label; for example 4 hides it, 7
            // shows the combo-7 icon and 12 shows the shared icon for 10 and up.
            comboIconFor(honor.continuous_right_cnt)?.let { icon ->
                (findViewCached(R.id.iv_reward_label) as ImageView?)?.setImageResource(icon)
                setRewardLabelVisible(true)
            } ?: setRewardLabelVisible(false)
        } else {
            setRewardLabelVisible(false)
        }
        (findViewCached(R.id.tv_reward_count) as TextView?)?.text = rewardCount.toString()
        // The typeface is only set when a font support and typeface exist; otherwise the view
        // keeps whatever typeface it already has.
        UiConfig.requireInstance().fontSupport?.getTypeface()?.let { typeface ->
            (findViewCached(R.id.tv_reward_count) as TextView?)?.typeface = typeface
        }
        (findViewCached(R.id.iv_reward_icon) as ImageView?)?.setImageResource(
            when (currency) {
                // Any currency other than diamond, including unknown values, falls back to the
                // gold icon.
                AwardCurrency.AwardCurrencyGold -> R.drawable.icon_gold
                AwardCurrency.AwardCurrencyDiamond -> R.drawable.icon_diamond
                else -> R.drawable.icon_gold
            }
        )
        // INVISIBLE rather than GONE hides the first row's top divider while still keeping its
        // space.
        findViewCached(R.id.divider_top_line)?.visibility =
            if (adapterPosition == 0) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Counts 5 to 9 each map to their own drawable, any count of 10 or more shares one icon, and
     * zero, negatives and 1 to 4 return null.
     */
    private fun comboIconFor(count: Int): Int? {
        return when (count) {
            5 -> {
                R.drawable.icon_correct_answer_combo_5
            }
            6 -> {
                R.drawable.icon_correct_answer_combo_6
            }
            7 -> {
                R.drawable.icon_correct_answer_combo_7
            }
            8 -> {
                R.drawable.icon_correct_answer_combo_8
            }
            9 -> {
                R.drawable.icon_correct_answer_combo_9
            }
            in 10..Int.MAX_VALUE -> {
                R.drawable.icon_correct_answer_combo_king
            }
            else -> null
        }
    }

    private fun setRewardLabelVisible(visible: Boolean) {
        // Label visibility and the name's end margin are always changed together, 63dp with the
        // label shown and 4dp without.
        findViewCached(R.id.iv_reward_label)?.visibility = if (visible) View.VISIBLE else View.GONE
        ((findViewCached(R.id.tv_name) as TextView?)?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // The params are assigned back to the view so that the new margin takes effect.
            it.marginEnd = if (visible) {
                dpToPx(63f)
            } else {
                dpToPx(4f)
            }
            (findViewCached(R.id.tv_name) as TextView?)?.layoutParams = it
        }
    }

    /**
     * The context is read once, when the holder is constructed.
     */
    private val context = ClassroomConfig.obtain().context
    private fun dpToPx(dp: Float): Int {
        return ToastManager.dipToPx(context, dp).toInt()
    }

    /**
     * Stays null until the first lookup creates it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks up child views by id once and keeps them for later calls.
    fun findViewCached(viewId: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        var view = cache[viewId]
        // A missing id stores null, and null fails this check, so lookups for that id run
        // `findViewById` again each time.
        if (view == null) {
            view = containerView.findViewById(viewId)
            cache[viewId] = view
        }
        return view
    }
}
