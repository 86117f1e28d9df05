// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): the viewer's tunables, under the names the callers use.
package com.github.barteksc.pdfviewer.util;

public class Constants {
    /** the scale pages are rendered at, relative to the size they are shown at (1 = full quality) */
    public static float b = 1.0f;
}
