/*
 * Line renderer built on YLYCLineChartRender; it replaces drawLinear and keeps the inherited
 * value-label drawing. A dataset with more than one color is drawn one segment at a time, each
 * segment in the color for its start index. A single-color dataset is gathered into pointBuffer
 * and drawn with one drawLines call. In that path, null entries and entries with NaN y are
 * skipped, and the line joins the nearest drawable neighbors across them.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;

public class UsYLYCLineChartRender extends YLYCLineChartRender{

    /**
     * Reused across draws and only ever grown, so repeated frames do not allocate.
     */
    private float[] pointBuffer = new float[4];

    public UsYLYCLineChartRender(LineChart chart) {
        super(chart);
    }

    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {

        int entryCount = dataSet.G();

        boolean isDrawSteppedEnabled = dataSet.C();
        // A plain segment needs two points (4 floats). A stepped one is drawn as two segments,
        // first along x and then along y, so it needs four points (8 floats).
        int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

        Transformer trans = mChart.a(dataSet.B());

        float phaseY = mAnimator.a();

        mRenderPaint.setStyle(Paint.Style.STROKE);

        Canvas canvas;

        if (dataSet.e()) {
            canvas = this.mBitmapCanvas;
        } else {
            canvas = c;
        }

        mXBounds.a(mChart, dataSet);

        // if drawing filled is enabled
        if (dataSet.T() && entryCount > 0) {
            // The fill is drawn on c, not on the canvas selected above.
            drawLinearFill(c, dataSet, trans, mXBounds);
        }

        // more than 1 color
        if (dataSet.i().size() > 1) {

            // Grows the buffer to 8 floats for plain lines or 16 for stepped ones; this loop
            // writes at most 8.
            if (pointBuffer.length <= pointsPerEntryPair * 2)
                pointBuffer = new float[pointsPerEntryPair * 4];

            // j runs from mXBounds.a to mXBounds.a + mXBounds.c inclusive. Below mXBounds.b, the
            // segment ends at the next entry; otherwise it collapses to a single point.
            for (int j = mXBounds.a; j <= mXBounds.c + mXBounds.a; j++) {

                Entry e = dataSet.k(j);

                if (e == null) continue;

                pointBuffer[0] = e.getX();
                pointBuffer[1] = e.getY() * phaseY;

                if (j < mXBounds.b) {

                    Entry e1 = dataSet.k(j + 1);

                    // A missing next entry ends the whole loop rather than skipping one segment.
                    if (e1 == null) break;

                    if (isDrawSteppedEnabled) {
                        pointBuffer[2] = e1.getX();
                        pointBuffer[3] = pointBuffer[1];
                        pointBuffer[4] = pointBuffer[2];
                        pointBuffer[5] = pointBuffer[3];
                        pointBuffer[6] = e1.getX();
                        pointBuffer[7] = e1.getY() * phaseY;
                    } else {
                        pointBuffer[2] = e1.getX();
                        pointBuffer[3] = e1.getY() * phaseY;
                    }
                } else {
                    pointBuffer[2] = pointBuffer[0];
                    pointBuffer[3] = pointBuffer[1];
                }

                trans.a(pointBuffer);

                // The first segment whose start fails h ends drawing for this dataset; later
                // segments are not tested.
                if (!mViewPortHandler.h(pointBuffer[0])) {
                    break;
                }

                if (mViewPortHandler.g(pointBuffer[2])
                        && (mViewPortHandler.i(pointBuffer[1])
                        || mViewPortHandler.j(pointBuffer[3]))) {

                    mRenderPaint.setColor(dataSet.b(j));

                    // pointsPerEntryPair * 2 floats is one line in plain mode and two lines in
                    // stepped mode.
                    canvas.drawLines(pointBuffer, 0, pointsPerEntryPair * 2,
                            mRenderPaint);
                }
            }
        } else { // only one color per dataset

            // Example: 5 entries in plain mode are checked against 20 floats and get a new array
            // of 40, while the loop below fills at most 4 * (5 - 1) = 16.
            if (pointBuffer.length < Math.max((entryCount) * pointsPerEntryPair, pointsPerEntryPair) * 2)
                pointBuffer = new float[Math.max((entryCount) * pointsPerEntryPair, pointsPerEntryPair) * 4];

            // If the entry at mXBounds.a is null, nothing is drawn for this dataset.
            if (dataSet.k(mXBounds.a) != null) {

                int j = 0;
                Entry e1 = null;
                Entry e2 = null;
                for (int x = mXBounds.a; x <= mXBounds.c + mXBounds.a; x++) {

                    e2 = dataSet.k(x);

                    if (e2 == null) continue;

                    if (Float.isNaN(e2.getY())) continue;

                    // The first drawable entry only becomes e1; each later one adds a segment from
                    // e1 to itself. Example in plain mode with phaseY 1 and y values 1, NaN, 3:
                    // the NaN entry is skipped, and j ends at 4 holding (x0, 1, x2, 3), one line
                    // from the first entry to the third.
                    if (e1 == null) {

                        e1 = e2;
                        continue;
                    }

                    pointBuffer[j++] = e1.getX();
                    pointBuffer[j++] = e1.getY() * phaseY;

                    if (isDrawSteppedEnabled) {

                        // Stepped mode writes (e2.x, e1.y) as the end of the first line and again
                        // as the start of a second line, which the pair below ends at e2's y.
                        pointBuffer[j++] = e2.getX();
                        pointBuffer[j++] = e1.getY() * phaseY;

                        pointBuffer[j++] = e2.getX();
                        pointBuffer[j++] = e1.getY() * phaseY;
                    }

                    pointBuffer[j++] = e2.getX();
                    pointBuffer[j++] = e2.getY() * phaseY;

                    e1 = e2;
                }

                // j stays 0 when fewer than two drawable entries were found, and then nothing is
                // drawn.
                if (j > 0) {

                    trans.a(pointBuffer);

                    // The float count is j, the number of floats actually filled above.
                    final int size = j;

                    mRenderPaint.setColor(dataSet.j());

                    canvas.drawLines(pointBuffer, 0, size, mRenderPaint);
                }
            }
        }

        // Clears any path effect on the shared mRenderPaint so later drawing with it starts
        // without one.
        mRenderPaint.setPathEffect(null);
    }
}
