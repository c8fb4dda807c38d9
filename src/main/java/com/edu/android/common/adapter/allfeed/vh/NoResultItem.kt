/*
 * Feed item for an empty-list placeholder: tip text, an optional icon resource, an optional click
 * action and pixel sizes converted from dp. The conversion uses the app's display density and adds
 * 0.5 before truncating, so 133 dp at density 2.75 gives 365.75 + 0.5 = 366.25, which becomes 366
 * px. The companion PRESENTER_ITEM supplies the layout and creates a NoResultViewHolder for the
 * item's view.
 */
package com.edu.android.common.adapter.allfeed.vh

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.config.EcConfig
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

/**
 * 当列表没有内容显示时的界面
 *
 */
class NoResultItem : AllFeedBaseViewItem() {
    //tips文字
    var tips: String? = null
    //iconRes资源id
    var iconRes = 0
    //点击操作
    var clickAction: (() -> Unit)? = null

    //上边距偏移
    val topPadding = (133 * EcConfig.context().context.resources.displayMetrics.density + 0.5f).toInt()
    //间距
    private val spacing = (14 * EcConfig.context().context.resources.displayMetrics.density + 0.5f).toInt()


    /**
     * Any other NoResultItem counts as equal content whatever its tips, icon or action, so
     * DiffCallback reports no change when only those differ. Null or any other type gives false.
     */
    override fun isSameContent(o: Any?): Boolean {
        return if (o != null) {
            o is NoResultItem
        } else false
    }

    companion object {

        @Keep
        @JvmField
        val PRESENTER_ITEM: PresenterCreator<NoResultItem> = object : PresenterCreator<NoResultItem> {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun getLayoutId(): Int {
                return R.layout.viewholder_no_result
            }

            override fun createView(parentViewGroup: ViewGroup): View? {
                val result = PatchProxy.proxy(arrayOf<Any?>(parentViewGroup), this, changeQuickRedirect, false, 483)
                return if (result.isSupported) {
                    result.result as View?
                } else super.createView(parentViewGroup)
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<NoResultItem> {
                val result = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 482)
                return if (result.isSupported) {
                    result.result as BaseItemViewHolder<NoResultItem>
                } else NoResultViewHolder(view)
            }
        }
    }
}
