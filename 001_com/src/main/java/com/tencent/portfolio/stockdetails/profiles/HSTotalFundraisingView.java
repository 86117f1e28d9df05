/*
 * Draws a two-row horizontal bar chart comparing a cash-dividend amount (first row) with a
 * fundraising amount split into three stacked segments (second row). updateValue parses the four
 * amounts, scales them against the larger row and hands the fractions to drawData, which stores
 * them, formats the two amount labels and calls invalidate. onDraw then reads that stored state
 * with the size cached by onSizeChanged. Both row labels are always drawn, but the bars and
 * amounts only appear once every ratio and value has been set.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumberFormatUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 总融资的柱状图
 */
public class HSTotalFundraisingView extends View {
    private static final String  TAG = "HSTotalFundraisingView";
    // 未设置数据时的标记值
    private static final double  NOT_EXIST = -1.0;
    // 上下间隔
    private static final int     DRAW_TEXT_DISTANCE = 20;
    // 文字和图标的间隔
    private static final int     DRAW_IMAGE_DISTANCE = 40;
    // 文字和图标的最小间隔
    private static final int     DRAW_IMAGE_MIN_DISTANCE = 30;
    // 金额文字宽度的附加余量
    private static final int     DRAW_TEXT_MAX_FIX_DISTANCE = 7;
    private static final String  FUNDING_FIRST                      = "派现";
    private static final String  FUNDING_SECOND                     = "募资";
    /**
     * Fractions of the bar area, set only by drawData; ratio1 is the first row's bar, and ratio3,
     * ratio2, ratio4 fill the second row left to right in that order, not in numeric order.
     */
    private double          ratio1 = NOT_EXIST;
    private double          ratio2 = NOT_EXIST;
    private double          ratio3 = NOT_EXIST;
    private double          ratio4 = NOT_EXIST;
    /**
     * Raw amounts behind the two amount labels; here they only feed isDataValid and the formatted
     * texts.
     */
    private double          firstValue   = NOT_EXIST;
    private double          secondValue  = NOT_EXIST;
    /**
     * Bounds of the first row label, re-measured on every draw and used as the height of every bar
     * and the width of the label column.
     */
    private int              textHeight;
    private int              textWidth;
    /**
     * Cached by onSizeChanged; both stay 0 until the view is first laid out.
     */
    private int              width;
    private int              height;
    private Paint            rectPaint;
    private TextPaint        textPaint;
    /**
     * Kept as fields so onDraw refills the same four rectangles instead of allocating new ones on
     * each frame.
     */
    private RectF            bar1Rect;
    private RectF            bar3Rect;
    private RectF            bar2Rect;
    private RectF            bar4Rect;
    private String           firstAmountText;
    private String           secondAmountText;
    /**
     * All three constructors do the same setup, because onDraw needs the rectangles and both
     * paints to be non-null.
     */
    public HSTotalFundraisingView(Context context) {
        super(context);
        bar1Rect = new RectF();
        bar3Rect = new RectF();
        bar2Rect = new RectF();
        bar4Rect = new RectF();

        initPaints();
    }

    public HSTotalFundraisingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar1Rect = new RectF();
        bar3Rect = new RectF();
        bar2Rect = new RectF();
        bar4Rect = new RectF();

        initPaints();
    }

    public HSTotalFundraisingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bar1Rect = new RectF();
        bar3Rect = new RectF();
        bar2Rect = new RectF();
        bar4Rect = new RectF();

        initPaints();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Measured before anything is placed, because both baselines and the bar heights derive
        // from textHeight.
        measureLabel();
        // Reset on each pass because the previous pass ended with RIGHT alignment for the second
        // amount.
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Baselines sit 20 px above and 20 px plus one text height below the middle, e.g. height
        // 200 with textHeight 30 gives 80 and 150.
        final int drawTextVerticalCenterBaseY =
                height / 2 - DRAW_TEXT_DISTANCE;
        int drawTextX = 0;
        canvas.drawText(FUNDING_FIRST, drawTextX, drawTextVerticalCenterBaseY, textPaint);
        final int drawTextVerticalCenterBaseY2 =
                height / 2 + DRAW_TEXT_DISTANCE + textHeight;
        canvas.drawText(FUNDING_SECOND, drawTextX, drawTextVerticalCenterBaseY2, textPaint);
        // Skipped until drawData has replaced every NOT_EXIST marker, so before the first update
        // only the two labels show.
        if (isDataValid()) {
            double rectTotalWidth = 0;

            // 计算最大的都文字宽度
            int maxWidth = getMaxLabelWidth();

            // Space left for bars after the label column, the gaps and the widest amount text,
            // e.g. 600 - 50 - 30 - 40 - 100 = 380 px; a ratio of 1 fills all of it.
            rectTotalWidth = width - textWidth - 0 - DRAW_IMAGE_MIN_DISTANCE - DRAW_IMAGE_DISTANCE -
                    maxWidth;

            // Both rows start at the same x, one 30 px gap after the label column.
            int drawRectMoveX = drawTextX + textWidth + DRAW_IMAGE_MIN_DISTANCE;

            // 画派现矩形
            rectPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_fundraising_image_color1));
            double drawRect1Width = rectTotalWidth * ratio1;
            // A zero dividend still gets a 30 px stub, so the amount text does not sit against the
            // label; the second-row segments get no such minimum.
            if (drawRect1Width == 0) {
                drawRect1Width += DRAW_IMAGE_MIN_DISTANCE;
            }
            bar1Rect.left = (float) (drawRectMoveX);
            bar1Rect.top = drawTextVerticalCenterBaseY - textHeight;
            bar1Rect.bottom = drawTextVerticalCenterBaseY;
            bar1Rect.right = (float) (bar1Rect.left + drawRect1Width);
            canvas.drawRect(bar1Rect, rectPaint);
            // Amount text follows 40 px after the bar's right end, on the same baseline as the
            // bar's bottom.
            canvas.drawText(firstAmountText, bar1Rect.right + DRAW_IMAGE_DISTANCE, bar1Rect.bottom,
                    textPaint);

            // 画募资的第一段矩形
            rectPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_fundraising_image_color3));
            double drawRect3Width = rectTotalWidth * ratio3;
            bar2Rect.left = (float) (drawRectMoveX);
            bar2Rect.top = drawTextVerticalCenterBaseY2 - textHeight;
            bar2Rect.bottom = drawTextVerticalCenterBaseY2;
            bar2Rect.right = (float) (bar2Rect.left + drawRect3Width);
            canvas.drawRect(bar2Rect, rectPaint);
            // 画增发矩形

            rectPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_fundraising_image_color2));
            double drawRect2Width = rectTotalWidth * ratio2;
            // Each later segment starts where the previous one ended, so the second row reaches
            // ratio3 + ratio2 + ratio4 of the bar area.
            bar3Rect.left = (float) (bar2Rect.right);
            bar3Rect.top = drawTextVerticalCenterBaseY2 - textHeight;
            bar3Rect.bottom = drawTextVerticalCenterBaseY2;
            bar3Rect.right = (float) (bar3Rect.left + drawRect2Width);
            canvas.drawRect(bar3Rect, rectPaint);
            // 画配股矩形
            rectPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_fundraising_image_color4));
            double drawRect4Width = rectTotalWidth * ratio4;
            bar4Rect.left = (float) (bar3Rect.right);
            bar4Rect.top = drawTextVerticalCenterBaseY2 - textHeight;
            bar4Rect.bottom = drawTextVerticalCenterBaseY2;
            bar4Rect.right = (float) (bar4Rect.left + drawRect4Width);

            canvas.drawRect(bar4Rect, rectPaint);

            // 画第二个文字
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // The second amount is right-aligned to the view's right edge instead of following its
            // bar.
            canvas.drawText(secondAmountText, width - 0, bar4Rect.bottom, textPaint);

        }
    }


    /**
     * @param percent void
     * @Description: 更新值
     */
    public void updateValue(HSFundraisingPercent percent) {
        double dispatch;
        double additionalIssuance;
        double issued;
        double allotment;
        // Any parse failure or other exception leaves the previous ratios and texts untouched and
        // is only logged.
        try {
            dispatch = Double.valueOf(percent.getDispatch());
            additionalIssuance = Double.valueOf(percent.getAdditionalIssuance());
            issued = Double.valueOf(percent.getIssued());
            allotment = Double.valueOf(percent.getAllotment());
            double secondSum = additionalIssuance + issued + allotment;
            // Scaling against the larger row makes the longer row span the full bar area, e.g.
            // dispatch 50 and segments 20, 30, 50 give total 100, ratio1 0.5 and segments 0.2,
            // 0.3, 0.5.
            double total = Math.max(dispatch, secondSum);
            // With all amounts zero the divisor becomes 1, avoiding 0/0 so every ratio is 0.
            if (total == 0) {
                total = 1;
            }
            double d1 = dispatch / total;
            double d2 = additionalIssuance / total;
            double d3 = issued / total;
            double d4 = allotment / total;
            drawData(d1, d2, d3, d4, dispatch, secondSum);
        } catch (Exception e) {
            QLog.de(TAG, "updateValue: cause exception!!!");
        }
    }

    /**
     * Text size comes from a dimension resource and its color is read once here, while bar colors
     * are fetched on every draw.
     */
    private void initPaints() {
        // get the text size
        float fontSize = getResources().getDimension(R.dimen.stock_detail_hs_profile_draw_label_text_size);


        textPaint =
                new android.text.TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_draw_label_text_color));
        textPaint.setTextSize(fontSize);
        textPaint.setTextAlign(Paint.Align.LEFT);


        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);


    }

    /**
     * Only the first label is measured; the second label is assumed to fit the same box.
     */
    private void measureLabel() {
        Rect textRect = new Rect();
        textPaint.getTextBounds(FUNDING_FIRST, 0, FUNDING_FIRST.length(),
                textRect);
        textHeight = textRect.height();
        textWidth = textRect.width();
    }


    /**
     * A value that is exactly -1.0 counts as unset, so a ratio or amount computed as -1.0 also
     * hides the bars.
     */
    private boolean isDataValid() {
        return !(ratio1 == NOT_EXIST || ratio2 == NOT_EXIST || ratio3 == NOT_EXIST
                || ratio4 == NOT_EXIST || firstValue == NOT_EXIST || secondValue == NOT_EXIST);
    }


    /**
     * @return int
     * @Description: 获取下面2个文字的最大的宽度
     */
    private int getMaxLabelWidth() {
        int maxWidth = 0;
        // Returns 0 unless both amount texts are non-empty; otherwise it is the wider text plus a
        // 7 px margin.
        if (firstAmountText != null && firstAmountText.length() > 0 && secondAmountText != null &&
                secondAmountText.length() > 0) {
            Rect textRect = new Rect();
            textPaint.getTextBounds(firstAmountText, 0, firstAmountText.length(),
                    textRect);
            maxWidth = textRect.width() + DRAW_TEXT_MAX_FIX_DISTANCE;
            Rect textRect2 = new Rect();
            textPaint.getTextBounds(secondAmountText, 0,
                    secondAmountText.length(), textRect2);
            int width2 = textRect2.width() + DRAW_TEXT_MAX_FIX_DISTANCE;
            maxWidth = maxWidth > width2 ? maxWidth : width2;
        }
        return maxWidth;
    }


    /**
     * @param ratio1 第一总融资金额占比
     * @param ratio2 第二总融资金额占比
     * @param ratio3 第三总融资金额占比
     * @param ratio4 第四总融资金额占比
     *
     *               第一总融资金额占比,第二总融资金额,第三总融资金额,第四总融资金额
     * @Description: 接收数据
     */
    private void drawData(double ratio1, double ratio2, double ratio3, double ratio4, double
            firstValue, double secondValue) {
        // The ratios are stored before formatting, so they stay updated even if the label
        // formatting below throws.
        this.ratio1 = ratio1;
        this.ratio2 = ratio2;
        this.ratio3 = ratio3;
        this.ratio4 = ratio4;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        // If formatting throws, both texts keep their previous values, which are null before the
        // first successful update.
        try {
            firstAmountText =
                    TPNumberFormatUtil.amountConversion(this.firstValue) + "元";
            secondAmountText =
                    TPNumberFormatUtil.amountConversion(this.secondValue) + "元";
        } catch (Exception e) {
            QLog.de(TAG, "drawData: parser value cause exception!!!");
        }
        // Schedules onDraw so the new state is drawn.
        invalidate();
    }
}
