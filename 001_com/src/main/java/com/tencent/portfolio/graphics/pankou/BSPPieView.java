/*
 * Draws a three-slice pie of buy, sell and neutral counts straight onto the canvas, each with a
 * percentage label. Callers set the three counts through the setters; onDraw turns them into
 * shares of their sum and draws the buy, sell and remaining slices one after another, each
 * starting where the last ended. When the sum is zero it draws only an outlined circle with "0%".
 * Colours come from the skin and the rise/fall style helpers at draw time.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class BSPPieView extends View {

    /**
     * Raw counts; onDraw only uses their ratios to the sum, so their units do not matter.
     */
    private float buyCount = 0;
    private float saleCount = 0;
    private float peaceCount = 0;
    private int valueColor;
    private int middleColor;

    /**
     * Starting label size in pixels; onDraw may shrink a local copy of it but never this field.
     */
    private int textSize = 25;

    public BSPPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the value and does not redraw, so the caller has to invalidate the view for the
     * change to show.
     */
    public void setBuyCount(float buyCount) {
        this.buyCount = buyCount;
    }

    public void setSaleCount(float saleCount) {
        this.saleCount = saleCount;
    }

    public void setPeaceCount(float peaceCount) {
        this.peaceCount = peaceCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 设置饼图的数据及颜色
         */
        valueColor = SkinResourcesUtils.getColor(R.color.stock_graph_dadan_value_color);
        middleColor = SkinResourcesUtils.getColor(R.color.stock_graph_dadan_graph_middle_color);
        float total = buyCount + saleCount + peaceCount;
        // A zero sum would make every rate below a division by zero, so this case draws a
        // placeholder and returns early.
        if (total == 0) {
            int viewWidth = this.getWidth();
            int viewHeight = this.getHeight();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int centerX = viewWidth / 2;
            int centerY = viewHeight / 2;
            int radius = centerX > centerY ? centerY : centerX;
            // radius is an int, so the compound multiply truncates: a 200x100 view gives centers
            // 100 and 50, radius 50, then 42.5 becomes 42.
            radius *= .85F;

            paint.setColor(middleColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX, centerY, radius, paint);

            paint.setTextSize(textSize);
            String percentValue = "0%";
            float textStartX = centerX - paint.measureText(percentValue) / 2F;
            // textSize / 2 is integer division and moves the baseline down so the text sits
            // roughly centred on centerY.
            float textStartY = centerY + textSize / 2;
            paint.setColor(valueColor);
            canvas.drawText(percentValue, textStartX, textStartY, paint);
            return;
        }

        /**
         * 获取整个View的宽高及中心坐标
         */
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        int radius = centerX > centerY ? centerY : centerX;
        radius *= .85F;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //textSize微调到最适合大小
        int textSize = this.textSize;
        paint.setTextSize(textSize);
        // Labels must fit inside two thirds of the diameter: radius 42 gives about 28 px, and the
        // loop below shrinks the size one step at a time until "99%" is no wider.
        float maxWidth = radius * 2 / (float) 3;
        // textSize is a local copy of the field, so a shrink here applies only to this draw and a
        // larger view starts again from the full size.
        while (paint.measureText("99%") > maxWidth)//最大可以根据50%以后至少有两个数字的样式
        {
            textSize--;
            paint.setTextSize(textSize);
        }

        //买入扇形
        paint.setColor(ColorFontStyle.getRiseColor());
        // Share of the sum, from 0 to 1 for non-negative counts; 30 buy out of 120 total gives
        // 0.25.
        float buyRate = buyCount / total;

        RectF rectF;
        rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float buySweepAngle = 360f * buyRate;
        // Android arcs start at 3 o'clock and run clockwise, so the buy slice covers 0 to
        // 360*buyRate degrees.
        canvas.drawArc(rectF, 0, buySweepAngle, true, paint);

        // Labels are drawn only for slices wider than 45 degrees (one eighth of the circle), so
        // they fit inside the slice.
        if (buySweepAngle > .125F * 360) {
            // Adding .49 before truncating rounds most fractions to the nearest integer, but an
            // exact .5 rounds down: 0.625 becomes 62.5 + .49 = 62.99, giving 62.
            int percent = (int) ((buyRate * 100) + .49);
            String percentValue = percent + "%";
            float textWidth = paint.measureText(percentValue);
            float textStartX;
            float textStartY;
            // A slice holding the whole pie has no meaningful middle angle, so its label goes at
            // the centre instead.
            if (percent == 100) {
                textStartX = centerX - textWidth / 2F;
                textStartY = centerY + textSize / 2;
                paint.setColor(valueColor);
                canvas.drawText(percentValue, textStartX, textStartY, paint);
            } else {
                // PI*buyRate radians is half of the buy sweep, the slice's middle angle; with y
                // growing downward, cos and sin place the label halfway out along it, matching the
                // clockwise arc.
                double textCenterAngle = Math.PI * buyRate;
                double textCenterShutRadius = radius / 2;
                textStartX = (float) (centerX + textCenterShutRadius * Math.cos(textCenterAngle)) - textWidth / 2F;
                textStartY = (float) (centerY + textCenterShutRadius * Math.sin(textCenterAngle) + textSize / 2);
                paint.setColor(valueColor);
                canvas.drawText(percentValue, textStartX, textStartY, paint);
            }
        }

        //卖出扇形
        paint.setColor(ColorFontStyle.getFallColor());
        float saleRate = saleCount / total;
        // The neutral share is taken as the remainder after buy and sell, not as peaceCount/total;
        // the two are equal when the counts are non-negative.
        float salePeaceRate = 1F - saleRate - buyRate;
        float saleSweepAngle = 360f * saleRate;
        canvas.drawArc(rectF, buySweepAngle, saleSweepAngle, true, paint);

        if (saleSweepAngle > .125F * 360) {
            int percent = (int) ((saleRate * 100) + .49);
            String percentValue = percent + "%";
            float textWidth = paint.measureText(percentValue);
            float textStartX;
            float textStartY;
            if (percent == 100) {
                textStartX = centerX - textWidth / 2F;
                textStartY = centerY + textSize / 2;
                paint.setColor(valueColor);
                canvas.drawText(percentValue, textStartX, textStartY, paint);
            } else {
                // The sell slice starts at the buy sweep, so its middle is PI*(2*buyRate+saleRate)
                // radians: buy 0.25 and sell 0.5 give PI*1.0, i.e. 180 degrees, the midpoint of 90
                // to 270.
                double textCenterAngle = Math.PI * (2 * buyRate + saleRate);
                double textCenterShutRadius = radius / 2;
                textStartX = (float) (centerX + textCenterShutRadius * Math.cos(textCenterAngle)) - textWidth / 2F;
                textStartY = (float) (centerY + textCenterShutRadius * Math.sin(textCenterAngle) + textSize / 2);
                paint.setColor(valueColor);
                canvas.drawText(percentValue, textStartX, textStartY, paint);
            }
        }

        //最后画剩余的扇形
        paint.setColor(middleColor);
        // Derived from the two earlier rates rather than from peaceCount, so the three slices
        // together always close the circle.
        float lastSweepAngle = 360f - (buyRate + saleRate) * 360f;
        // The start angle is the exact end of the sell slice, so this slice neither overlaps it
        // nor stops short of 360.
        canvas.drawArc(rectF, (buyRate + saleRate) * 360f, lastSweepAngle, true, paint);

        if (lastSweepAngle > .125F * 360) {
            // The label uses the same remainder share as the sweep, so the text agrees with the
            // slice drawn.
            int percent = (int) ((salePeaceRate * 100) + .49);
            String percentValue = percent + "%";
            float textWidth = paint.measureText(percentValue);
            float textStartX;
            float textStartY;
            int blackFontColor = SkinResourcesUtils.getColor(R.color.com_black_txt_color);
            if (percent == 100) {
                textStartX = centerX - textWidth / 2F;
                textStartY = centerY + textSize / 2;
                paint.setColor(blackFontColor);
                canvas.drawText(percentValue, textStartX, textStartY, paint);
            } else {
                // Middle of the remaining slice: its start (buy+sale)*180 degrees plus half of
                // what is left, which works out to 180*(1+buyRate+saleRate) degrees, i.e.
                // PI*(1+buyRate+saleRate).
                double textCenterAngle = Math.PI * (1 + buyRate + saleRate);
                double textCenterShutRadius = radius / 2;
                textStartX = (float) (centerX + textCenterShutRadius * Math.cos(textCenterAngle)) - textWidth / 2F;
                textStartY = (float) (centerY + textCenterShutRadius * Math.sin(textCenterAngle) + textSize / 2);
                paint.setColor(blackFontColor);
                canvas.drawText(percentValue, textStartX, textStartY, paint);
            }
        }
    }
}
