/*
 * Draws the pressure and support price levels on a K-line chart. Each level becomes a dashed
 * horizontal line with a short gradient shadow that points toward the other level, plus a small
 * framed price label. Prices map linearly between the price axis bounds onto the clipped graph
 * rect, and the two labels are pushed apart when their lines sit close together. Colors depend on
 * the show mode, and label boxes also depend on the skin state; pressure and support take mirrored
 * values.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.graphics.data.GKlinePressData;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphPressDataConverter;
import com.tencent.portfolio.skin.SkinConfig;

import java.text.DecimalFormat;

public class KLinePressSupportGraphic {

    /**
     * Serves as the label box height and the overlap threshold, not as the text size, which is 8sp
     * in the label methods.
     */
    private static float labelTextSize = JarEnv.sp2px(12);

    public static void draw(Canvas canvas, GKlinesData klineData, RectF graphRect) {
        int saveCount = -1;
        try {
            // The clip keeps lines, shadows and labels inside the graph. Restoring in finally
            // undoes it even when drawing throws, and any exception is only logged.
            saveCount = canvas.save();
            canvas.clipRect(graphRect);

            drawPressLabels(canvas, klineData, graphRect);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (saveCount >= 0) {
                canvas.restoreToCount(saveCount);
            }
        }
    }

    private static void drawPressLabels(Canvas canvas, GKlinesData klineData, RectF graphRect) {
        GKlinePressData klinePressData = klineData.pressData;
        // isPressEnabled is checked first, so isValid is called on pressData only for enabled
        // data.
        if (!GraphPressDataConverter.isPressEnabled(klineData)) {
            return;
        }
        if (!klinePressData.isValid()) {
            return;
        }

        float pressPrice = klinePressData.getPressPrice();
        float supportPrice = klinePressData.getSupportPrice();

        float top = graphRect.top;
        float left = graphRect.left;
        float right = graphRect.right;
        float bottom = graphRect.bottom;
        float height = bottom - top;

        float maxPrice = klineData.priceLabel.upper;
        float minPrice = klineData.priceLabel.lower;
        float priceRange = maxPrice - minPrice;

        // Price to y: with top 0, height 200, upper 20 and lower 10, a price of 18 maps to 40 and
        // 12 maps to 160.
        float pressY = top + height * (maxPrice - pressPrice) / priceRange;
        float supportY = top + height * (maxPrice - supportPrice) / priceRange;

        // 线下的阴影的高度
        float shadowHeight = (float) Math.min(Math.abs(supportY - pressY) * 0.3, JarEnv.sp2px(24));
        // label压力位和支撑位靠在一起时是否需要重叠显示
        boolean isLabelOverlaying = false;
        // 压力位靠的太近
        if (pressY <= supportY && Math.abs(supportY - pressY) < labelTextSize * 2) {
            // Overlap counts only when the pressure line is at or above the support line and the
            // gap is under two label heights, which is 24sp.
            isLabelOverlaying = true;
        }

        // A zero or negative range skips drawing, so the y values computed above by dividing by it
        // are never used in that case.
        if (priceRange > 0) {
            // Each level is drawn only when its price lies inside the visible range, so one level
            // may appear without the other.
            if (pressPrice >= minPrice && pressPrice <= maxPrice) {
                // shadowHeight is 30% of the gap between the lines, capped at 24sp. The 120px gap
                // in the example above gives 36, reduced to the cap if 24sp is smaller.
                drawPressureLine(canvas, left, right, pressY, shadowHeight);
                String pressLabel = "压力位 " + formatPrice(pressPrice, klineData.priceLabel.decimals);
                // Normally the pressure box hangs below its line and the support box sits above
                // its line. When they overlap, each box moves to the outer side, pressure above
                // and support below, so the boxes part.
                float pressLabelY = isLabelOverlaying ? pressY - labelTextSize : pressY;
                drawPressureLabel(pressLabel, canvas, left, pressLabelY, labelTextSize);
            }
            if (supportPrice >= minPrice && supportPrice <= maxPrice) {
                drawSupportLine(canvas, left, right, supportY, shadowHeight);
                String supportLabel = "支撑位 " + formatPrice(supportPrice, klineData.priceLabel.decimals);
                float supportLabelY = isLabelOverlaying ? supportY : supportY - labelTextSize;
                drawSupportLabel(supportLabel, canvas, left, supportLabelY, labelTextSize);
            }
        }
    }

    private static void drawPressureLine(Canvas canvas, float startX, float endX, float y, float shadowHeight) {
        float lineWidth = JarEnv.sp2px(1.0F);
        Paint paint = new Paint();
        int lineColor = pressureLineColor();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        GraphicHelper.drawDashedHorizontal(canvas, paint, startX, endX, y, 6, 6);

        paint.setStyle(Paint.Style.FILL);
        // The shadow starts half a sp below the line and extends downward by shadowHeight. Its
        // gradient runs from colors[0] at the line to colors[1] at the far edge.
        y += JarEnv.sp2px(0.5f);
        RectF shadowRect = new RectF(startX, y, endX, y + shadowHeight);
        int[] colors = pressureGradientColors();
        paint.setShader(new LinearGradient(shadowRect.left, shadowRect.top, shadowRect.left, shadowRect.bottom,
                colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(shadowRect.left, shadowRect.top, shadowRect.right, shadowRect.bottom, paint);
        paint.setShader(null);
    }

    private static void drawSupportLine(Canvas canvas, float startX, float endX, float y, float shadowHeight) {
        float lineWidth = JarEnv.sp2px(1.0F);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int lineColor = supportLineColor();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        GraphicHelper.drawDashedHorizontal(canvas, paint, startX, endX, y, 6, 6);

        paint.setStyle(Paint.Style.FILL);
        y -= JarEnv.sp2px(0.5f);
        // Mirrors the pressure shadow: it starts half a sp above the line and its bottom
        // coordinate lies above its top, so the gradient runs upward from the line.
        RectF shadowRect = new RectF(startX, y, endX, y - shadowHeight);
        int[] colors = supportGradientColors();
        paint.setShader(new LinearGradient(shadowRect.left, shadowRect.top, shadowRect.left, shadowRect.bottom,
                colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(shadowRect.left, shadowRect.top, shadowRect.right, shadowRect.bottom, paint);
        paint.setShader(null);
    }

    private static int pressureLabelFillColor() {
        // Label fill and stroke colors depend on the white skin state and on show mode. The
        // pressure and support versions return the same pair with the show-mode branches swapped.
        if ("skin_state_white".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext))) {
            return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                    ? -1509653 : -201749;
        }
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                ? -15588319 : -14280415;
    }

    private static int supportLabelFillColor() {
        if ("skin_state_white".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext))) {
            return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                    ? -201749 : -1509653;
        }
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                ? -14280415 : -15588319;
    }

    private static int pressureLabelStrokeColor() {
        if ("skin_state_white".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext))) {
            return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                    ? -8991606 : -1014395;
        }
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                ? -15241424 : -7264213;
    }

    private static int supportLabelStrokeColor() {
        if ("skin_state_white".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext))) {
            return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                    ? -1014395 : -8991606;
        }
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                ? -7264213 : -15241424;
    }

    /**
     * Line colors also color the label text. Pressure and support swap the same two values by show
     * mode.
     */
    private static int pressureLineColor() {
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                ? -14898628 : -1690315;
    }

    private static int supportLineColor() {
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0
                ? -1690315 : -14898628;
    }

    /**
     * In each pair, the first value sits at the line and the second at the far edge. Support uses
     * the pressure pairs with the show modes swapped.
     */
    private static int[] pressureGradientColors() {
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            return new int[]{857516604, 1878588};
        } else {
            return new int[]{870724917, 15086901};
        }
    }

    private static int[] supportGradientColors() {
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            return new int[]{870724917, 15086901};
        } else {
            return new int[]{857516604, 1878588};
        }
    }

    private static void drawPressureLabel(String label, Canvas canvas, float left, float top, float textSize) {
        float horizontalPadding = JarEnv.sp2px(2.0f);
        float textSizeBig = JarEnv.sp2px(8.0f);
        int fillColor = pressureLabelFillColor();
        int strokeColor = pressureLabelStrokeColor();
        int textColor = pressureLineColor();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // Text is drawn at 8sp inside a box whose height is the textSize argument, 12sp from
        // drawPressLabels. The box width is the measured text plus 2sp padding on each side.
        paint.setTextSize(textSizeBig);

        float textWidth = paint.measureText(label);
        float boxWidth = textWidth + horizontalPadding * 2;

        // 背景填充
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        RectF fillRect = new RectF(left, top, left + boxWidth, top + textSize);
        // Fill and stroke share the same rect and a 4px corner radius. The stroke is drawn second,
        // so it sits on top.
        canvas.drawRoundRect(fillRect, 4, 4, paint);

        // 描边
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        RectF strokeRect = new RectF(left, top, left + boxWidth, top + textSize);
        canvas.drawRoundRect(strokeRect, 4, 4, paint);

        // 文字
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the text's ascent-to-descent height in the box. With ascent -8, descent 2 and a
        // box of 12, the baseline is top + 1 + 8 = top + 9.
        float baseline = top + (textSize - (fontMetrics.descent - fontMetrics.ascent)) / 2 - fontMetrics.ascent;

        canvas.drawText(label, left + horizontalPadding, baseline, paint);
    }

    private static void drawSupportLabel(String label, Canvas canvas, float left, float top, float textSize) {
        float horizontalPadding = JarEnv.sp2px(2.0f);
        // Same layout as the pressure label, using support colors.
        float textSizeBig = JarEnv.sp2px(8.0f);
        int fillColor = supportLabelFillColor();
        int strokeColor = supportLabelStrokeColor();
        int textColor = supportLineColor();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextSize(textSizeBig);

        float textWidth = paint.measureText(label);
        float boxWidth = textWidth + horizontalPadding * 2;

        // 背景填充
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        RectF fillRect = new RectF(left, top, left + boxWidth, top + textSize);
        canvas.drawRoundRect(fillRect, 4, 4, paint);

        // 描边
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        RectF strokeRect = new RectF(left, top, left + boxWidth, top + textSize);
        canvas.drawRoundRect(strokeRect, 4, 4, paint);

        // 文字
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baseline = top + (textSize - (fontMetrics.descent - fontMetrics.ascent)) / 2 - fontMetrics.ascent;

        canvas.drawText(label, left + horizontalPadding, baseline, paint);
    }

    private static String formatPrice(float price, int decimalBits) {
        // Builds a pattern with exactly decimalBits fraction digits. 2 gives "#0.00", so 3.1
        // formats as "3.10"; zero or negative gives "#0", which prints an integer.
        StringBuilder formatStr = new StringBuilder("#0");
        if (decimalBits > 0) {
            formatStr.append('.');
            for (int i = 0; i < decimalBits; ++i) {
                formatStr.append('0');
            }
        }

        // DecimalFormat uses the default locale's symbols and half-even rounding.
        DecimalFormat df = new DecimalFormat(formatStr.toString());
        return df.format(price);
    }
}
