/*
 * Geometry helpers that compare two quadrilaterals given as corner coordinates.
 */
package com.tencent.portfolio.tradex.hs.thirdparty.youtu;

public class MathUtil {

    public static double distance(int x1, int y1, int x2, int y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /**
     * Both arrays hold four x,y pairs in order, and every pair must lie strictly under 100 apart.
     * For example, (0,0) against (60,80) is exactly 100 apart and fails.
     */
    public static boolean pointsMatch(int[] point1, int[] point2) {
        return distance(point1[0], point1[1], point2[0], point2[1]) < 100
                && distance(point1[2], point1[3], point2[2], point2[3]) < 100
                && distance(point1[4], point1[5], point2[4], point2[5]) < 100
                && distance(point1[6], point1[7], point2[6], point2[7]) < 100;
    }
}
