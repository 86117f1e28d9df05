// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): the document's pages, drawn by the platform's
// PdfRenderer, one under the other in a scroll view. The configurator keeps the names the callers use.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.Constants;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The whole document is drawn when it loads. Each page becomes its own full-size bitmap, all in
 * one pass on the calling thread. The library instead decodes the document in the background and
 * draws pages in parts as they come into view.
 */
public class PDFView extends FrameLayout {
    private final ScrollView scrollView;
    private final LinearLayout pages;
    private int pageCount;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** fromFile: starts the configuration of the document in this file */
    public Configurator a(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private boolean swipeEnabled = true;
        private int defaultPage;
        private int spacingDp;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private OnLoadCompleteListener loadListener;
        private OnPageChangeListener pageChangeListener;
        private OnErrorListener errorListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** enableSwipe: false keeps the pages from scrolling */
        public Configurator a(boolean enableSwipe) {
            swipeEnabled = enableSwipe;
            return this;
        }

        /** enableDoubletap (the stand-in has no zoom) */
        public Configurator b(boolean enableDoubletap) {
            return this;
        }

        /** swipeHorizontal (the stand-in always stacks the pages vertically) */
        public Configurator c(boolean swipeHorizontal) {
            return this;
        }

        /** enableAntialiasing (the platform renderer's own) */
        public Configurator d(boolean enableAntialiasing) {
            return this;
        }

        /** autoSpacing (the stand-in keeps the fixed spacing) */
        public Configurator e(boolean autoSpacing) {
            return this;
        }

        /** pageSnap (the stand-in scrolls freely) */
        public Configurator f(boolean pageSnap) {
            return this;
        }

        /** defaultPage: the zero-based page shown first */
        public Configurator a(int page) {
            defaultPage = page;
            return this;
        }

        /** spacing between pages, in dp */
        public Configurator b(int spacing) {
            spacingDp = spacing;
            return this;
        }

        /** pageFitPolicy */
        public Configurator a(FitPolicy policy) {
            fitPolicy = policy;
            return this;
        }

        /** onLoad */
        public Configurator a(OnLoadCompleteListener listener) {
            loadListener = listener;
            return this;
        }

        /** onPageChange */
        public Configurator a(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        /** onError */
        public Configurator a(OnErrorListener listener) {
            errorListener = listener;
            return this;
        }

        /** load: opens the document and shows its pages; an unreadable file goes to the error listener */
        public void a() {
            pages.removeAllViews();
            pageCount = 0;
            currentPage = -1;
            try {
                // Every page is drawn before a() returns, so the load listener runs from inside
                // this call. In the library the load listener runs later, once background decoding
                // has finished.
                renderPages();
            } catch (IOException | RuntimeException e) {
                pages.removeAllViews();
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return;
            }
            scrollView.setOnTouchListener(swipeEnabled ? null : new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    reportPage();
                }
            });
            if (loadListener != null) {
                loadListener.loadComplete(pageCount);
            }
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    int page = Math.max(0, Math.min(defaultPage, pageCount - 1));
                    if (page < pages.getChildCount()) {
                        scrollView.scrollTo(0, pages.getChildAt(page).getTop());
                    }
                    reportPage();
                }
            });
        }

        private void renderPages() throws IOException {
            if (file == null) {
                throw new FileNotFoundException("no file");
            }
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer;
            try {
                renderer = new PdfRenderer(fd);
            } catch (IOException e) {
                fd.close();
                throw new IOException("File not in PDF format or corrupted", e);
            }
            try {
                pageCount = renderer.getPageCount();
                // If the view has no size yet, pages are fitted to the screen's size. The library
                // instead holds the configurator until the view has been given a size, and only
                // then loads.
                int viewWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                int viewHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
                int spacingPx = (int) (spacingDp * getResources().getDisplayMetrics().density);
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    float scale = fitScale(page.getWidth(), page.getHeight(), viewWidth, viewHeight);
                    int shownWidth = Math.max(1, Math.round(page.getWidth() * scale));
                    int shownHeight = Math.max(1, Math.round(page.getHeight() * scale));
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(shownWidth * Constants.b)),
                            Math.max(1, Math.round(shownHeight * Constants.b)), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(shownWidth, shownHeight);
                    lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
                    lp.topMargin = i == 0 ? 0 : spacingPx;
                    pages.addView(imageView, lp);
                }
            } finally {
                renderer.close();
                fd.close();
            }
        }

        private float fitScale(int pageWidth, int pageHeight, int viewWidth, int viewHeight) {
            float byWidth = (float) viewWidth / Math.max(1, pageWidth);
            float byHeight = (float) viewHeight / Math.max(1, pageHeight);
            switch (fitPolicy) {
                case HEIGHT:
                    return byHeight;
                case BOTH:
                    return Math.min(byWidth, byHeight);
                default:
                    return byWidth;
            }
        }

        /** the page at the top of the view, told to the listener when it changes */
        private void reportPage() {
            int y = scrollView.getScrollY();
            int page = 0;
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAt(i).getBottom() > y) {
                    page = i;
                    break;
                }
            }
            if (page != currentPage && pageCount > 0) {
                currentPage = page;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(page, pageCount);
                }
            }
        }
    }
}
