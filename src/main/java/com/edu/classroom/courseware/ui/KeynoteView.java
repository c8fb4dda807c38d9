/*
 * Shows one courseware page as a bitmap. A page given to setKeynotePage is fetched by
 * KeynoteManager into a local file. That file is then drawn into a bitmap the size of the view,
 * either by decoding an image file or by handing a PDF page to the shared PdfRenderer. Rendering
 * waits until onSizeChanged supplies width and height, and each size change drops the bitmap and
 * reloads the current page. The asynchronous callbacks compare the page they captured with the
 * current keynotePage field, so results for a page that has since been replaced are never
 * displayed.
 */
package com.edu.classroom.courseware.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.edu.android.daliketang.R;
import com.edu.android.pdf.render.PdfRenderer;
import com.edu.android.pdf.render.RenderDrawable;
import com.edu.android.pdf.render.Rgb565PdfRenderer;
import com.edu.classroom.base.report.EventReporter;
import com.edu.classroom.base.util.CallbackWrapper;
import com.edu.classroom.base.ui.widget.CommonLoadingView;
import com.edu.classroom.courseware.api.provider.CoursewareLog;
import com.edu.classroom.courseware.api.provider.entity.KeynotePage;
import com.edu.classroom.courseware.api.provider.keynote.KeynoteFileType;
import com.edu.classroom.courseware.api.provider.keynote.KeynoteLoader;
import com.edu.classroom.courseware.api.provider.keynote.KeynoteManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Frame layout holding an image view and a loading view. Most methods first call PatchProxy.proxy
 * and return at once when it reports the call as supported.
 */
public class KeynoteView extends FrameLayout {

    public static ChangeQuickRedirect quickRedirect;
    private ImageView imageView;
    private KeynotePage keynotePage;
    private KeynoteViewListener keynoteViewListener;

    /**
     * Stays zero until onSizeChanged runs, and loadKeynote will not render while width or height
     * is zero.
     */
    private int width;
    private int height;
    /**
     * Reused from page to page and recreated only when null or recycled; its pixel config follows
     * the renderer's type.
     */
    private Bitmap bitmap;
    /**
     * Wraps bitmap. PDF pages render into it, and decoded images replace its bitmap.
     */
    private RenderDrawable renderDrawable;
    private boolean rendering; // 是否正在渲染
    /**
     * Replaced on every renderKeynote call and held here while the fetch runs.
     */
    private KeynoteLoader.Callback renderCallback;
    private RefreshCallback refreshCallback;
    /**
     * Pending image decode. It is disposed before a new decode starts and in releaseResources, so
     * an outdated decode cannot set its bitmap.
     */
    private Disposable renderDisposable;

    private CommonLoadingView loadingView;

    public KeynoteView(Context context) {
        this(context, null);
    }

    /**
     * Starts in the loading state because no page has been assigned yet.
     */
    public KeynoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.courseware_view_keynote, this);
        imageView = findViewById(R.id.keynote_image);
        loadingView = findViewById(R.id.keynoteLoadingView);
        showLoading();
    }

    public KeynotePage getKeynotePage() {
        return keynotePage;
    }

    /**
     * Uses the listener set at the moment of the call. A null page is not filtered here and
     * reaches loadKeynote, which shows loading or an error depending on whether the size is known.
     */
    public void setKeynotePage(KeynotePage keynotePage) {
        if (PatchProxy.proxy(new Object[]{keynotePage}, this, quickRedirect, false, 6002).isSupported) {
            return;
        }
        // Equal pages are skipped, so repeated calls with the same page do not restart a fetch.
        if (this.keynotePage != null && this.keynotePage.equals(keynotePage)) {
            // 课件没变，无需重新加载
            return;
        }
        loadKeynote(keynotePage, keynoteViewListener);
    }

    /**
     * 设置课件
     *
     * @param keynotePage       待展示的课件
     * @param keynoteViewListener 课件展示过程监听器，可为null
     */
    private void loadKeynote(KeynotePage keynotePage, @Nullable KeynoteViewListener keynoteViewListener) {
        if (PatchProxy.proxy(new Object[]{keynotePage, keynoteViewListener}, this, quickRedirect, false, 6003).isSupported) {
            return;
        }
        // Stored before the size check so that onSizeChanged can reload this page once the view
        // has a size.
        this.keynotePage = keynotePage;

        if (width == 0 || height == 0) {
            // 还没有onSizeChanged回调
            showLoading();
            return;
        }

        if (keynotePage == null) {
            showErrorMessage("课件加载失败，请重试");
            return;
        }

        // Only downloaded pages whose cache KeynoteManager reports as invalid ask for a fresh
        // fetch. Pages that are not downloaded pass false.
        boolean needFetch;
        if (!keynotePage.isDownloaded()) {
            needFetch = false;
        } else {
            // 已下载的课件缓存失效时需要重新获取
            needFetch = !KeynoteManager
                    .getInstance()
                    .isCacheValid(keynotePage);
        }
        renderKeynote(keynotePage, needFetch, false, keynoteViewListener);

        CoursewareLog.INSTANCE.info("PdfRenderer showKeynote : " + keynotePage.getPageNum());
    }

    /**
     * Starts an asynchronous fetch of the page file. The success callback renders only if the page
     * is still current, yet it reports onRendered to the listener either way. Fetch errors go to
     * notifyLoadError with code 2. renderPdf also calls this method again to refetch after render
     * failures.
     */
    private void renderKeynote(
            final KeynotePage keynotePage,
            boolean needFetch,
            boolean isCacheValid,
            @Nullable KeynoteViewListener keynoteViewListener) {
        if (PatchProxy.proxy(new Object[]{keynotePage, needFetch ? (byte) 1 : (byte) 0, isCacheValid ? (byte) 1 : (byte) 0, keynoteViewListener}, this, quickRedirect, false, 6004).isSupported) {
            return;
        }
        // Taken before the fetch, so the loadPdfTime reported later covers both fetching and
        // drawing.
        final long startTime = SystemClock.uptimeMillis();
        rendering = true;
        renderCallback = new KeynoteLoader.Callback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSuccess(File keynoteFile, @KeynoteFileType int fileType, long cost) {
                if (PatchProxy.proxy(new Object[]{keynoteFile, fileType, cost}, this, quickRedirect, false, 6022).isSupported) {
                    return;
                }
                rendering = false;
                // The page may have changed while the fetch ran, and an outdated file must not
                // overwrite the view.
                if (keynotePage.equals(KeynoteView.this.keynotePage)) {
                    renderPdf(keynotePage, keynoteFile.getAbsolutePath(), fileType, keynoteViewListener, startTime);
                }
                if (null != keynoteViewListener) {
                    keynoteViewListener.onRendered(keynotePage.getPageId(), cost);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 6023).isSupported) {
                    return;
                }
                rendering = false;
                notifyLoadError(keynotePage, keynoteViewListener, 2, e);
            }
        };

        KeynoteManager
                .getInstance()
                .fetchKeynote(keynotePage, needFetch, isCacheValid, CallbackWrapper.wrap(renderCallback));
    }

    /**
     * Makes sure a view-sized bitmap exists, then draws the fetched file into it. Both the image
     * path and the PDF path finish through one shared RenderCallback.
     */
    @SuppressLint("CheckResult")
    private void renderPdf(
            final KeynotePage keynotePage,
            final String pdfRealPath,
            final @KeynoteFileType int fileType,
            final KeynoteViewListener keynoteViewListener,
            final long startTime) {
        if (PatchProxy.proxy(new Object[]{keynotePage, pdfRealPath, fileType, keynoteViewListener, startTime}, this, quickRedirect, false, 6005).isSupported) {
            return;
        }
        // 上报 PDF 渲染打点数据
        try {
            JSONObject params = new JSONObject();
            params.put("render_type", fileType);
            EventReporter.reportEvent("courseware", "renderPDF", params, null, null, null);
        } catch (Exception e) {
        }

        PdfRenderer pdfRenderer = KeynoteManager.getInstance().getPdfRenderer();
        if (pdfRenderer == null) {
            // Error code 6 marks a missing renderer.
            notifyLoadError(keynotePage, keynoteViewListener, 6, new Exception("pdfRenderer is null"));
            return;
        }
        // For a 1280x720 view, ARGB_8888 needs 1280*720*4 = 3,686,400 bytes, while RGB_565 with an
        // Rgb565PdfRenderer needs half, 1,843,200.
        if (bitmap == null || bitmap.isRecycled()) {
            try {
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                if (pdfRenderer instanceof Rgb565PdfRenderer) {
                    config = Bitmap.Config.RGB_565;
                }
                bitmap = Bitmap.createBitmap(width, height, config);
                renderDrawable = new RenderDrawable(getResources(), bitmap);
                imageView.setImageDrawable(renderDrawable);
            } catch (Exception | OutOfMemoryError e) {
                System.gc();
                notifyLoadError(keynotePage, keynoteViewListener, 4, e);
                return;
            }
        }
        final long renderStartTime = SystemClock.uptimeMillis();
        // KeynotePage numbers PDF pages from 1 while the renderer uses 0-based indexes, so pageNum
        // 3 renders index 2. An image file holds one page, so its index is 0.
        int page = fileType == KeynoteFileType.PDF ? keynotePage.getPageNum() - 1 : 0;
        final PdfRenderer.RenderCallback callback = new PdfRenderer.RenderCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onRendered(int page) {
                if (PatchProxy.proxy(new Object[]{page}, this, quickRedirect, false, 6024).isSupported) {
                    return;
                }
                // loadPdfTime runs from the fetch start, and pageRenderTime runs only from the
                // render start.
                final long loadPdfTime = SystemClock.uptimeMillis() - startTime;
                final long pageRenderTime = SystemClock.uptimeMillis() - renderStartTime;
                // pageId 变化了说明外面刷新后了pageNUm并开始下一次刷新，这个情况下本次数据就不需要展示
                if (keynotePage.equals(KeynoteView.this.keynotePage)) {
                    if (null != keynoteViewListener) {
                        keynoteViewListener.onPageRendered(
                                keynotePage.getPageId(),
                                loadPdfTime,
                                pageRenderTime);
                    }
                    showImage();
                    // postInvalidate is used so the redraw request is valid from whatever thread
                    // the renderer calls back on.
                    imageView.postInvalidate();
                }

                CoursewareLog.INSTANCE.info("PdfRenderer keynote pageNum: " + keynotePage.getPageNum() + " cost time:" + pageRenderTime + " fileType: " + fileType);
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 6025).isSupported) {
                    return;
                }
                // For a current PDF page, the listener gets code 3 and the page is fetched again
                // with both flags false. Any other failure shows the error screen.
                if (fileType == KeynoteFileType.PDF && keynotePage.equals(KeynoteView.this.keynotePage)) {
                    if (keynoteViewListener != null) {
                        keynoteViewListener.onError(keynotePage.getPageId(), 3, e);
                    }
                    renderKeynote(keynotePage, false, false, keynoteViewListener);
                } else {
                    notifyLoadError(keynotePage, keynoteViewListener, 3, e);
                }
            }
        };
        // Image files skip the PDF renderer. They are decoded into a Bitmap and swapped into
        // renderDrawable.
        if (fileType == KeynoteFileType.IMAGE || fileType == KeynoteFileType.CACHED_IMAGE) {
            // Cancels an earlier decode so that only the latest result reaches the drawable.
            if (renderDisposable != null) {
                renderDisposable.dispose();
            }
            renderDisposable = Single
                    .<Bitmap>create(
                            emitter -> {
                                Bitmap bitmap = BitmapFactory.decodeFile(pdfRealPath);
                                emitter.onSuccess(bitmap);
                            })
                    .b(Schedulers.b())
                    .a(AndroidSchedulers.mainThread())
                    .subscribe(
                            bitmap -> {
                                renderDrawable.setBitmap(bitmap);
                                // Reuses the PDF callback with page 0, so both paths share the
                                // same staleness check, timing and display steps.
                                callback.onRendered(0);
                            },
                            throwable -> {
                                // A failed IMAGE decode reports error 9 with the path and whether
                                // the file exists. It then clears that page's cache and fetches
                                // again with isCacheValid true. CACHED_IMAGE failures, and any
                                // throw during that recovery, go to callback.onError, which ends
                                // in notifyLoadError with code 3.
                                if (fileType == KeynoteFileType.IMAGE) {
                                    try {
                                        // 首先判断是否是文件不存在
                                        File file = new File(pdfRealPath);
                                        boolean fileExist = file.exists();
                                        Map<String, Object> extra = new HashMap<>();
                                        extra.put("path", pdfRealPath);
                                        extra.put("file_exist", fileExist);
                                        EventReporter.reportError(9, extra);
                                        // 删除缓存后重新请求一次
                                        KeynoteLoader.clearCache(keynotePage.getKeynoteId(), keynotePage.getPageId());
                                        renderKeynote(
                                                KeynoteView.this.keynotePage, false, true, keynoteViewListener);
                                    } catch (Throwable t) {
                                        callback.onError(throwable);
                                    }
                                } else {
                                    callback.onError(throwable);
                                }
                            });
        } else {
            // PDF pages are drawn by the shared renderer straight into renderDrawable, which
            // already wraps the reusable bitmap.
            pdfRenderer.render(pdfRealPath, page, renderDrawable, callback);
        }
    }

    /**
     * Shows the error screen with a retry action and forwards the code to the listener. Codes used
     * here are 2 for fetch, 3 for render, 4 for bitmap allocation and 6 for a missing renderer.
     */
    private void notifyLoadError(
            KeynotePage keynotePage,
            KeynoteViewListener keynoteViewListener,
            int errCode,
            Throwable error) {
        if (PatchProxy.proxy(new Object[]{keynotePage, keynoteViewListener, errCode, error}, this, quickRedirect, false, 6006).isSupported) {
            return;
        }
        showErrorMessage(getResources().getString(R.string.courseware_load_failed));
        if (keynoteViewListener != null) {
            keynoteViewListener.onError(keynotePage.getPageId(), errCode, error);
        }
    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6007).isSupported) {
            return;
        }
        // The image is hidden rather than cleared, so the last bitmap is still in place when the
        // image is shown again.
        imageView.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        loadingView.showLoading((String) null);
    }

    /**
     * 显示错误界面
     */
    private void showErrorMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, quickRedirect, false, 6008).isSupported) {
            return;
        }
        imageView.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        CommonLoadingView.ErrorState errorState = new CommonLoadingView.ErrorState(message,
                null, null, () -> retry());
        loadingView.showError(errorState);

    }

    private void showImage() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6009).isSupported) {
            return;
        }
        imageView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        loadingView.hideLoading();
    }

    /**
     * 重试操作
     */
    private void retry() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6010).isSupported) {
            return;
        }
        showLoading();
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    /**
     * Takes effect on the next setKeynotePage or size change. Renders already running keep the
     * listener they captured.
     */
    public void setKeynoteViewListener(KeynoteViewListener keynoteViewListener) {
        this.keynoteViewListener = keynoteViewListener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, quickRedirect, false, 6011).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        CoursewareLog.INSTANCE.info("onSizeChanged   w:" + w + " h:" + h);
        // No reload happens while the hosting Activity is finishing.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        width = w;
        height = h;

        // Dropping the bitmap first makes renderPdf allocate a new one at the new size.
        releaseResources();
        if (keynotePage != null) {
            // 重新渲染
            loadKeynote(keynotePage, keynoteViewListener);
        }
    }

    /**
     * Releases references without recycling the bitmap. The next renderPdf call creates a fresh
     * one because bitmap is null.
     */
    private void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6012).isSupported) {
            return;
        }
        if (renderDisposable != null) {
            renderDisposable.dispose();
            renderDisposable = null;
        }
        bitmap = null;
        imageView.setImageDrawable(null);
        renderDrawable = null;
    }

    /**
     * Also drops refreshCallback, so a later retry only shows loading. The page and the listener
     * are kept.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6013).isSupported) {
            return;
        }
        releaseResources();
        refreshCallback = null;
    }

    /**
     * With keynotePage null, callbacks still pending for the old page fail their equality check,
     * and onSizeChanged no longer reloads.
     */
    public void clearKeynote() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6014).isSupported) {
            return;
        }
        keynotePage = null;
        showLoading();
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * onRendered fires once the file is fetched, onPageRendered fires once the page is drawn and
     * current, and onError carries the numeric codes passed in above.
     */
    public interface KeynoteViewListener {

        void onRendered(String keyNotePageId, long cost);

        void onPageRendered(String keyNotePageId, long loadPdfTime, long renderTime);

        void onError(String keyNotePageId, int errorCode, Throwable error);

    }

}
