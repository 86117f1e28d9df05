/*
 * Draws today's money flow for one stock as four labelled horizontal bars (super-large, large,
 * medium and small orders), each with a signed amount. setFundFlowData parses the four flow
 * strings, scales each against the largest absolute flow into a 0..1 ratio and requests a redraw.
 * onDraw then works in a fixed order: layoutRows derives four row baselines from the measured
 * height, drawLabels paints group labels, brackets, order-size names and amounts in the left half,
 * and drawBars paints bars from the horizontal centre rightwards. Bar and amount colours follow
 * the value's sign and the app-wide show mode.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.text.DecimalFormat;

/**
 * 沪深股票详情页资金流向
 */

public class HsTodayMoneyFlowBarView extends View {

    /**
     * Raw flows as parsed in setFundFlowData; the sign picks the colour and whether a "+" is
     * prefixed.
     */
    private double mainValue;
    private double largeValue;
    private double mediumValue;
    private double smallValue;
    /**
     * Each ratio is |value| divided by the largest absolute flow, so the largest is 1.0; for
     * example main -300, large 150, medium 50 and small 100 give 1.0, 0.5, about 0.17 and about
     * 0.33.
     */
    private double mainRatio;
    private double largeRatio;
    private double mediumRatio;
    private double smallRatio;
    /**
     * Measured size recorded on every onDraw.
     */
    private int viewWidth;
    private int viewHeight;
    // 左侧文字的颜色
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_circular_map_label_text_color);
    // 单类型文字及括线的颜色
    private int valueTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_text_color2);
    // 边框颜色
    private int borderLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
    /**
     * Sizes in dp, converted with JarEnv.dip2pix whenever they are applied to the paint.
     */
    private float labelTextSize = 14.0f;
    private float valueTextSize = 13.0f;
    private TextPaint textPaint;
    private Paint barPaint;
    /**
     * Pixel baselines for the four rows, recomputed by layoutRows on every draw.
     */
    private float topMargin;
    private float row1Y;
    private float row2Y;
    private float row3Y;
    private float row4Y;
    private Rect gestureRect = new Rect();

    public HsTodayMoneyFlowBarView(Context context) {
        super(context);
        // Every constructor calls initPaints, so both paints exist before the first onDraw.
        initPaints();
    }

    public HsTodayMoneyFlowBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HsTodayMoneyFlowBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        viewWidth = w;
        viewHeight = h;
        // Must run before drawLabels and drawBars, because both read the row positions it sets.
        layoutRows(h);
        drawLabels(canvas, w);
        drawBars(canvas, w, h);
    }

    // 设置今日资金流向数据并重绘
    public void setFundFlowData(HSFundListItem.TodayFundFlowBean todayListModel) {
        try {
            // If any parse throws, fields assigned before it keep their new values, the ratios
            // keep their old ones and invalidate is skipped.
            mainValue = TPDouble.parseDouble(todayListModel.getSuperFlow());
            largeValue = TPDouble.parseDouble(todayListModel.getBigFlow());
            mediumValue = TPDouble.parseDouble(todayListModel.getNormalFlow());
            smallValue = TPDouble.parseDouble(todayListModel.getSmallFlow());
            // When all four flows are zero the divisor is Double.MIN_VALUE rather than zero, so
            // every ratio becomes 0 and no NaN reaches drawBars.
            double maxVal = maxAbsValue(mainValue, largeValue, mediumValue, smallValue);
            mainRatio = Math.abs(mainValue / maxVal);
            largeRatio = Math.abs(largeValue / maxVal);
            mediumRatio = Math.abs(mediumValue / maxVal);
            smallRatio = Math.abs(smallValue / maxVal);
            invalidate();
        } catch (Exception e) {
            QLog.e("HsTodayMoneyFlowBarView", "seBigMiddleSmallImageValue: cause exception!!!");
        }
    }

    private void initPaints() {
        // On screens under 1000 px wide both sizes shrink once per instance, for example 14 dp to
        // about 10.6 dp and 13 dp to about 9.8 dp.
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            labelTextSize /= 1.32f;
            valueTextSize /= 1.32f;
        }
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(labelTextColor);
        textPaint.setTextSize(JarEnv.dip2pix(labelTextSize));
        textPaint.setTextAlign(Paint.Align.LEFT);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(borderLineColor);
        barPaint.setStyle(Paint.Style.FILL);
        // drawLabels later sets the width to 1 and replaces the colour before every use.
        barPaint.setStrokeWidth(2);
    }

    /**
     * Rows are spread evenly, and the third row gets an extra 10 px to open a gap between the two
     * groups; with h = 210, row4Y is 200, the spacing is 45, and rows 1 to 3 land at 55, 100 and
     * 155.
     */
    private void layoutRows(int h) {
        topMargin = 10;
        row4Y = h - 10;
        float rowSpacing = (row4Y - topMargin - 10) / 4f;
        row1Y = topMargin + 1 * rowSpacing;
        row2Y = topMargin + 2 * rowSpacing;
        row3Y = topMargin + 3 * rowSpacing + 10;
    }

    private void drawLabels(Canvas canvas, int w) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(JarEnv.dip2pix(labelTextSize));
        textPaint.setColor(labelTextColor);

        String mainText = "主力";
        String smallText = "散户";
        // The group labels sit on rows 1 and 3, pushed down by half the text height.
        canvas.drawText(mainText, 0, row1Y + JarEnv.dip2pix(labelTextSize) / 2f, textPaint);
        canvas.drawText(smallText, 0, row3Y + JarEnv.dip2pix(labelTextSize) / 2f, textPaint);
        float mainWidth = textPaint.measureText(mainText);

        // The bracket line sits 10 dp right of the first group label's width.
        float barLeft = mainWidth + 0 + JarEnv.dip2pix(10);
        float dotX = barLeft;
        barPaint.setColor(valueTextColor);
        barPaint.setStrokeWidth(1);

        // Each bracket is a vertical line from just above one row's text to just above the next
        // row's, with 9 dp ticks at both ends; labelTextSize is added here as plain pixels.
        float topStart = row1Y - 20 - labelTextSize;
        float topEnd = row2Y - 20 - labelTextSize / 2f;
        float bottomStart = row3Y - 20 - labelTextSize;
        float bottomEnd = row4Y - 20 - labelTextSize / 2f;
        canvas.drawLine(dotX, topStart, dotX, topEnd, barPaint);
        canvas.drawLine(dotX, bottomStart, dotX, bottomEnd, barPaint);
        canvas.drawLine(dotX, topEnd, dotX + JarEnv.dip2pix(9), topEnd, barPaint);
        canvas.drawLine(dotX, bottomEnd, dotX + JarEnv.dip2pix(9), bottomEnd, barPaint);
        canvas.drawLine(dotX, topStart, dotX + JarEnv.dip2pix(9), topStart, barPaint);
        canvas.drawLine(dotX, bottomStart, dotX + JarEnv.dip2pix(9), bottomStart, barPaint);
        // Order-size names start 19 dp past the bracket line, the 9 dp tick plus a 10 dp gap.
        float labelStartX = dotX + (JarEnv.dip2pix(10) + JarEnv.dip2pix(9));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(JarEnv.dip2pix(labelTextSize));
        textPaint.setColor(valueTextColor);
        canvas.drawText("超大单", labelStartX, row1Y - 20, textPaint);
        canvas.drawText("大单", labelStartX, row2Y - 20, textPaint);
        canvas.drawText("中单", labelStartX, row3Y - 20, textPaint);
        canvas.drawText("小单", labelStartX, row4Y - 20, textPaint);

        String dashStartStr = "超大单";
        float dashStartX = labelStartX;
        float dashStartWidth = textPaint.measureText(dashStartStr);
        // Amounts are right-aligned 8 dp left of the centre; the room for them runs from the end
        // of the widest name, measured at label size, to that edge and is shared by all four rows.
        float dashEndX = (float) w / 2 - JarEnv.dip2pix(8);
        float dashWidth = dashEndX - (dashStartX + dashStartWidth);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(pickColor(mainValue, true));
        // The upper group uses the strong colours and the lower group the weaker ones; every
        // amount is formatted with a "+" for positive values.
        drawFittedText(canvas, dashWidth, formatMoney(mainValue, true), row1Y - 20, dashEndX);

        textPaint.setColor(pickColor(largeValue, true));
        drawFittedText(canvas, dashWidth, formatMoney(largeValue, true), row2Y - 20, dashEndX);

        textPaint.setColor(pickColor(mediumValue, false));
        drawFittedText(canvas, dashWidth, formatMoney(mediumValue, true), row3Y - 20, dashEndX);

        textPaint.setColor(pickColor(smallValue, false));
        drawFittedText(canvas, dashWidth, formatMoney(smallValue, true), row4Y - 20, dashEndX);
    }

    private void drawFittedText(Canvas canvas, float availableWidth, String text, float row1Y, float valueRightXStart) {
        // Each call restarts from the full value size, so shrinking one row does not carry over to
        // the next.
        int textSize = JarEnv.dip2pix(valueTextSize);
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(text);

        // Shrinks the value text one pixel at a time until it is narrower than the room left of
        // the centre line. It stops at size zero, since a very narrow view can leave a width of
        // zero or less that no text size can satisfy.
        while (textWidth >= availableWidth && textSize > 0){
            textSize--;
            textPaint.setTextSize(textSize);
            textWidth = textPaint.measureText(text);
        }
        canvas.drawText(text, valueRightXStart, row1Y, textPaint);
    }

    private double maxAbsValue(double v1, double v2, double v3, double v4) {
        // Double.MIN_VALUE is the smallest positive double, so the result is always positive; NaN
        // inputs fail every comparison and are ignored.
        double max = Double.MIN_VALUE;
        if (Math.abs(v1) > max) {
            max = Math.abs(v1);
        }
        if (Math.abs(v2) > max) {
            max = Math.abs(v2);
        }
        if (Math.abs(v3) > max) {
            max = Math.abs(v3);
        }
        if (Math.abs(v4) > max) {
            max = Math.abs(v4);
        }
        return max;
    }

    private String formatMoney(double value, boolean isPlus) {
        try {
            // Converts to units of ten thousand with at most one decimal; 1234567 becomes
            // "+123.5", -50000 becomes "-5" and 0 becomes "0" with no sign.
            DecimalFormat format = new DecimalFormat("0.#");
            String formattedString = format.format(value / 10000.0);
            if (value > 0.0 && isPlus) {
                return "+" + formattedString;
            } else {
                return formattedString;
            }
        } catch (Exception e){
            QLog.de("HsTodayMoneyFlowBarView","formatMoney in TodayMoneyFlowMainView cause exception!");
            return "";
        }
    }

    private int pickColor(double value, boolean useStrongColor) {
        int redColor = useStrongColor
                ? SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_red_color)
                : SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_red_color);
        int greenColor = useStrongColor
                ? SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_top_green_color)
                : SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_bottom_green_color);
        int neutralColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);

        // Show mode 0 paints inflows red and outflows green; any other mode swaps them, and values
        // within ±1e-5 get the neutral colour.
        boolean isRedMode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        if (isRedMode) {
            if (value > 1e-5) {
                return redColor;
            }
            if (value < -1e-5) {
                return greenColor;
            }
        } else {
            if (value > 1e-5) {
                return greenColor;
            }
            if (value < -1e-5) {
                return redColor;
            }
        }

        return neutralColor;
    }

    private void drawBars(Canvas canvas, int w, int h) {

        barPaint.setColor(pickColor(mainValue, true));
        RectF rectF_1 = new RectF();
        // Bars start at the centre and are 15 dp tall with their bottom 16 px above the row line.
        // Length is half the width times the ratio, but never under 5 percent of it, so tiny or
        // zero flows still show; with w = 600, a ratio of 0.5 gives 150 px and 0.01 gives 15 px.
        rectF_1.left = w / 2f;
        rectF_1.bottom = row1Y - 16;
        float rectLength_1 = mainRatio >= 0.05f ? (float) (w / 2 * mainRatio) : (w / 2) * 0.05f;
        rectF_1.right = rectF_1.left + rectLength_1;
        rectF_1.top = rectF_1.bottom - JarEnv.dip2pix(15);
        canvas.drawRect(rectF_1, barPaint);

        barPaint.setColor(pickColor(largeValue, true));
        RectF rectF_2 = new RectF();
        rectF_2.left = w / 2f;
        rectF_2.bottom = row2Y - 16;
        float rectLength_2 = largeRatio >= 0.05f ? (float) (w / 2 * largeRatio) : (w / 2) * 0.05f;
        rectF_2.right = rectF_2.left + rectLength_2;
        rectF_2.top = rectF_2.bottom - JarEnv.dip2pix(15);
        canvas.drawRect(rectF_2, barPaint);

        barPaint.setColor(pickColor(mediumValue, false));
        RectF rectF_3 = new RectF();
        rectF_3.left = w / 2f;
        rectF_3.bottom = row3Y - 16;
        float rectLength_3 = mediumRatio >= 0.05f ? (float) (w / 2 * mediumRatio) : (w / 2) * 0.05f;
        rectF_3.right = rectF_3.left + rectLength_3;
        rectF_3.top = rectF_3.bottom - JarEnv.dip2pix(15);
        canvas.drawRect(rectF_3, barPaint);

        barPaint.setColor(pickColor(smallValue, false));
        RectF rectF_4 = new RectF();
        rectF_4.left = w / 2f;
        rectF_4.bottom = row4Y - 16;
        // w / 2 is integer division, so an odd width such as 601 uses a half width of 300.
        float rectLength_4 = smallRatio >= 0.05f ? (float) ((w / 2) * smallRatio) : (w / 2) * 0.05f;
        rectF_4.right = rectF_4.left + rectLength_4;
        rectF_4.top = rectF_4.bottom - JarEnv.dip2pix(15);
        canvas.drawRect(rectF_4, barPaint);
    }

    /**
     * Returns the same Rect instance on every call, so callers share it.
     */
    public Rect getGestureRect() {
        return gestureRect;
    }

    /**
     * Only the cached colours change; the label and value colours take effect when drawLabels next
     * runs, and no redraw is requested here.
     */
    public void refreshColors() {
        labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_circular_map_label_text_color);
        valueTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_flow_toady_main_text_color2);
        borderLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
    }
}
