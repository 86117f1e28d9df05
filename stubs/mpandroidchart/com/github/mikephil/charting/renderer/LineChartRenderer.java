// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.LineChartRenderer): draws lines (straight,
// stepped or cubic), their fill, circles, values and highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    /** dashed lines are drawn here first, then the bitmap onto the chart */
    protected Bitmap mDrawBitmap;
    protected Canvas mBitmapCanvas;
    private final float[] mLineBuffer = new float[8];
    private final float[] mCirclePoint = new float[2];
    private final Path mFillPath = new Path();
    private final Path mCubicPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.l();
        int height = (int) mViewPortHandler.m();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        LineData lineData = mChart.getLineData();
        for (ILineDataSet set : lineData.i()) {
            if (set.A() && set.G() > 0) {
                drawDataSet(c, set);
            }
        }
        c.drawBitmap(mDrawBitmap, 0, 0, mRenderPaint);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        // Horizontal bezier sets take the cubic path here. MPAndroidChart draws them with both
        // control points at the x midpoint between two entries, each level with its own end.
        if (dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER || dataSet.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
            drawCubicBezier(c, dataSet);
        } else {
            drawLinear(c, dataSet);
        }
        mRenderPaint.setPathEffect(null);
    }

    protected void drawCubicBezier(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.a(dataSet.B());
        float phaseY = mAnimator.a();
        float intensity = dataSet.getCubicIntensity();
        mXBounds.a(mChart, dataSet);
        mCubicPath.reset();
        if (mXBounds.c >= 1) {
            Entry prev = dataSet.k(mXBounds.a);
            mCubicPath.moveTo(prev.getX(), prev.getY() * phaseY);
            for (int j = mXBounds.a + 1; j <= mXBounds.c + mXBounds.a; j++) {
                Entry cur = dataSet.k(j);
                if (cur == null) {
                    break;
                }
                // The control points here sit level with each end, moved inward by the x gap times
                // the intensity times 2.5. MPAndroidChart derives them from the slopes to the
                // neighbouring entries.
                float dx = (cur.getX() - prev.getX()) * intensity * 2.5f;
                mCubicPath.cubicTo(prev.getX() + dx, prev.getY() * phaseY, cur.getX() - dx, cur.getY() * phaseY,
                        cur.getX(), cur.getY() * phaseY);
                prev = cur;
            }
        }
        // Cubic sets get the straight-segment fill in this stub. MPAndroidChart fills under the
        // curve itself.
        if (dataSet.T() && dataSet.G() > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }
        Path path = new Path(mCubicPath);
        trans.pathValueToPixel(path);
        mRenderPaint.setColor(dataSet.getColor(0));
        mRenderPaint.setStyle(Paint.Style.STROKE);
        (dataSet.e() ? mBitmapCanvas : c).drawPath(path, mRenderPaint);
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.a(dataSet.B());
        float phaseY = mAnimator.a();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        Canvas canvas = dataSet.e() ? mBitmapCanvas : c;
        mXBounds.a(mChart, dataSet);
        if (dataSet.T() && dataSet.G() > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }
        boolean stepped = dataSet.C();
        int pointCount = stepped ? 8 : 4;
        for (int j = mXBounds.a; j < mXBounds.c + mXBounds.a; j++) {
            Entry e1 = dataSet.k(j);
            Entry e2 = dataSet.k(j + 1);
            if (e1 == null || e2 == null) {
                continue;
            }
            mLineBuffer[0] = e1.getX();
            mLineBuffer[1] = e1.getY() * phaseY;
            if (stepped) {
                mLineBuffer[2] = e2.getX();
                mLineBuffer[3] = e1.getY() * phaseY;
                mLineBuffer[4] = e2.getX();
                mLineBuffer[5] = e1.getY() * phaseY;
                mLineBuffer[6] = e2.getX();
                mLineBuffer[7] = e2.getY() * phaseY;
            } else {
                mLineBuffer[2] = e2.getX();
                mLineBuffer[3] = e2.getY() * phaseY;
            }
            trans.a(mLineBuffer);
            if (!mViewPortHandler.h(mLineBuffer[0])) {
                break;
            }
            if (!mViewPortHandler.g(mLineBuffer[2])) {
                continue;
            }
            mRenderPaint.setColor(dataSet.i().size() > 1 ? dataSet.getColor(j) : dataSet.getColor(0));
            canvas.drawLines(mLineBuffer, 0, pointCount, mRenderPaint);
        }
    }

    /** the y value the fill of the set reaches down (or up) to */
    protected float getFillLinePosition(ILineDataSet dataSet) {
        // This stub ignores the set's fill formatter. MPAndroidChart asks the formatter for this
        // position, and the default formatter gives 0 when the set's own values span zero, not
        // when the axis range does.
        YAxis axis = mChart.getAxis(dataSet.B());
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        if (max > 0 && min < 0) {
            return 0f;
        }
        return dataSet.getYMin() >= 0 ? min : max;
    }

    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        float fillMin = getFillLinePosition(dataSet);
        float phaseY = mAnimator.a();
        Entry first = dataSet.k(bounds.a);
        if (first == null) {
            return;
        }
        mFillPath.reset();
        mFillPath.moveTo(first.getX(), fillMin);
        mFillPath.lineTo(first.getX(), first.getY() * phaseY);
        Entry last = first;
        for (int j = bounds.a + 1; j <= bounds.c + bounds.a; j++) {
            Entry e = dataSet.k(j);
            if (e == null) {
                break;
            }
            if (dataSet.C()) {
                mFillPath.lineTo(e.getX(), last.getY() * phaseY);
            }
            mFillPath.lineTo(e.getX(), e.getY() * phaseY);
            last = e;
        }
        mFillPath.lineTo(last.getX(), fillMin);
        mFillPath.close();
        Path path = new Path(mFillPath);
        trans.pathValueToPixel(path);
        Drawable drawable = dataSet.getFillDrawable();
        int save = c.save();
        c.clipPath(path);
        if (drawable != null) {
            drawable.setBounds((int) mViewPortHandler.f(), (int) mViewPortHandler.e(), (int) mViewPortHandler.g(),
                    (int) mViewPortHandler.h());
            drawable.draw(c);
        } else {
            int color = (dataSet.getFillAlpha() << 24) | (dataSet.getFillColor() & 0xffffff);
            c.drawColor(color);
        }
        c.restoreToCount(save);
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<ILineDataSet> dataSets = mChart.getLineData().i();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!shouldDrawValues(dataSet) || dataSet.G() < 1) {
                continue;
            }
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.a(dataSet.B());
            int valOffset = (int) (dataSet.c() * 1.75f);
            if (!dataSet.g()) {
                valOffset = valOffset / 2;
            }
            mXBounds.a(mChart, dataSet);
            float[] positions = trans.a(dataSet, mAnimator.b(), mAnimator.a(), mXBounds.a, mXBounds.b);
            MPPointF iconsOffset = MPPointF.a(dataSet.z());
            iconsOffset.a = Utils.a(iconsOffset.a);
            iconsOffset.b = Utils.a(iconsOffset.b);
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j];
                float y = positions[j + 1];
                if (!mViewPortHandler.h(x)) {
                    break;
                }
                if (!mViewPortHandler.g(x) || !mViewPortHandler.f(y)) {
                    continue;
                }
                Entry entry = dataSet.k(j / 2 + mXBounds.a);
                if (entry == null) {
                    continue;
                }
                if (dataSet.x()) {
                    drawValue(c, dataSet.p(), entry.getY(), entry, i, x, y - valOffset, dataSet.getValueTextColor(j / 2));
                }
                if (entry.getIcon() != null && dataSet.y()) {
                    Drawable icon = entry.getIcon();
                    Utils.a(c, icon, (int) (x + iconsOffset.a), (int) (y + iconsOffset.b), icon.getIntrinsicWidth(),
                            icon.getIntrinsicHeight());
                }
            }
            MPPointF.b(iconsOffset);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        float phaseY = mAnimator.a();
        for (ILineDataSet dataSet : mChart.getLineData().i()) {
            if (!dataSet.A() || !dataSet.g() || dataSet.G() == 0) {
                continue;
            }
            mCirclePaintInner.setColor(dataSet.M());
            Transformer trans = mChart.a(dataSet.B());
            mXBounds.a(mChart, dataSet);
            float circleRadius = dataSet.c();
            float circleHoleRadius = dataSet.d();
            boolean drawHole = dataSet.N() && circleHoleRadius < circleRadius && circleHoleRadius > 0f;
            for (int j = mXBounds.a; j <= mXBounds.c + mXBounds.a; j++) {
                Entry e = dataSet.k(j);
                if (e == null) {
                    break;
                }
                mCirclePoint[0] = e.getX();
                mCirclePoint[1] = e.getY() * phaseY;
                trans.a(mCirclePoint);
                if (!mViewPortHandler.h(mCirclePoint[0])) {
                    break;
                }
                if (!mViewPortHandler.g(mCirclePoint[0]) || !mViewPortHandler.f(mCirclePoint[1])) {
                    continue;
                }
                mRenderPaint.setColor(dataSet.g(j));
                c.drawCircle(mCirclePoint[0], mCirclePoint[1], circleRadius, mRenderPaint);
                if (drawHole) {
                    if (dataSet instanceof LineDataSet) {
                        mCirclePaintInner.setColor(((LineDataSet) dataSet).getCircleHoleColor(j));
                    }
                    c.drawCircle(mCirclePoint[0], mCirclePoint[1], circleHoleRadius, mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.b());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = lineData.getEntryForHighlight(high);
            if (!isInBoundsX(e, set)) {
                continue;
            }
            MPPointF pix = mChart.a(set.B()).b(e.getX(), e.getY() * mAnimator.a());
            high.a(pix.a, pix.b);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            // Both lines are always drawn here, without a dash. MPAndroidChart draws each one only
            // when the set enables that highlight indicator, and it uses the set's highlight dash
            // effect.
            c.drawLine(pix.a, mViewPortHandler.e(), pix.a, mViewPortHandler.h(), mHighlightPaint);
            c.drawLine(mViewPortHandler.f(), pix.b, mViewPortHandler.g(), pix.b, mHighlightPaint);
        }
    }
}
