/*
 * Easing curve shaped by a cubic Bezier from (0,0) to (1,1) with two control points. The
 * constructor samples points evenly spaced along the curve's arc length into paired x and y
 * tables; getInterpolation binary-searches the x table for the two samples bracketing the input
 * and linearly interpolates their y values.
 */
package com.tencent.basedesignspecification.toast.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * 贝塞尔自定义动画
 */
public class BezierInterpolator implements Interpolator {
    /**
     * Arc-length spacing between samples; e.g. a curve 1.5 long gives 1.5 / 0.002 + 1 = 751
     * samples.
     */
    private final static float mEps = 0.002f;
    private float[] xValues;
    private float[] yValues;

    public BezierInterpolator(float c1x, float c1y, float c2x, float c2y) {
        initPath(c1x, c1y, c2x, c2y);
    }

    private void initPath(float c1x, float c1y, float c2x, float c2y) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(c1x, c1y, c2x, c2y, 1, 1);
        buildTable(path);
    }

    private void buildTable(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();
        int length = (int) (pathLength / mEps) + 1;
        xValues = new float[length];
        yValues = new float[length];
        //pos point(x,y) in current x length's position
        float[] pos = new float[2];
        for (int i = 0; i < length; i++) {
            // Spreads distances from 0 to exactly pathLength, so the first and last samples sit on
            // the curve's endpoints.
            float distance = (i * pathLength) / (length - 1);
            pathMeasure.getPosTan(distance, pos, null);
            xValues[i] = pos[0];
            yValues[i] = pos[1];
        }
    }

    @Override
    public float getInterpolation(float input) {
        //这里使用结果近似法,xValues是递增的
        if (input <= 0.0f) {
            return 0.0f;
        } else if (input >= 1.0f) {
            return 1.0f;
        } else {
            // Do a binary search for the correct x to interpolate between.
            int startIndex = 0;
            int endIndex = xValues.length - 1;
            // Requires x to be non-decreasing along the table, which holds when both control x
            // values lie in [0, 1].
            while (endIndex - startIndex > 1) {
                int middleIndex = startIndex + (endIndex - startIndex) / 2;
                if (input < xValues[middleIndex]) {
                    endIndex = middleIndex;
                } else {
                    startIndex = middleIndex;
                }
            }
            //x值相等的情况
            float xRange = xValues[endIndex] - xValues[startIndex];
            // Equal x at both ends would divide by zero, so the left sample's y is returned.
            if (xRange == 0.0f) {
                return yValues[startIndex];
            }
            // Linearly interpolate between known points
            float tInRange = input - xValues[startIndex];
            float fraction = tInRange / xRange;
            float startY = yValues[startIndex];
            float endY = yValues[endIndex];
            return startY + (fraction * (endY - startY));
        }
    }

}
