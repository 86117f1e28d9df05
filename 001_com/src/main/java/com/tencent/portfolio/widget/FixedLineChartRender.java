/*
 * A line chart renderer that replaces the parent's circle drawing with a version that tolerates
 * missing cached circle bitmaps. drawCircles walks each data set, gets or creates a
 * DataSetImageCache for it, refills that cache when init reports a size change, then walks the
 * entry range from mXBounds, transforms each point to screen pixels and draws the cached bitmap
 * centred on it. mImageCaches lives as long as the renderer and is keyed by data set, so bitmaps
 * are reused across frames. A point whose bitmap is null is skipped rather than drawn.
 */
package com.tencent.portfolio.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.HashMap;
import java.util.List;

//绘制圆点时跳过取不到的缓存位图，避免拉伸K线时报错
public class FixedLineChartRender extends LineChartRenderer {
    /**
     * Keyed by the data set object itself; entries are never removed, so a cache stays for each
     * data set ever drawn by this renderer.
     */
    private HashMap<IDataSet, DataSetImageCache> mImageCaches = new HashMap<>();

    public FixedLineChartRender(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Reused for every point so no array is allocated per point; holds x then y and is converted
     * in place by the transformer.
     */
    private float[] mCirclesBuffer = new float[2];

    @Override
    protected void drawCircles(Canvas canvas) {

        mRenderPaint.setStyle(Paint.Style.FILL);

        // Every y value is multiplied by this factor from mAnimator before it is transformed.
        float phaseY = mAnimator.a();

        mCirclesBuffer[0] = 0;
        mCirclesBuffer[1] = 0;

        List<ILineDataSet> dataSets = mChart.getLineData().i();

        for (int i = 0; i < dataSets.size(); i++) {

            ILineDataSet dataSet = dataSets.get(i);

            // A data set is skipped when any one of these three checks fails.
            if (!dataSet.A() || !dataSet.g() || dataSet.G() == 0)
                continue;

            mCirclePaintInner.setColor(dataSet.M());

            Transformer trans = mChart.a(dataSet.B());

            mXBounds.a(mChart, dataSet);

            float circleRadius = dataSet.c();
            float circleHoleRadius = dataSet.d();
            // A hole needs a radius strictly between 0 and the circle radius: radius 4 with hole 2
            // qualifies, hole 4 or hole 0 does not.
            boolean drawCircleHole = dataSet.N() &&
                    circleHoleRadius < circleRadius &&
                    circleHoleRadius > 0.f;
            // 0x00112233 为无颜色标记
            boolean drawTransparentCircleHole = drawCircleHole &&
                    dataSet.M() == 0x00112233;

            DataSetImageCache imageCache;

            if (mImageCaches.containsKey(dataSet)) {
                imageCache = mImageCaches.get(dataSet);
            } else {
                imageCache = new DataSetImageCache();
                mImageCaches.put(dataSet, imageCache);
            }

            // init must run before fill, because fill writes into the array that init sizes; when
            // the count is unchanged the existing bitmaps are reused, even if colours or radii
            // have changed since.
            boolean changeRequired = imageCache.init(dataSet);

            // only fill the cache with new bitmaps if a change is required
            if (changeRequired) {
                imageCache.fill(dataSet, drawCircleHole, drawTransparentCircleHole);
            }

            // The loop runs from mXBounds.a to mXBounds.a + mXBounds.c inclusive, e.g. a = 10 and
            // c = 5 visit 10 through 15, six points.
            int boundsRangeCount = mXBounds.c + mXBounds.a;

            for (int j = mXBounds.a; j <= boundsRangeCount; j ++) {

                Entry e = dataSet.k(j);

                // A null entry ends the walk for this data set.
                if(e == null) break;

                mCirclesBuffer[0] = e.getX();
                mCirclesBuffer[1] = e.getY() * phaseY;

                trans.a(mCirclesBuffer);

                // Failing this check ends the walk for this data set; failing either of the next
                // two skips only the current point.
                if (!mViewPortHandler.h(mCirclesBuffer[0]))
                    break;

                if(!mViewPortHandler.g(mCirclesBuffer[0]) || !mViewPortHandler.f(mCirclesBuffer[1]))
                    continue;

                Bitmap circleBitmap = imageCache.getBitmap(j);

                //当放缩至最大时，可能拿不到 circle
                if (circleBitmap != null) {
                    // The top-left corner is shifted by the radius so that the bitmap's circle
                    // centre (radius, radius) lands on the point.
                    canvas.drawBitmap(circleBitmap, mCirclesBuffer[0] - circleRadius, mCirclesBuffer[1] - circleRadius, null);
                }
            }
        }
    }

    private class DataSetImageCache {

        private Path mCirclePathBuffer = new Path();
        /**
         * One bitmap per slot, filled in order by fill; slots from a failed creation onward stay
         * null.
         */
        private Bitmap[] circleBitmaps;

        protected boolean init(ILineDataSet set) {

            int size = set.D();
            boolean changeRequired = false;

            if (circleBitmaps == null) {
                circleBitmaps = new Bitmap[size];
                changeRequired = true;
            } else if(circleBitmaps.length != size) {
                circleBitmaps = new Bitmap[size];
                changeRequired = true;
            }

            return changeRequired;
        }

        protected void fill (ILineDataSet set, boolean drawCircleHole, boolean drawTransparentCircleHole) {

            int colorCount = set.D();
            float circleRadius = set.c();
            float circleHoleRadius = set.d();

            for (int i = 0; i < colorCount; i++) {

                try {
                    Bitmap.Config conf = Bitmap.Config.ARGB_4444;
                    // Side length is 2.1 times the radius, truncated: radius 4 gives (int) 8.4 = 8
                    // px with the circle centred at (4, 4). ARGB_4444 keeps an alpha channel, so
                    // the corners stay transparent.
                    Bitmap circleBitmap = Bitmap.createBitmap((int)(circleRadius * 2.1), (int)(circleRadius * 2.1), conf);
                    Canvas canvas = new Canvas(circleBitmap);
                    circleBitmaps[i] = circleBitmap;
                    mRenderPaint.setColor(set.g(i));

                    // The inner circle is added in the opposite direction, so the path's default
                    // winding fill leaves the hole empty; the other branch paints the hole over in
                    // the inner paint's colour instead.
                    if (drawTransparentCircleHole) {
                        // Begin path for circle with hole
                        mCirclePathBuffer.reset();

                        mCirclePathBuffer.addCircle(
                                circleRadius,
                                circleRadius,
                                circleRadius,
                                Path.Direction.CW);

                        // Cut hole in path
                        mCirclePathBuffer.addCircle(
                                circleRadius,
                                circleRadius,
                                circleHoleRadius,
                                Path.Direction.CCW);

                        // Fill in-circle with new path with hole
                        canvas.drawPath(mCirclePathBuffer, mRenderPaint);

                    } else {
                        // Fill in-circle with old color
                        canvas.drawCircle(
                                circleRadius,
                                circleRadius,
                                circleRadius,
                                mRenderPaint);
                        if (drawCircleHole) {
                            canvas.drawCircle(
                                    circleRadius,
                                    circleRadius,
                                    circleHoleRadius,
                                    mCirclePaintInner);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // createBitmap throws for a zero size, e.g. radius 0.4 gives (int) 0.84 = 0;
                    // the break then leaves this slot and all later ones null, which drawCircles
                    // skips.
                    break;
                }
            }

        }

        protected Bitmap getBitmap(int index) {
            // The index wraps modulo the array length, so with 3 slots entry 7 uses slot 7 % 3 =
            // 1.
            return circleBitmaps[index % circleBitmaps.length];
        }

    }
}
