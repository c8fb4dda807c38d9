/*
 * Shows a PDF page image by URL in a SimpleDraweeView. Before loading, it resizes the view's
 * height to the screen width times a ratio taken from the item.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import com.bytedance.common.utility.ToastManager
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.facebook.drawee.view.SimpleDraweeView

class PdfImageViewHolder(itemView: View) : BaseItemViewHolder<PdfImagePreviewViewItem>(itemView) {
    private val pdfImage = itemView.findViewById<SimpleDraweeView>(R.id.sd_pdf_image)
    override fun onBindItem(item: PdfImagePreviewViewItem?) {
        var url = item?.url ?: ""
        val pageNux = item?.pageNumber ?: -1
        val pageid = item?.pageCount ?: -1
        var ratio: Float
        // A null item, or both values at -1, falls back to 3/4, so a 1080-pixel-wide screen gives
        // a height of 810.
        if (pageNux == -1 && pageid == -1) {
            ratio = 3.0f / 4
            val layoutParams = pdfImage.layoutParams
            layoutParams.height =
                (ratio * ToastManager.getScreenWidth(context)).toInt()
            pdfImage.layoutParams = layoutParams
        } else if (pageNux != 0) {
            // Multiplying by 1f makes the division floating point: pageid 1400 over pageNux 1000
            // gives 1.4, or 1512 on a 1080-wide screen. A pageNux of 0 skips resizing and keeps
            // the previous height.
            ratio = (if (item != null) pageid else 1) * 1f / pageNux
            val layoutParams = pdfImage.layoutParams
            layoutParams.height =
                (ratio * ToastManager.getScreenWidth(context)).toInt()
            pdfImage.layoutParams = layoutParams
        }
        pdfImage.setImageURI(url)
    }

    override fun onUnbind() {
        
    }
}
