/*
 * Draws the touch crosshair and value label over the profit-loss history chart. When the base
 * touch view asks for touch lines, the code takes the plotted points and history from the gesture
 * callback and clamps the touch x into the gesture rectangle. It then picks the first point within
 * half a step of that x and draws a vertical and a horizontal line through it, plus a dot. A label
 * box shows that point's date and cumulative profit or loss. The label sits at the right edge when
 * the touched point is in the left half of the points, and at the left edge otherwise. The value
 * is masked while the privacy flag is on.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitloss2.v2.data.HistoryData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class ProfitLossStaticHistoryGraphicTouchView extends QQStockBaseTouchView {
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //线画笔
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * These three colors are read once, when the class is first initialized.
     */
    private static final int TOUCH_LINE_COLOR = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private static final int LABEL_BG_COLOR = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private static final int LABEL_TEXT_COLOR = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);

    public ProfitLossStaticHistoryGraphicTouchView(Context context) {
        super(context);
    }

    public ProfitLossStaticHistoryGraphicTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfitLossStaticHistoryGraphicTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawTouchLines(Canvas canvas) {
        //画线
        // init
        linePaint.setColor(TOUCH_LINE_COLOR);
        // Paint settings carry over between calls, so color and stroke width are reset at the
        // start of every draw. An earlier call may have left the width at 6 and the style at FILL.
        linePaint.setStrokeWidth(2);

        // With no callback, or with data that is not ProfitLossHistoryDrawData, nothing is drawn.
        // This is the state before the chart finishes its first polyline.
        if (mGestureRectCallback == null || mGestureRectCallback.getGraphData() == null
                || !(mGestureRectCallback.getGraphData() instanceof ProfitLossHistoryDrawData)) {
            return;
        }

        ProfitLossHistoryDrawData drawData = (ProfitLossHistoryDrawData)mGestureRectCallback.getGraphData();

        // draw
        // 触屏x与拖动矩阵的y坐标
        Rect rect = mGestureRectCallback.getGestureRect();
        // The clamp writes back into mPosX, so a touch left or right of the chart snaps to its
        // edge.
        if (mPosX < rect.left) mPosX = rect.left;
        if (mPosX > rect.right) mPosX = rect.right;
        List<PointF> points = drawData.points;

        // At least two points are needed to measure the spacing used for hit testing.
        if (points.size() <2) {
            return;
        }

        // 点之间的x跨度的一半，用来计算触摸的是第几个点
        float gap2 = (points.get(1).x - points.get(0).x) / 2;

        // Spacing is taken from the first two points only, so the points are treated as evenly
        // spaced. For example, points at x=100 and x=140 give a half-gap of 20, and a touch at
        // x=125 matches the second point (120 to 160). At a shared boundary such as x=120 the
        // first point wins, because the loop returns on the first match.
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            if (mPosX >= point.x - gap2 && mPosX <= point.x + gap2) {
                //竖线
                canvas.drawLine(point.x, rect.top, point.x, rect.bottom, linePaint);
                //横线
                canvas.drawLine(rect.left, point.y, rect.right, point.y, linePaint);

                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setStrokeWidth(6f);
                linePaint.setColor(TOUCH_LINE_COLOR);
                canvas.drawCircle(point.x, point.y, 6f, linePaint);

                boolean isRight = true;
                // The label goes on the side away from the touched point. With 6 points, i=2 gives
                // 4<6 and a label on the right, while i=3 gives 6>=6 and a label on the left.
                if (2 * i >= points.size()) {
                    isRight = false;
                }

                try {
                    // Points map to the tail of mHistoryDatas; for example, 10 history entries and
                    // 6 points put point 0 at entry 4. Any exception while fetching or drawing is
                    // logged, and only the label is skipped.
                    int historyIndex = drawData.historyData.mHistoryDatas.size() -
                            points.size() + i;
                    drawLabel(canvas, rect, drawData.historyData.mHistoryDatas.get(historyIndex), isRight);
                } catch (Exception e) {
                    QLog.de("ProfitLossStaticHistory", "" +
                            "drawTouchLabelContent cause exception!!!");
                }
                // Only the first matching point is drawn in each frame.
                return;
            }
        }
    }

    private void drawLabel(Canvas canvas, Rect rect, HistoryData historyData, boolean isRight) {
        // init
        textPaint.setTextSize(22);
        textPaint.setColor(LABEL_TEXT_COLOR);
        linePaint.setColor(LABEL_BG_COLOR);

        // 长度 = 宽泛的String * 2 + 两个margin间距
        String str = "这是最长Str";
        // Width is twice the measured width of the sample string plus 20 px on each side, leaving
        // room for a title and a value side by side.
        float label_width = textPaint.measureText(str) * 2 + 20 + 20;

        // 高度= 标题高度 + 两个标题和内容之间的margin间距
        Rect r = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), r);
        // Height holds two text rows of height h, with 14 px between them and 20 px above and
        // below. The baselines below use the same numbers: top+20+h for the first row and
        // top+20+h+14+h for the second.
        float label_height = r.height() * 2 + 14 + 40;

        // draw
        RectF rectF = new RectF();
        if (isRight) {
            rectF.right = rect.right;
            rectF.left = rect.right - label_width;
            rectF.top = rect.top;
            rectF.bottom = rect.top + label_height;
        } else {
            rectF.right = rect.left + label_width;
            rectF.left = rect.left;
            rectF.top = rect.top;
            rectF.bottom = rect.top + label_height;
        }
        canvas.drawRect(rectF, linePaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("时间", rectF.left + 10, rectF.top + 20 + r.height(), textPaint);
        canvas.drawText("累计盈亏", rectF.left + 10, rectF.top + 20 + r.height() + 14 +
                r.height(), textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(historyData.getmDate(), rectF.right - 10, rectF.top + 20 + r.height(), textPaint);
        // The value color follows the sign of the sum. In privacy mode the plain label color is
        // used instead, matching the masked "***" text.
        int color = TextViewUtil.getColorByValue(historyData.getmSum().getPolar());
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            textPaint.setColor(LABEL_TEXT_COLOR);
        } else {
            textPaint.setColor(color);
        }
        canvas.drawText(formatValue(historyData.getmSum()), rectF.right - 10, rectF.top + 20 + r.height() + 14 +
                r.height(), textPaint);
    }

    /**
     * Returns "***" in privacy mode and "--" for null. Otherwise it returns the number's text,
     * with a leading "+" when the value is positive. If toString throws, "--" is kept, because res
     * is only reassigned after the call succeeds.
     */
    private String formatValue(TNumber number) {
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            return "***";
        }

        String res = "--";
        try {
            if (number != null) {
                res = number.toString();
                if (number.getPolar() > 0) {
                    res = "+" + res;
                }
            }
        } catch (Exception e) {
            QLog.de("ProfitLossStaticHistory",
                    "formatProfitLossValue in ProfitLossStaticHistoryGraphicTouchView cause exception!");
        }
        return res;
    }

    @Override
    public String getCurrentTaskName() {
        return "profit_loss_bar_line_touch_line_time";
    }
}
