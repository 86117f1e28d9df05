/*
 * Draws three rows, each with a caption, a horizontal bar and a right-aligned percent change: the
 * stock's name, its industry board and the index. The bars' lengths are in proportion to each
 * row's absolute change, with the largest of the three filling the full bar width.
 * setHsQuoteChangeData takes the last ZdfLine entry, stores the three changes and their length
 * ratios, and invalidates. onDraw then lays out the rows from the measured height and draws
 * captions, then bars. Text and bar colors follow the sign of each change, and the rise and
 * decline colors swap when the show mode is not 0.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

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
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

import java.text.DecimalFormat;

public class DiagnosisQuoteChangeBarView extends View {

    /**
     * In dp; reduced once in initPaints on small screens and converted to pixels each time it is
     * applied.
     */
    private float textSize = 14;// dp

    private TextPaint textPaint;// 文字

    private Paint barPaint;//柱子

    private HSDiagnosisTechnologyData techData;// 数据

    private BaseStockData stockData;

    /**
     * Static final, so resolved once when the class loads; later skin changes do not alter this
     * color or borderColor.
     */
    private static final int labelColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_label_text_color);

    private double changeOne;

    private double changeTwo;

    private double changeThree;

    /**
     * Ratios from 0 to 1 of the largest absolute change, set by updateChangeValues.
     */
    private double barLenOne;// 柱子的长度比例

    private double barLenTwo;

    private double barLenThree;

    /**
     * Bottom of each row; text baselines sit 20px above it and bars end 24px above it.
     */
    private float rowYOne;// 数值的文字的Y值

    private float rowYTwo;

    private float rowYThree;

    private float topY;

    private Rect textBounds = new Rect();//用于获取文本框像素边界(测量)

    private static final int borderColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);

    public DiagnosisQuoteChangeBarView(Context context) {
        super(context);
        initPaints();
    }

    public DiagnosisQuoteChangeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DiagnosisQuoteChangeBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * A null argument is ignored, so the previous values stay on screen.
     */
    public void setHsQuoteChangeData(HSDiagnosisTechnologyData hsQuoteChangeData) {
        if (hsQuoteChangeData != null) {
            this.techData = hsQuoteChangeData;
            updateChangeValues();
            this.invalidate();
        }
    }

    /**
     * Only stored; the name appears on the next redraw because no invalidate is issued here.
     */
    public void setCurrentBaseStockData(BaseStockData currentBaseStockData) {
        if (currentBaseStockData != null) {
            this.stockData = currentBaseStockData;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int vw = getMeasuredWidth();
        int vh = getMeasuredHeight();

        // Recomputed every draw, so the rows follow height changes without extra layout code.
        layoutRows(vh);
        drawLabels(canvas, vw);
        drawBars(canvas, vw, vh);
    }

    private void initPaints() {
        //设置字体尺寸
        if (JarEnv.sScreenWidth != 0.0F && JarEnv.sScreenWidth < 1000) {//判断为小屏手机
            textSize = textSize / 1.32f;//标准化大小
        }

        //文字画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(JarEnv.dip2pix(textSize));
        textPaint.setTextAlign(Paint.Align.LEFT);

        //边缘线
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(borderColor);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeWidth(2.0f);
    }

    /**
     * 布局的行的位置坐标
     */
    private void layoutRows(int height) {
        // e.g. height 300 gives rowH 100, so the rows end at 100, 200 and 300.
        topY = 0;
        rowYThree = height;
        float rowH = (rowYThree - topY) / 3.0f;//3行
        rowYOne = rowH * 1.0f + topY;
        rowYTwo = rowH * 2.0f + topY;
    }

    /**
     * Width fractions: bars start at 18.75% and may span 62.5%, ending by 81.25%. The last 18.75%
     * holds the percent text, so 0.1875 + 0.625 + 0.1875 fill the width.
     */
    private float getPartOnePercent() {
        return 0.1875f;
    }

    private float getPartTwoTotalPercent() {
        return 0.8125f;//不包括左右留白的区域
    }

    private float getPartThreeRealPercent() {
        return 0.1875f;
    }

    private float getPartTwoRealPercent() {
        return 0.625f;
    }

    /**
     * 绘制Labels
     *
     * @param canvas     画布
     * @param viewWidth  视图宽度
     */
    private void drawLabels(Canvas canvas, int viewWidth) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(JarEnv.dip2pix(textSize));
        textPaint.setColor(labelColor);

        canvas.drawText(getStockNameInfo(), 0, rowYOne - 20, textPaint);
        canvas.drawText("所属行业", 0, rowYTwo - 20, textPaint);
        canvas.drawText("上证指数", 0, rowYThree - 20, textPaint);


        /*-----------------------百分数值-----------------------*/
        //右对齐
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // e.g. width 400 gives 75, minus 10, so the percent text must be narrower than 65px.
        float maxWidth = viewWidth * getPartThreeRealPercent();
        maxWidth -= 10;

        textPaint.setColor(colorForChange(changeOne));
        String zdf = formatPercent(changeOne, true);
        // Right-aligned at 10px in from the view's right edge, matching the 10px taken off
        // maxWidth.
        drawFittedText(canvas, maxWidth, zdf, rowYOne - 20, viewWidth - 10);

        textPaint.setColor(colorForChange(changeTwo));
        zdf = formatPercent(changeTwo, true);
        drawFittedText(canvas, maxWidth, zdf, rowYTwo - 20, viewWidth - 10);

        textPaint.setColor(colorForChange(changeThree));
        zdf = formatPercent(changeThree, true);
        drawFittedText(canvas, maxWidth, zdf, rowYThree - 20, viewWidth - 10);
    }

    /**
     * Starts from the full size on every call and lowers the size by 1px until the text is
     * narrower than maxWidth. The paint is left at the reduced size, which drawLabels resets on
     * the next draw.
     */
    private void drawFittedText(Canvas canvas, float maxWidth, String text, float yPos, float x) {
        //放不下时缩小
        int textSizeDp = JarEnv.dip2pix(textSize);
        textPaint.setTextSize(textSizeDp);
        while ( textPaint.measureText(text) >= maxWidth )
            textPaint.setTextSize(--textSizeDp);

        canvas.drawText(text, x, yPos, textPaint);
    }

    /**
     * The floor of Double.MIN_VALUE keeps the divisor above zero; if all three changes are 0,
     * every ratio becomes 0. e.g. 2, -4 and 1 give 4, so the ratios are 0.5, 1 and 0.25.
     */
    private double maxAbs(double one, double two, double three) {
        double result = (Math.abs(one) > Double.MIN_VALUE) ? Math.abs(one) : Double.MIN_VALUE;
        result = (Math.abs(two) > result) ? Math.abs(two) : result;
        result = (Math.abs(three) > result) ? Math.abs(three) : result;

        return result;
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros; e.g. 1.5 gives "+1.5%", -0.333
     * gives "-0.33%" and 0 gives "0%" with no plus sign.
     */
    private String formatPercent(double value, boolean issigne) {
        String result = null;

        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            result = decimalFormat.format(value);
            if (value > 0 && issigne == true) {
                result = "+" + result;
            }
            result = result + "%";
        } catch (Exception e) {
            QLog.de("QuoteChangeBarView", "formatZdfValue in DiagnosisQuoteChangeBarView cause exception!");
            result = "";
        }

        return result;
    }

    /**
     * Changes within ±0.001 use the flat color. In show mode 0 a rise gets the rise color and a
     * fall the decline color; any other mode swaps them. The color = color branches keep the rise
     * color.
     */
    private int colorForChange(double interval) {
        int color = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_rise_text_color);
        int color1 = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_decline_text_color);
        int colorTemp = DesignSpecificationColorUtil.getColor(TPColor.Ping);

        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
            if (interval > 0.001) {
                color = color1;
            } else if (interval < -0.001) {
                color = color;
            } else {
                color = colorTemp;
            }
        } else {
            if (interval > 0.001) {
                color = color;
            } else if (interval < -0.001) {
                color = color1;
            } else {
                color = colorTemp;
            }
        }
        return color;
    }

    /**
     * Same choice as colorForChange, but with a ±0.00001 threshold. A change of 0.0005 therefore
     * gets flat-colored text but a rise or decline colored bar.
     */
    private int barColor(double interval) {
        int color = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_rise_bar_color);
        int color1 = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_decline_bar_color);
        int colorTemp = DesignSpecificationColorUtil.getColor(TPColor.Ping);

        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
            if (interval > 0.00001) {
                color = color1;
            } else if (interval < -0.00001) {
                color = color;
            } else {
                color = colorTemp;
            }
        } else {
            if (interval > 0.00001) {
                color = color;
            } else if (interval < -0.00001) {
                color = color1;
            } else {
                color = colorTemp;
            }
        }
        return color;
    }

    private void drawBars(Canvas canvas, int viewWidth, int viewHeight) {
        float strokeWidth = JarEnv.dip2pix(3.0f);

        barPaint.setColor(barColor(changeOne));
        //第一根
        RectF oneRect = new RectF();
        // e.g. width 400 and ratio 0.5 give left 75 and right 75 + 250 × 0.5 = 200.
        oneRect.left = getPartOnePercent() * viewWidth;
        // The ratios come from Math.abs, so the else branch, which draws a zero-length bar, is
        // reached only for NaN.
        if (barLenOne >= 0) {
            oneRect.right = getPartOnePercent() * viewWidth + (float)(getPartTwoRealPercent() * viewWidth * barLenOne);
        } else {
            oneRect.right = getPartOnePercent() * viewWidth + (float)(getPartTwoRealPercent() * viewWidth * 0);
        }

        // The bar ends 24px above the row bottom, 4px above the text baseline, so it sits just
        // over the text line.
        oneRect.bottom = rowYOne - 24;
        // strokeWidth is already in pixels, so the bar is 3dp thick.
        oneRect.top = oneRect.bottom - strokeWidth;
        canvas.drawRect(oneRect, barPaint);

        barPaint.setColor(barColor(changeTwo));
        //第二根
        RectF twoRect = new RectF();
        twoRect.left = getPartOnePercent() * viewWidth;
        if (barLenTwo >= 0) {
            twoRect.right = getPartOnePercent() * viewWidth + (float)(getPartTwoRealPercent() * viewWidth * barLenTwo);
        } else {
            twoRect.right = getPartOnePercent() * viewWidth + (float)(getPartTwoRealPercent() * viewWidth * 0);
        }
        twoRect.bottom = rowYTwo - 24;
        twoRect.top = twoRect.bottom - strokeWidth;
        canvas.drawRect(twoRect, barPaint);

        barPaint.setColor(barColor(changeThree));
        //第三根
        RectF threeRect = new RectF();
        threeRect.left = getPartOnePercent() * viewWidth;
        if (barLenThree >= 0) {
            threeRect.right = getPartOnePercent() * viewWidth + (float)(getPartTwoRealPercent() * viewWidth * barLenThree);
        } else {
            threeRect.right = getPartOnePercent() * viewWidth + (float)(getPartTwoRealPercent() * viewWidth * 0);
        }

        threeRect.bottom = rowYThree - 24;
        threeRect.top = threeRect.bottom - strokeWidth;
        canvas.drawRect(threeRect, barPaint);
    }

    /**
     * Returns an empty caption when no stock or name has been set.
     */
    private String getStockNameInfo() {
        String stockNameInfo = "";
        if (stockData != null && stockData.mStockName != null) {
            stockNameInfo = stockData.mStockName;
        }

        return stockNameInfo;
    }

    /**
     * Only the last ZdfLine entry is used. Fields one, two and three hold the stock, board and
     * market changes, matching the row captions. A null or empty list leaves the earlier values in
     * place.
     */
    private void updateChangeValues() {
        if (techData != null && techData.getZdfLine() != null && techData.getZdfLine().size() > 0) {
            HSDiagnosisTechnologyData.ZdfLineBean zdfLineBean = techData.getZdfLine().get(techData.getZdfLine().size() - 1);
            if (zdfLineBean != null) {
                changeOne = zdfLineBean.getStockZdf();
                changeThree = zdfLineBean.getMarketZdf();
                changeTwo = zdfLineBean.getBoardZdf();

                double maxChange = maxAbs(changeOne, changeTwo, changeThree);

                barLenOne = Math.abs(changeOne / maxChange);
                barLenThree = Math.abs(changeThree / maxChange);
                barLenTwo = Math.abs(changeTwo / maxChange);
            }
        }
    }
}
