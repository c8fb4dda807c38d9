/*
 * Shows the empty-list placeholder. onBindItem applies the item's top padding, tip text, icon and
 * click action to a single TextView, and TipClickListener runs the item's action on tap.
 */
package com.edu.android.common.adapter.allfeed.vh

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *
 * 当列表没有内容显示时的界面，显示图片显示文字
 */
class NoResultViewHolder(itemView: View) : BaseItemViewHolder<NoResultItem>(itemView) {
    /**
     * Throws during construction if the layout has no view with id tv_tips.
     */
    private val tipView: TextView = itemView.findViewById<TextView>(R.id.tv_tips)!!

    override fun onBindItem(item: NoResultItem?) {
        if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 487).isSupported) {
            return
        }
        // A null item leaves the view as the previous bind left it.
        if (item == null) {
            return
        }
        //设置显示top padding
        itemView.setPadding(0, item.topPadding, 0, 0)
        //设置显示tips文字
        if (!TextUtils.isEmpty(item.tips)) {
            // Each property is set in both branches because holders are reused; otherwise text,
            // icon or listener from an earlier item would remain.
            tipView.visibility = View.VISIBLE
            tipView.text = item.tips
        } else {
            tipView.visibility = View.GONE
        }
        //设置显示的图片
        if (item.iconRes != 0) {
            // The icon is drawn above the text as the top compound drawable at its intrinsic size.
            tipView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
        } else {
            tipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        //设置点击事件
        if (item.clickAction != null) {
            tipView.setOnClickListener(TipClickListener(item))
        } else {
            tipView.setOnClickListener(null)
        }
    }

    override fun onUnbind() {}

    private class TipClickListener(noResultItem: NoResultItem) : View.OnClickListener {
        private val item: NoResultItem = noResultItem

        override fun onClick(v: View?) {
            if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 488).isSupported) {
                return
            }
            // clickAction is read at click time, so a later change on the same item takes effect,
            // and a null action does nothing.
            item.clickAction?.invoke()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
