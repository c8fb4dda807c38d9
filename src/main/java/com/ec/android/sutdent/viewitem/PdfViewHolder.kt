/*
 * Renders one PDF page through PdfView: loadPdfPage stretches the view to the screen width, scales
 * its height by the page's aspect, and hands PdfView a PdfRequest for that exact size.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.pdf.decode.PdfRequest
import com.edu.android.common.pdf.decode.PdfView
import com.edu.android.daliketang.R
import com.bytedance.common.utility.ToastManager
import kotlinx.android.synthetic.main.item_pdf_view.view.*
import java.io.File

class PdfViewHolder(itemView: View) : BaseItemViewHolder<PdfViewItem>(itemView) {


    /**
     * Read once when the holder is created and reused for every bind.
     */
    private val screenWidth = ToastManager.getScreenWidth(itemView.context)

    fun loadPdfPage(file: File, pageId: Int, pdfWidth: Int, pdfHeight: Int) {
        itemView.pdfView.layoutParams.width = screenWidth
        // Multiplying before dividing keeps integer precision: 1000 high by 800 wide on a 1080
        // screen gives 1350. A pdfWidth of 0 throws ArithmeticException.
        itemView.pdfView.layoutParams.height = pdfHeight * screenWidth / pdfWidth
        itemView.pdfView.setPdfDecodeRequest(
            PdfRequest(
                file,
                pageId,
                itemView.pdfView.layoutParams.width,
                itemView.pdfView.layoutParams.height
            )
        )
    }

    override fun onBindItem(item: PdfViewItem?) {
        item?.let {
            // pageCount goes in as pdfWidth and totalPages as pdfHeight.
            loadPdfPage(it.file, it.pageNumber, it.pageCount,it.totalPages)
        }
    }

    override fun onUnbind() {

    }


}
