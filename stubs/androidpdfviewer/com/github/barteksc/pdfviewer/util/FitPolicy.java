// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): how a page is fitted to the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
