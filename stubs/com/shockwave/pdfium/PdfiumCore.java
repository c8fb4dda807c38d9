/* Stand-in for PdfiumAndroid's PdfiumCore (not served), under the shortened member names its callers use. It renders
 * with android.graphics.pdf.PdfRenderer, which keeps one page open per document: opening another page closes the
 * one before. */
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class PdfiumCore {
    /** Opens a document. */
    public PdfDocument b(ParcelFileDescriptor fd) throws IOException {
        return new PdfDocument(fd, new PdfRenderer(fd));
    }

    /** Page count. */
    public int a(PdfDocument doc) {
        synchronized (doc) {
            return doc.renderer.getPageCount();
        }
    }

    /** Opens a page; returns its index. */
    public long a(PdfDocument doc, int pageIndex) {
        synchronized (doc) {
            page(doc, pageIndex);
            // This stub returns the page index as the handle, whereas PdfiumCore returns a native
            // page pointer.
            return pageIndex;
        }
    }

    /** Page width in points. */
    public int c(PdfDocument doc, int pageIndex) {
        synchronized (doc) {
            return page(doc, pageIndex).getWidth();
        }
    }

    /** Page height in points. */
    public int d(PdfDocument doc, int pageIndex) {
        synchronized (doc) {
            return page(doc, pageIndex).getHeight();
        }
    }

    /** Renders the page scaled into the given rectangle of the bitmap, on white. */
    public void a(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawWidth, int drawHeight) {
        synchronized (doc) {
            PdfRenderer.Page page = page(doc, pageIndex);
            bitmap.eraseColor(0xFFFFFFFF);
            Matrix matrix = new Matrix();
            matrix.setScale(drawWidth / (float) page.getWidth(), drawHeight / (float) page.getHeight());
            matrix.postTranslate(startX, startY);
            Bitmap target = bitmap;
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                target.eraseColor(0xFFFFFFFF);
            }
            page.render(target, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            if (target != bitmap) {
                new android.graphics.Canvas(bitmap).drawBitmap(target, 0, 0, null);
                target.recycle();
            }
        }
    }

    /** Closes the page when it is the open one. */
    public void b(PdfDocument doc, int pageIndex) {
        synchronized (doc) {
            if (doc.openPage != null && doc.openPage.getIndex() == pageIndex) {
                doc.openPage.close();
                doc.openPage = null;
            }
        }
    }

    /** Closes the document. */
    public void b(PdfDocument doc) {
        synchronized (doc) {
            if (doc.openPage != null) {
                doc.openPage.close();
                doc.openPage = null;
            }
            doc.renderer.close();
            try {
                doc.fd.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static PdfRenderer.Page page(PdfDocument doc, int pageIndex) {
        if (doc.openPage != null) {
            if (doc.openPage.getIndex() == pageIndex) {
                return doc.openPage;
            }
            // This stub keeps only one page open per document because PdfRenderer allows only one,
            // while PdfiumCore keeps every opened page until it is closed.
            doc.openPage.close();
            doc.openPage = null;
        }
        doc.openPage = doc.renderer.openPage(pageIndex);
        return doc.openPage;
    }
}
