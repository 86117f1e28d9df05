// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.Chart): the chart view: its data, parts,
// highlights and markers. The one-letter names are the names the app's code calls; the app's charts read the view port
// as Q and the highlights as S or a_14 (both hold the same array).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup
        implements ChartInterface {
    protected T mData;
    protected ViewPortHandler Q = new ViewPortHandler();
    protected ViewPortHandler mViewPortHandler = Q;
    protected Highlight[] S;
    protected Highlight[] a_14;
    protected ChartAnimator mAnimator;
    protected XAxis mXAxis;
    protected Description mDescription;
    protected Legend mLegend;
    protected DataRenderer mRenderer;
    protected MarkerView mMarker;
    protected boolean mDrawMarkers = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    private String mNoDataText = "No chart data available.";
    private int mMaxVisibleCount = 100;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    protected float mExtraLeftOffset;
    protected boolean mOffsetsCalculated;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.a(getContext());
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mXAxis = new XAxis();
        mDescription = new Description();
        mLegend = new Legend();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Align.CENTER);
        mInfoPaint.setTextSize(Utils.a(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public void setData(T data) {
        mData = data;
        mOffsetsCalculated = false;
        setHighlights(null);
        if (data == null) {
            invalidate();
            return;
        }
        data.b();
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mOffsetsCalculated = false;
        setHighlights(null);
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public abstract void notifyDataSetChanged();

    protected abstract void calculateOffsets();

    protected abstract void calcMinMax();

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        if (!mOffsetsCalculated) {
            calculateOffsets();
            mOffsetsCalculated = true;
        }
    }

    /**
     * Empty in this stub, so child views are never placed; the library's Chart lays each child out
     * over the chart's full bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = (int) Utils.a(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            Q.a(w, h);
        }
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected void setHighlights(Highlight[] highlights) {
        S = highlights;
        a_14 = highlights;
    }

    public Highlight[] getHighlighted() {
        return S;
    }

    /** valuesToHighlight */
    public boolean D() {
        return S != null && S.length > 0 && S[0] != null;
    }

    /** highlightValue: highlights h (null clears), telling the listener when asked */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        if (h == null || mData == null) {
            setHighlights(null);
        } else {
            e = mData.getEntryForHighlight(h);
            if (e == null) {
                setHighlights(null);
                h = null;
            } else {
                setHighlights(new Highlight[]{h});
            }
        }
        if (callListener && mSelectionListener != null) {
            if (D()) {
                mSelectionListener.onValueSelected(e, h);
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    /** getHighlightByTouchPoint: the value nearest to the touch, or null */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** disableScroll: the parents keep off this chart's touches (while a value is dragged) */
    public void B() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /** enableScroll: the parents may take the touches again */
    public void C() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    public void highlightValues(Highlight[] highs) {
        setHighlights(highs);
        invalidate();
    }

    /** drawMarkers: the marker at each highlight's draw position inside the content */
    protected void c(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || !D()) {
            return;
        }
        // Unlike the library, this loop does not skip entries that a running X animation has not
        // reached yet, so a marker can show for a point that is still hidden during animateX.
        for (Highlight highlight : S) {
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null) {
                continue;
            }
            float x = highlight.e();
            float y = highlight.f();
            if (!Q.a_8(x, y)) {
                continue;
            }
            mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, x, y);
        }
    }

    /** draws the description at the bottom right */
    protected void drawDescription(Canvas c) {
        // This stub always draws the description at the bottom right, whereas the library's Chart
        // also draws it at a position set on the description.
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText().length() == 0) {
            return;
        }
        mDescPaint.setTypeface(mDescription.getTypeface());
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(mDescription.getTextAlign());
        c.drawText(mDescription.getText(), getWidth() - Q.l() + Q.g() - mDescription.getXOffset(),
                getHeight() - Q.m() + Q.h() - mDescription.getYOffset(), mDescPaint);
    }

    /** the height the legend takes under the content */
    protected float getLegendHeight() {
        if (mLegend == null || !mLegend.isEnabled() || mData == null) {
            return 0f;
        }
        return Math.max(mLegend.getFormSize(), mLegend.getTextSize()) + mLegend.getYOffset() * 2f;
    }

    /** draws the legend: a colour key and the label of each data set, in a row at the bottom left */
    protected void drawLegend(Canvas c) {
        // Unlike the library's legend renderer, this draws one square per labelled data set, using
        // only the set's first colour, in a single unwrapped row at the bottom left. Legend
        // alignment, orientation, form shape and wrapping are ignored.
        if (getLegendHeight() <= 0f) {
            return;
        }
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float formSize = mLegend.getFormSize();
        float baseline = getHeight() - mLegend.getYOffset();
        float x = Q.f() + mLegend.getXOffset();
        for (IDataSet<? extends Entry> set : mData.i()) {
            String label = set.getLabel();
            if (label == null || label.length() == 0) {
                continue;
            }
            mLegendFormPaint.setColor(set.getColor(0));
            c.drawRect(x, baseline - formSize, x + formSize, baseline, mLegendFormPaint);
            x += formSize + mLegend.getFormToTextSpace();
            c.drawText(label, x, baseline, mLegendLabelPaint);
            x += Utils.a(mLegendLabelPaint, label) + mLegend.getXEntrySpace();
        }
    }

    /**
     * This also hands the chart to the marker, which the library's setMarker does not do; there
     * the app calls setChartView on the marker itself.
     */
    public void setMarker(MarkerView marker) {
        mMarker = marker;
        if (marker != null) {
            marker.setChartView(this);
        }
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return Q;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) {
            mRenderer = renderer;
        }
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.a(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.a(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.a(offset);
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.a(offset);
    }

    @Override
    public float getChartXMax() {
        return mXAxis.mAxisMaximum;
    }

    @Override
    public float getChartXMin() {
        return mXAxis.mAxisMinimum;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }
}
