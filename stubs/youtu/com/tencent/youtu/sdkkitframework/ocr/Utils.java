// Stand-in for the Youtu OCR kit's geometry helper (Youtu OCR SDK, not available).
package com.tencent.youtu.sdkkitframework.ocr;

import android.graphics.Point;

public class Utils {

    public static double distanceOf2Points(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
