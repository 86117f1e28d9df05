// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.MarkerView): a layout drawn at the
// highlighted value. The chart calls a(entry, highlight) and a(canvas, x, y); they hand on to refreshContent and draw,
// the names the app's markers override.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout {
    private MPPointF mOffset = new MPPointF(0, 0);
    private WeakReference<Chart> mWeakChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layoutToContent();
    }

    private void layoutToContent() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setOffset(MPPointF offset) {
        mOffset = offset != null ? offset : new MPPointF(0, 0);
    }

    public void setOffset(float offsetX, float offsetY) {
        mOffset.a = offsetX;
        mOffset.b = offsetY;
    }

    public MPPointF getOffset() {
        return mOffset;
    }

    public void setChartView(Chart chart) {
        mWeakChart = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return mWeakChart == null ? null : mWeakChart.get();
    }

    /** fills the layout for the entry, then lays it out to its content */
    public void refreshContent(Entry e, Highlight highlight) {
        layoutToContent();
    }

    /** draws the layout at the point plus the offset */
    public void draw(Canvas canvas, float posX, float posY) {
        int saveId = canvas.save();
        canvas.translate(posX + mOffset.a, posY + mOffset.b);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
