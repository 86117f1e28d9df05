package com.tencent.portfolio.graphics.utils;

/**
 * Straight-line helpers for chart curves, such as where the DIF and DEA segments of two adjacent
 * bars cross.
 */
public class LineEquationTool {

    public static class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * The segment from start to end.
     */
    public static class Line {
        public Point start;
        public Point end;

        public Line(Point start, Point end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * The point where the two segments cross, ends included; null when they are parallel or the
     * crossing lies outside either segment.
     */
    public static Point getIntersectPointForLineSegments(Line a, Line b) {
        if (a == null || b == null || a.start == null || a.end == null || b.start == null || b.end == null) {
            return null;
        }
        float dxA = a.end.x - a.start.x;
        float dyA = a.end.y - a.start.y;
        float dxB = b.end.x - b.start.x;
        float dyB = b.end.y - b.start.y;
        float denominator = dxA * dyB - dyA * dxB;
        if (denominator == 0f) {
            return null;
        }
        float ox = b.start.x - a.start.x;
        float oy = b.start.y - a.start.y;
        // Position of the crossing along each segment, 0 at its start and 1 at its end.
        float t = (ox * dyB - oy * dxB) / denominator;
        float u = (ox * dyA - oy * dxA) / denominator;
        if (t < 0f || t > 1f || u < 0f || u > 1f) {
            return null;
        }
        return new Point(a.start.x + t * dxA, a.start.y + t * dyA);
    }
}
