// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.BarLineChartBase): a chart with an x axis and
// a left and right y axis: ranges, offsets, value/pixel transforms, drawing order, tap highlighting. The one-letter
// names are the names the app's code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.Collections;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mClipValuesToContent;
    protected float mMinOffset = 15f;
    private boolean mCustomViewPortEnabled;
    private GestureDetector mGestureDetector;
    private boolean mTouching;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(Q);
        mRightAxisTransformer = new Transformer(Q);
        mAxisRendererLeft = new YAxisRenderer(Q, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(Q, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(Q, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.a(1f));
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!mHighLightPerTapEnabled) {
                    return false;
                }
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                if (h == null || (D() && h.a(S[0]))) {
                    highlightValue(null, true);
                } else {
                    highlightValue(h, true);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mData == null) {
            return false;
        }
        // Touches only highlight here: a tap picks or clears an entry and, with dragging off, a
        // move highlights under the finger. The scale, pinch-zoom and double-tap-zoom flags are
        // stored, but nothing in this class reads them, and with dragging on a move does nothing.
        // MPAndroidChart's touch listener pans and zooms the view port instead.
        mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouching && mHighlightPerDragEnabled && !mDragEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && (!D() || !h.a(S[0]))) {
                        highlightValue(h, true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        mAxisRendererLeft.computeAxis();
        mAxisRendererRight.computeAxis();
        mXAxisRenderer.computeAxis();
        mXAxisRenderer.computeSize();
        calculateOffsets();
    }

    @Override
    protected void calcMinMax() {
        if (mData.getEntryCount() == 0) {
            // no entries: the axes show the range around 0
            mXAxis.calculate(0f, 0f);
            mAxisLeft.calculate(0f, 0f);
            mAxisRight.calculate(0f, 0f);
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    @Override
    protected void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float offsetLeft = 0f;
            float offsetRight = 0f;
            float offsetTop = 0f;
            // Legend space is only ever added at the bottom, and the x labels take their unrotated
            // height. MPAndroidChart reserves legend space on whichever side the legend sits and
            // uses the rotated label height.
            float offsetBottom = getLegendHeight();
            Paint labelPaint = mAxisRendererLeft.getPaintAxisLabels();
            if (mAxisLeft.needsOffset()) {
                offsetLeft += mAxisLeft.getRequiredWidthSpace(labelPaint);
            }
            if (mAxisRight.needsOffset()) {
                offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            }
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float xLabelHeight = mXAxis.mLabelHeight + mXAxis.getYOffset();
                XAxis.XAxisPosition position = mXAxis.getPosition();
                if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    offsetBottom += xLabelHeight;
                }
                if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    offsetTop += xLabelHeight;
                }
            }
            float minOffset = Utils.a(mMinOffset);
            Q.a(Math.max(minOffset, offsetLeft + mExtraLeftOffset), Math.max(minOffset, offsetTop + mExtraTopOffset),
                    Math.max(minOffset, offsetRight + mExtraRightOffset),
                    Math.max(minOffset, offsetBottom + mExtraBottomOffset));
        }
        f();
        g();
        mOffsetsCalculated = true;
    }

    /** prepareValuePxMatrix: the axes' ranges onto the content */
    protected void g() {
        mRightAxisTransformer.a(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.a(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    /** prepareOffsetMatrix: the content's position in the view */
    protected void f() {
        mRightAxisTransformer.a(mAxisRight.isInverted());
        mLeftAxisTransformer.a(mAxisLeft.isInverted());
    }

    /** setViewPortOffsets: fixed offsets of the content, in pixels, instead of measured ones */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        // Applied at once here, whereas MPAndroidChart posts these steps to the view's message
        // queue, so there they take effect only after the current message.
        mCustomViewPortEnabled = true;
        Q.a(left, top, right, bottom);
        f();
        g();
    }

    public void resetViewPortOffsets() {
        mCustomViewPortEnabled = false;
        calculateOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        mAxisRendererLeft.computeAxis();
        mAxisRendererRight.computeAxis();
        mXAxisRenderer.computeAxis();
        if (mDrawGridBackground) {
            canvas.drawRect(Q.k(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(Q.k(), mBorderPaint);
        }
        // No limit lines are drawn here, whereas MPAndroidChart draws each axis's limit lines
        // either behind the data or over it, as the axis is set.
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        int clipRestoreCount = canvas.save();
        canvas.clipRect(Q.k());
        mRenderer.drawData(canvas);
        if (D()) {
            mRenderer.drawHighlighted(canvas, S);
        }
        canvas.restoreToCount(clipRestoreCount);
        mRenderer.drawExtras(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        if (mClipValuesToContent) {
            clipRestoreCount = canvas.save();
            canvas.clipRect(Q.k());
            mRenderer.drawValues(canvas);
            canvas.restoreToCount(clipRestoreCount);
        } else {
            mRenderer.drawValues(canvas);
        }
        drawLegend(canvas);
        drawDescription(canvas);
        c(canvas);
    }

    /** the data parts highlights are searched in; a combined chart has several */
    protected List<? extends ChartData<?>> getHighlightParts() {
        return Collections.singletonList(mData);
    }

    /** the data index a highlight in the part gets: -1 but in combined data */
    protected int getHighlightDataIndex(int partIndex) {
        return -1;
    }

    /**
     * getHighlightByTouchPoint: the entry nearest to the touch in x (then in y) among the visible, highlightable
     * sets, or null
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float xVal = mLeftAxisTransformer.a(x, y).a;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends ChartData<?>> parts = getHighlightParts();
        for (int p = 0; p < parts.size(); p++) {
            ChartData<?> part = parts.get(p);
            for (int i = 0; i < part.getDataSetCount(); i++) {
                IDataSet<? extends Entry> set = part.getDataSetByIndex(i);
                if (!set.A() || !set.isHighlightEnabled() || set.G() == 0) {
                    continue;
                }
                Entry e = set.k(set.getEntryIndex(xVal));
                if (e == null) {
                    continue;
                }
                MPPointF px = a(set.B()).b(e.getX(), e.getY());
                float dx = Math.abs(px.a - x);
                float dy = Math.abs(px.b - y);
                // The entry nearest in x wins, and y only breaks ties. MPAndroidChart's default
                // highlighter first picks the axis whose values lie closest to the touch, then
                // measures straight-line pixel distance.
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), px.a, px.b, i, set.B());
                    best.a(getHighlightDataIndex(p));
                }
            }
        }
        // Any touch gets the nearest entry, however far away it is; MPAndroidChart returns null
        // beyond the chart's maximum highlight distance.
        return best;
    }

    @Override
    public Transformer a(AxisDependency which) {
        return which == AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override
    public float getLowestVisibleX() {
        return Math.max(mXAxis.mAxisMinimum, mLeftAxisTransformer.a(Q.f(), Q.h()).a);
    }

    @Override
    public float getHighestVisibleX() {
        return Math.min(mXAxis.mAxisMaximum, mLeftAxisTransformer.a(Q.g(), Q.h()).a);
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(AxisDependency axis) {
        return axis == AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.a(width));
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setClipValuesToContent(boolean enabled) {
        mClipValuesToContent = enabled;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }
}
