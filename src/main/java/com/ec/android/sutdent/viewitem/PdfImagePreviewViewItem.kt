/*
 * Describes one preview page by its url as a feed item, linked to the PDF image preview layout and
 * PdfImageViewHolder through the static PRESENTER_ITEM creator.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R

/**
 * pageNumber and pageCount fall back to -1 when the caller leaves them out.
 */
class PdfImagePreviewViewItem constructor(val url : String , val pageNumber : Int = -1 , val pageCount : Int = -1) : AllFeedBaseViewItem() {

    companion object {
        @Keep
        @JvmField
        public final val PRESENTER_ITEM: PresenterCreator<PdfImagePreviewViewItem> =
            object : PresenterCreator<PdfImagePreviewViewItem> {

            override fun getLayoutId(): Int {
                return R.layout.viewholder_pdf_image_preview
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<PdfImagePreviewViewItem> {
                return PdfImageViewHolder(view)
            }
        }
    }

    /**
     * Returns false for any argument, including this same item.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }
}
