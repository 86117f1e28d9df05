/*
 * Y-axis renderer whose label override draws each label in text sized by Utils.a(9f), with its
 * baseline pulled inside a band set 5 percent of j() in from h() and e().
 */
package com.tencent.portfolio.market.ui;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class HsDaPanAnalysisChartYAxisRender extends YAxisRenderer {
    public HsDaPanAnalysisChartYAxisRender(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected void a(Canvas c, float x, float[] positions, float offset) {
        // 绘制标签
        int from = g.I() ? 0 : 1;
        int to = g.H() ? g.d : g.d - 1;
        // 绘制文本大小
        d.setTextSize(Utils.a(9f));
        // 靠顶部或者底部
        float offsetTopAndBottom = mViewPortHandler.j() * 0.05f;
        float textHeight = Utils.b(d, "A");
        float topMax     = mViewPortHandler.h() - offsetTopAndBottom + (textHeight / 2f);
        float bottomMin  = mViewPortHandler.e()   + (textHeight / 2f) + offsetTopAndBottom;
        float offsetY    = offset - offsetTopAndBottom;
        for (int i = from; i < to; i++) {
            String text = g.d(i);
            float positionOffset = positions[i * 2 + 1] + offsetY;
            // Taking min and then max clamps the baseline between bottomMin and topMax. For
            // example, e=0, h=200, j=200 and a text height of 10 give a band offset of 10, so y
            // stays within 15..195.
            positionOffset = Math.max(Math.min(positionOffset , topMax) , bottomMin);
            c.drawText(text, x, positionOffset, d);
        }
    }
}
