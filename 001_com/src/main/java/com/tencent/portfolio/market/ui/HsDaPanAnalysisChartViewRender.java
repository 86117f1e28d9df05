/*
 * Line renderer that labels and marks just one point per data set. drawValues takes the last x,y
 * pair of the transformed positions and places the value text to the right of points in the left
 * half and to the left of the others. It paints the entry's icon, if any, as a padded background
 * behind the text. drawCircles draws a filled circle, plus an optional hole, at the entry at index
 * mXBounds.c + mXBounds.a.
 */
package com.tencent.portfolio.market.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.tencent.portfolio.widget.FixedLineChartRender;

import java.util.List;

public class HsDaPanAnalysisChartViewRender extends FixedLineChartRender {

    /**
     * This array is reused across data sets and frames, and reset to zero at the start of each
     * drawCircles call.
     */
    private float[] tempPoints = new float[2];

    public HsDaPanAnalysisChartViewRender(LineChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
    }

    @Override
    public void drawValues(Canvas c) {
        List<ILineDataSet> dataSets = mChart.getLineData().i();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!shouldDrawValues(dataSet) || dataSet.G() < 1) {
                continue;
            }
            // apply the text-styling defined by the DataSet
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.a(dataSet.B());
            int valueOffset = (int) (dataSet.c() * 1.75f);
            if (!dataSet.g()) {
                valueOffset = valueOffset / 2;
            }
            mXBounds.a(mChart, dataSet);
            float[] positions = trans.a(dataSet, mAnimator.b(), mAnimator.a(), mXBounds.a, mXBounds.b);
            // 只显示最后一个数据
            int index = positions.length - 2;
            float x = positions[index];
            float y = positions[index + 1];

            // A failing h(x) check ends the loop for all remaining data sets, while a failing g(x)
            // or f(y) check skips only this one.
            if (!mViewPortHandler.h(x))
                break;
            if (!mViewPortHandler.g(x) || !mViewPortHandler.f(y))
                continue;
            int dataIndex = index / 2;
            // The pair index is offset by mXBounds.a to pick the entry from the data set.
            Entry entry = dataSet.k(mXBounds.a + dataIndex);

            if (dataSet.x()) {
                String text = String.valueOf(entry.getY());
                int textWidth = (int) mValuePaint.measureText(text);
                int textHeight = (int) mValuePaint.getTextSize();
                // centerX is half of i() as an int, and comparing x with f() + centerX picks the
                // side. For example, f=20 and i=300 put the text to the right of points with x
                // below 170.
                int centerX = (int) mViewPortHandler.i() >> 1;
                int halfTextWidth = textWidth >> 1;
                // This is the shift from the point to textX: half the text width plus 12 px plus
                // Utils.a(4f). For a 40 px text that is 20 + 12 + Utils.a(4f).
                int valueShift = (int) (halfTextWidth + 12 + Utils.a(4f));
                // 点在左半边时文字画在右侧，否则画在左侧
                float textX;
                if (x < (mViewPortHandler.f() + centerX)) {
                    textX = x + valueShift;
                } else {
                    textX = x - valueShift;
                }
                Drawable drawable = entry.getIcon();
                if (drawable != null) {
                    int count = c.save();
                    // The icon box starts half a text width plus 8 px left of textX and is 16 px
                    // wider and 8 px taller than the text. restoreToCount undoes the translate
                    // before the text is drawn over the box.
                    c.translate(textX - halfTextWidth - 8f, y - (textHeight >> 1) - 4f);
                    // 添加padding
                    drawable.setBounds(0, 0, textWidth + 16, textHeight + 8);
                    drawable.draw(c);
                    c.restoreToCount(count);
                }
                int color = dataSet.f(dataIndex);
                mValuePaint.setColor(color);
                // The text uses the color at f(dataIndex), and its baseline sits 10 px below the
                // point.
                c.drawText(text, textX, y + 10, mValuePaint);
            }
        }
    }

    @Override
    protected void drawCircles(Canvas c) {

        mRenderPaint.setStyle(Paint.Style.FILL);

        float phaseY = mAnimator.a();

        tempPoints[0] = 0;
        tempPoints[1] = 0;

        List<ILineDataSet> dataSets = mChart.getLineData().i();

        for (int i = 0; i < dataSets.size(); i++) {

            ILineDataSet dataSet = dataSets.get(i);

            // A data set is skipped when A() is false, when neither g() nor N() holds, or when G()
            // is 0.
            if (!dataSet.A() || (!dataSet.g() && !dataSet.N())
                    || dataSet.G() == 0)
                continue;

            Transformer trans = mChart.a(dataSet.B());
            mXBounds.a(mChart, dataSet);

            float circleRadius = dataSet.c();
            float circleHoleRadius = dataSet.d();

            boolean drawCircleHole = dataSet.N();

            boolean drawCircles = dataSet.g();

            // Only one entry per data set is drawn. A null entry or a failing h() check returns
            // from the whole method, so later data sets get no circle either.
            Entry e = dataSet.k(mXBounds.c + mXBounds.a);
            if (e == null)
                return;
            tempPoints[0] = e.getX();
            tempPoints[1] = e.getY() * phaseY;
            trans.a(tempPoints);

            if (!mViewPortHandler.h(tempPoints[0]))
                return;
            if (!mViewPortHandler.g(tempPoints[0]) || !mViewPortHandler.f(tempPoints[1]))
                continue;

            if (drawCircles) {

                // The fill uses g(0) and radius c(). The hole circle is then drawn over it with
                // M() and radius d().
                mRenderPaint.setColor(dataSet.g(0));
                c.drawCircle(tempPoints[0], tempPoints[1], circleRadius, mRenderPaint);
            }


            if (drawCircleHole) {

                mRenderPaint.setColor(dataSet.M());
                c.drawCircle(tempPoints[0], tempPoints[1], circleHoleRadius, mRenderPaint);
            }
        }
    }
}
