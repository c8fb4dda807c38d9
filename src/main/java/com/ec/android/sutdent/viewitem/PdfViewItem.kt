/*
 * Carries a PDF file plus its page figures as a feed item, and PRESENTER_ITEM links it to the PDF
 * layout and PdfViewHolder.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import java.io.File

/**
 * All four values are required and fixed once built; unlike PdfImagePreviewViewItem, there are no
 * -1 defaults.
 */
class PdfViewItem constructor(val file : File , val pageNumber: Int, val pageCount: Int, val totalPages: Int) : AllFeedBaseViewItem() {

    companion object {
        @Keep
        @JvmField
        public final val PRESENTER_ITEM: PresenterCreator<PdfViewItem> =
            object : PresenterCreator<PdfViewItem> {

            override fun getLayoutId(): Int {
                return R.layout.viewholder_pdf
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<PdfViewItem> {
                return PdfViewHolder(view)
            }
        }
    }

    /**
     * Returns false for any argument, including this item.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }
}
