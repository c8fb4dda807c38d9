/* Stand-in for PdfiumAndroid's PdfDocument (not served): an open document of the PdfiumCore stand-in. */
package com.shockwave.pdfium;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

public class PdfDocument {
    final ParcelFileDescriptor fd;
    final PdfRenderer renderer;
    PdfRenderer.Page openPage;

    PdfDocument(ParcelFileDescriptor fd, PdfRenderer renderer) {
        this.fd = fd;
        this.renderer = renderer;
    }
}
