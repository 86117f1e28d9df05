/*
 * Euclidean distances between points, and a test of whether two four-point shapes lie close to
 * each other corner by corner.
 */
package com.tencent.portfolio.transaction.utils.youtu;

import android.graphics.Point;

public class MathUtil {
    public static double getPointsDistance(Point p1, Point p2) {
        return getPointsDistance(p1.x, p1.y, p2.x, p2.y);
    }

    public static double getPointsDistance(int x1, int y1, int x2, int y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2.0d) + Math.pow(y1 - y2, 2.0d));
    }

    /**
     * Both arrays hold four points as x,y pairs in indexes 0 to 7. The result is true only when
     * each of the four pairs is strictly under 100 apart. Example: (0,0) against (60,80) is
     * exactly 100, so the result is false.
     */
    public static boolean isClosed(int[] srcPoints, int[] destPoints) {
        return getPointsDistance(srcPoints[0], srcPoints[1], destPoints[0], destPoints[1]) < 100.0d && getPointsDistance(srcPoints[2], srcPoints[3], destPoints[2], destPoints[3]) < 100.0d && getPointsDistance(srcPoints[4], srcPoints[5], destPoints[4], destPoints[5]) < 100.0d && getPointsDistance(srcPoints[6], srcPoints[7], destPoints[6], destPoints[7]) < 100.0d;
    }
}
