/*
 * Line renderer for a chart with exactly two datasets; it places each point's value label relative
 * to the other dataset's value at the same x. The label goes above the point when its y is larger,
 * or when the other set has no single entry at that x. It goes below when its y is smaller. On a
 * tie, the first dataset's label goes above and the second's below. Icons are drawn at the point
 * shifted by the dataset's icon offset.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.tencent.portfolio.widget.FixedLineChartRender;

import java.util.List;

public class YLYCLineChartRender extends FixedLineChartRender {
    public YLYCLineChartRender(LineChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
    }

    @Override
    public void drawValues(Canvas c) {
        if (this.isDrawingValuesAllowed(this.mChart)) {
            List<ILineDataSet> dataSets = this.mChart.getLineData().i();

            int iapc;
            // Any other number of datasets leaves the values undrawn, because each label needs a
            // counterpart set.
            if (dataSets.size() != 2) {
                return;
            }

            // Pass 0 compares dataset 0 against dataset 1, and pass 1 does the reverse, so both
            // sets get labels.
            for(iapc = 0; iapc < 2; iapc++) {
                ILineDataSet counterDataSet;
                if (iapc == 0) {
                    counterDataSet = dataSets.get(1);
                } else {
                    counterDataSet = dataSets.get(0);
                }
                ILineDataSet dataSet = dataSets.get(iapc);
                if (this.shouldDrawValues(dataSet) && dataSet.G() >= 1) {
                    this.applyValueTextStyle(dataSet);
                    Transformer trans = this.mChart.a(dataSet.B());
                    // Example: when dataSet.c() is 4, the offset is (int)(4 * 1.75) + 7 = 14, or 7
                    // when dataSet.g() is false.
                    int valOffset = (int)((float)dataSet.c() * 1.75F) + 7;
                    if (!dataSet.g()) {
                        valOffset /= 2;
                    }

                    this.mXBounds.a(this.mChart, dataSet);
                    float[] positions = trans.a(dataSet, this.mAnimator.b(), this.mAnimator.a(), this.mXBounds.a, this.mXBounds.b);

                    MPPointF iconsOffset = MPPointF.a(dataSet.z());
                    iconsOffset.a = Utils.a(iconsOffset.a);
                    iconsOffset.b = Utils.a(iconsOffset.b);

                    // positions holds x, y pairs, so pair j/2 maps to entry mXBounds.a + j/2.
                    for(int j = 0; j < positions.length; j += 2) {
                        float x = positions[j];
                        float y = positions[j + 1];
                        // The first point that fails h ends the pass for this dataset; later
                        // points are not checked.
                        if (!this.mViewPortHandler.h(x)) {
                            break;
                        }

                        if (this.mViewPortHandler.g(x) && this.mViewPortHandler.f(y)) {
                            int valueIndex = j / 2;
                            Entry entry = dataSet.k(this.mXBounds.a + valueIndex);
                            List<Entry> counterEntry = counterDataSet.d(entry.getX());
                            Entry counterEntryY = null;
                            // Zero entries, or several, at that x count as no counterpart, which
                            // puts the label above the point.
                            if (counterEntry != null && counterEntry.size() == 1) {
                                counterEntryY = counterEntry.get(0);
                            }

                            if (dataSet.x()) {
                                // 数值较大的一条线把文字画在点上方, 较小的画在下方
                                float valueY;
                                if (counterEntryY == null || entry.getY() > counterEntryY.getY()) {
                                    valueY = y - (float)valOffset;
                                } else if (entry.getY() < counterEntryY.getY()) {
                                    // A label below the point moves down by valOffset plus the
                                    // height measured for the String.valueOf form of the value.
                                    valueY = y + (float)valOffset + measureTextHeight(mValuePaint, String.valueOf(entry.getY()));
                                } else {
                                    // On equal values, splitting by pass index keeps the two
                                    // labels on opposite sides of their points.
                                    if (iapc == 0) {
                                        valueY = y - (float)valOffset;
                                    } else {
                                        valueY = y + (float)valOffset + measureTextHeight(mValuePaint, String.valueOf(entry.getY()));
                                    }
                                }

                                this.drawValue(c, dataSet.p(), entry.getY(), entry, iapc, x, valueY, dataSet.f(valueIndex));
                            }

                            if (entry.getIcon() != null && dataSet.y()) {
                                Drawable icon = entry.getIcon();
                                Utils.a(c, icon, (int)(x + iconsOffset.a), (int)(y + iconsOffset.b), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    }

                    MPPointF.b(iconsOffset);
                }
            }

        }
    }

    //计算文字高度
    private float measureTextHeight(Paint paint, String text) {
        // Builds the glyph outline of the text starting at (0, 0) and returns the height of its
        // bounds. This measures the ink of those exact characters rather than the font's line
        // height.
        Path path = new Path();
        paint.getTextPath(text, 0, text.length(),0, 0, path);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        return rectF.height();
    }

}
