/*
 * Draws a line chart comparing monthly predicted values with actual quotes, one month per column
 * across six equal-width columns. setData stores the two lists and requests a redraw. Each onDraw
 * first calls computeRange for the value span, then buildChart to turn every value into pixel
 * points, labels and grid lines held in fields, then the draw methods to paint those fields.
 * buildChart must follow computeRange because it reads maxValue and minValue, and the draw methods
 * read only what buildChart last built. Values of zero or less are not plotted and do not lower
 * the minimum.
 */
package com.tencent.portfolio.stockdetails.usProfiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.skin.SkinConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PredictionsAndActualContrastGraphView extends View {
    /**
     * Height of the plotting area in pixels; values map from the top axis value at y 0 down to the
     * bottom axis value at this height.
     */
    private final int chartHeight = JarEnv.dip2pix(150f);
    /**
     * Strip below the plot that holds the month labels; added to chartHeight when the parent
     * leaves the height open.
     */
    private final int bottomPadding = JarEnv.dip2pix(20f);
    private Paint paint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private List<USProfileData.DataBean.PjylBean.MbjBean> predictionData;
    /**
     * One entry per month column, each holding that month's quotes in order; month i is drawn in
     * the same column as prediction i.
     */
    private List<USProfileData.DataBean.PjylBean.KlineBean> klineData;
    private float monthTextSize = JarEnv.dip2pix(12f);
    private float axisTextSize = JarEnv.dip2pix(10f);
    private int dotRadius = JarEnv.dip2pix(4f);

    private Path linePath;
    private PointF endPoint;
    /**
     * Pixel point per prediction month at its column's left edge, null for a month whose value is
     * zero or less, plus one more point at the right edge when the last month is positive.
     */
    private List<PointF> predictionPoints;
    private List<PointF> actualPoints;
    private List<LabelInfo> monthLabels;
    private List<LabelInfo> axisLabels;
    private List<LinePosition> gridLines;
    /**
     * Largest value and smallest positive value over both data sets, filled by computeRange and
     * widened into axis bounds by buildChart.
     */
    private float maxValue;
    private float minValue;

    class LabelInfo {
        String text;
        PointF position;
    }

    class LinePosition {
        PointF start;
        PointF end;
    }

    public PredictionsAndActualContrastGraphView(Context context) {
        super(context);
    }

    public PredictionsAndActualContrastGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PredictionsAndActualContrastGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(USProfileData.DataBean.PjylBean pjyl) {
        // If either list is absent the call is ignored and any earlier data stays on screen.
        if (pjyl == null || pjyl.getMbj() == null || pjyl.getKline() == null) {
            return;
        }
        this.predictionData = pjyl.getMbj();
        this.klineData = pjyl.getKline();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Mode 0 is MeasureSpec.UNSPECIFIED and the other value is AT_MOST; in both the view asks
        // for chartHeight plus bottomPadding, while an EXACTLY spec keeps the given height.
        if (heightSpecMode == 0 || heightSpecMode == -2147483648) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), chartHeight + bottomPadding);
        } else {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), heightSpecSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (predictionData == null || predictionData.size() == 0
                || klineData == null || klineData.size() == 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        computeRange();
        // Width is reduced by dotRadius so the end dot, which can sit on the last column's right
        // edge, stays inside the view.
        buildChart(width - dotRadius, height);

        paint.setAntiAlias(true);
        textPaint.setAntiAlias(true);

        // The grid is painted first so lines and labels sit on top of it, and the end dot last so
        // it covers the end of the actual-value path.
        drawGrid(canvas);
        drawPredictionLine(canvas);
        drawKlinePath(canvas);
        drawMonthLabels(canvas);
        drawAxisLabels(canvas);
        drawEndDot(canvas);
    }

    private void computeRange() {
        // Starting the maximum at 0 and the minimum at Float.MAX_VALUE lets the first positive
        // value set both; only positive values can lower the minimum, so a value of 0 does not
        // drag the axis down.
        this.maxValue = 0f;
        this.minValue = Float.MAX_VALUE;
        for (int i = 0; i < predictionData.size(); i++) {
            USProfileData.DataBean.PjylBean.MbjBean mbj = predictionData.get(i);
            if (mbj.getfMbj() > this.maxValue) {
                this.maxValue = mbj.getfMbj();
            }
            if (mbj.getfMbj() > 0f && mbj.getfMbj() < this.minValue) {
                this.minValue = mbj.getfMbj();
            }
        }
        for (int i = 0; i < klineData.size(); i++) {
            List<USProfileData.DataBean.PjylBean.KlineBean.GjBean> gj = klineData.get(i).getGj();
            if (gj != null) {
                for (int j = 0; j < gj.size(); j++) {
                    USProfileData.DataBean.PjylBean.KlineBean.GjBean point = gj.get(j);
                    if (point.getfLast() > this.maxValue) {
                        this.maxValue = point.getfLast();
                    }
                    if (point.getfLast() > 0f && point.getfLast() < this.minValue) {
                        this.minValue = point.getfLast();
                    }
                }
            }
        }
    }

    private void buildChart(int width, int height) {
        if (predictionData == null || predictionData.size() == 0
                || klineData == null || klineData.size() == 0) {
            return;
        }
        this.predictionPoints = new ArrayList<>();
        this.linePath = new Path();
        this.actualPoints = new ArrayList<>();
        this.monthLabels = new ArrayList<>();
        this.axisLabels = new ArrayList<>();
        this.gridLines = new ArrayList<>();
        this.endPoint = null;

        // Axis bounds add a margin: top is about 5% above maxValue and bottom about 5% below
        // minValue, so points stay off the plot edges.
        float top = ceilAxisValue(this.maxValue);
        float bottom = floorAxisValue(this.minValue);
        float range = top - bottom;
        // Integer division drops any remainder, so the six columns may end a few pixels short of
        // width.
        float stepX = (float) (width / 6);
        float stepY = (float) (this.chartHeight / 4);

        for (int i = 0; i < predictionData.size(); i++) {
            USProfileData.DataBean.PjylBean.MbjBean mbj = predictionData.get(i);
            if (mbj != null) {
                float x = i * stepX;
                float nx = (i + 1) * stepX;
                if (mbj.getfMbj() > 0f) {
                    // Maps a value to y, with top at 0 and bottom at chartHeight: with top 110 and
                    // bottom 90, a value of 100 gives 10 / 20 * chartHeight, the vertical middle.
                    PointF point = new PointF(x, (top - mbj.getfMbj()) / range * this.chartHeight);
                    this.predictionPoints.add(point);
                    // The last positive prediction is repeated at its column's right edge so its
                    // level spans the whole final column.
                    if (i == predictionData.size() - 1) {
                        PointF lastPoint = new PointF(nx, (top - mbj.getfMbj()) / range * this.chartHeight);
                        this.predictionPoints.add(lastPoint);
                    }
                } else {
                    // A null entry makes drawPredictionLine skip both segments touching this
                    // month.
                    this.predictionPoints.add(null);
                }
                LabelInfo monthLabel = new LabelInfo();
                String date = mbj.getDate();
                if (!TextUtils.isEmpty(date)) {
                    // Takes the second dash-separated part as the month and drops one leading
                    // zero, so 05 becomes 5; the label is centred in the column inside the bottom
                    // padding.
                    String[] split = date.split("-");
                    monthLabel.text = (split[1].startsWith("0") ? split[1].substring(1) : split[1]) + "月";
                    monthLabel.position = new PointF((x + nx) / 2f, (this.chartHeight + this.bottomPadding) - JarEnv.dip2pix(3f));
                    this.monthLabels.add(monthLabel);
                }
            }
        }

        for (int i = 0; i < klineData.size(); i++) {
            float x = i * stepX;
            float nx = (i + 1) * stepX;
            List<USProfileData.DataBean.PjylBean.KlineBean.GjBean> gj = klineData.get(i).getGj();
            if (gj != null && gj.size() != 0) {
                float spacing;
                int j;
                if (i == 0) {
                    // The first positive quote starts the path with moveTo; later quotes use
                    // lineTo.
                    if (gj.size() == 1) {
                        if (gj.get(0).getfLast() > 0f) {
                            this.linePath.moveTo(x, (top - gj.get(0).getfLast()) / range * this.chartHeight);
                            this.actualPoints.add(new PointF(x, (top - gj.get(0).getfLast()) / range * this.chartHeight));
                        }
                    } else {
                        // In the first month the quotes spread from the left edge to the right
                        // edge: with stepX 100 and 5 quotes the spacing is 25 and the points fall
                        // at 0, 25, 50, 75 and 100.
                        float spacing2 = (nx - x) / (gj.size() - 1);
                        for (j = 0; j < gj.size(); j++) {
                            if (gj.get(j).getfLast() > 0f) {
                                if (j == 0) {
                                    this.linePath.moveTo(x, ((top - gj.get(j).getfLast()) / range) * this.chartHeight);
                                    this.actualPoints.add(new PointF(x, ((top - gj.get(j).getfLast()) / range) * this.chartHeight));
                                } else {
                                    float px = (j * spacing2) + x;
                                    if (px > nx) {
                                        px = nx;
                                    }
                                    // addKlinePoint must run before the point is added to
                                    // actualPoints, because it checks that list to choose moveTo
                                    // or lineTo; this also starts the path here when the first
                                    // quote was not positive.
                                    addKlinePoint(px, (top - gj.get(j).getfLast()) / range * this.chartHeight);
                                    this.actualPoints.add(new PointF(px, (top - gj.get(j).getfLast()) / range * this.chartHeight));
                                }
                            }
                        }
                    }
                } else if (i < klineData.size() - 1) {
                    // Later months leave the left edge to the previous month's last point: with x
                    // 100, stepX 100 and 4 quotes, points land at 125, 150, 175 and 200.
                    spacing = (nx - x) / ((float) gj.size());
                    for (j = 0; j < gj.size(); j++) {
                        if (gj.get(j).getfLast() > 0f) {
                            float px = (j + 1) * spacing + x;
                            if (px > nx) {
                                px = nx;
                            }
                            addKlinePoint(px, (top - gj.get(j).getfLast()) / range * this.chartHeight);
                            this.actualPoints.add(new PointF(px, (top - gj.get(j).getfLast()) / range * this.chartHeight));
                        }
                    }
                } else if (gj.size() >= 1) {
                    // The last month only spans up to the day of its latest quote
                    String[] split = gj.get(gj.size() - 1).getDate().split("-");
                    // A date without three dash-separated parts leaves the last month undrawn and
                    // no end dot set.
                    if (split.length >= 3) {
                        Calendar calendar = Calendar.getInstance();
                        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; MONTH is
                        // zero-based, hence the minus one.
                        calendar.set(1, TPInteger.parseStrToInteger(split[0]));
                        calendar.set(2, TPInteger.parseStrToInteger(split[1]) - 1);
                        float maxDays = (float) calendar.getActualMaximum(5);
                        // The quotes share only the part of the column already elapsed: day 15 of
                        // a 30-day month with stepX 120 and 10 quotes gives 15 / 30 * 120 / 10 =
                        // 6, so the last point sits at x + 60.
                        spacing = (((float) TPInteger.parseStrToInteger(split[2]) / maxDays) * (nx - x)) / gj.size();
                        for (j = 0; j < gj.size(); j++) {
                            if (gj.get(j).getfLast() > 0f) {
                                float px = (j + 1) * spacing + x;
                                if (px > nx) {
                                    px = nx;
                                }
                                addKlinePoint(px, (top - gj.get(j).getfLast()) / range * this.chartHeight);
                                this.actualPoints.add(new PointF(px, (top - gj.get(j).getfLast()) / range * this.chartHeight));
                                // The end dot is set only when the last quote of the last month is
                                // positive; otherwise no end dot is drawn.
                                if (j == gj.size() - 1) {
                                    this.endPoint = new PointF(px, (top - gj.get(j).getfLast()) / range * this.chartHeight);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The top label's baseline sits one text height plus 4dp below the top, and the bottom
        // label's 6dp above the plot bottom.
        float labelX = JarEnv.dip2pix(4f);
        LabelInfo maxAxisLabel = new LabelInfo();
        maxAxisLabel.text = formatValue(top);
        maxAxisLabel.position = new PointF(labelX, JarEnv.dip2pix(4f) + this.axisTextSize);
        this.axisLabels.add(maxAxisLabel);

        LabelInfo midAxisLabel = new LabelInfo();
        midAxisLabel.text = formatValue(new BigDecimal((double) ((top + bottom) / 2f)).setScale(1, RoundingMode.HALF_UP).floatValue());
        // Places the middle label's baseline so the text is centred vertically on the chart. The
        // value is the midpoint rounded to one decimal place.
        midAxisLabel.position = new PointF(labelX, (this.axisTextSize + ((float) this.chartHeight)) / 2f);
        this.axisLabels.add(midAxisLabel);

        LabelInfo minAxisLabel = new LabelInfo();
        minAxisLabel.text = formatValue(bottom);
        minAxisLabel.position = new PointF(labelX, ((float) this.chartHeight) - JarEnv.dip2pix(6f));
        this.axisLabels.add(minAxisLabel);

        // Seven vertical lines bound the six month columns and five horizontal lines bound the
        // four rows.
        for (int i = 0; i <= 6; i++) {
            LinePosition linePositionV = new LinePosition();
            linePositionV.start = new PointF(i * stepX, 0f);
            linePositionV.end = new PointF(i * stepX, (float) this.chartHeight);
            this.gridLines.add(linePositionV);
        }
        for (int i = 0; i <= 4; i++) {
            LinePosition linePositionH = new LinePosition();
            linePositionH.start = new PointF(0f, i * stepY);
            linePositionH.end = new PointF((float) width, i * stepY);
            this.gridLines.add(linePositionH);
        }
    }

    /**
     * Starts the path at the first actual point and joins every later one, so non-positive quotes
     * are bridged by one unbroken line rather than leaving gaps.
     */
    private void addKlinePoint(float x, float y) {
        if (this.actualPoints.isEmpty()) {
            this.linePath.moveTo(x, y);
        } else {
            this.linePath.lineTo(x, y);
        }
    }

    /**
     * Drops a trailing .0 from the float text, so 12.0 shows as 12 while 12.5 is kept.
     */
    private String formatValue(float value) {
        String valueStr = String.valueOf(value);
        if (!valueStr.contains(".") || !valueStr.endsWith("0")) {
            return valueStr;
        }
        return valueStr.substring(0, valueStr.length() - 2);
    }

    /**
     * Values of 10 or more are rounded to a whole number by adding 0.9 and truncating, so 104.3
     * gives about 109.5, then 110; smaller values round up to one decimal, so 5 gives 5.25, then
     * 5.3.
     */
    private float ceilAxisValue(float value) {
        float result = 1.05f * value;
        if (result >= 10f) {
            return (float) ((int) (((double) result) + 0.9d));
        }
        return new BigDecimal((double) result).setScale(1, RoundingMode.UP).floatValue();
    }

    /**
     * Values of 10 or more are truncated to a whole number, so 50 gives 47.5, then 47; smaller
     * values are cut to one decimal, so 5 gives 4.75, then 4.7.
     */
    private float floorAxisValue(float value) {
        float result = 0.95f * value;
        if (result >= 10f) {
            return (float) ((int) result);
        }
        return new BigDecimal((double) result).setScale(1, RoundingMode.DOWN).floatValue();
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // The grid colour follows the current skin state; only the named states set a colour.
        String curSkin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        if ("skin_state_black".equals(curSkin) || "skin_state_panda".equals(curSkin)) {
            paint.setColor(-14867928);
        } else if ("skin_state_white".equals(curSkin)) {
            paint.setColor(-1710619);
        }
        paint.setStrokeWidth(JarEnv.dip2pix(0.5f));

        for (LinePosition linePosition : this.gridLines) {
            canvas.drawLine(linePosition.start.x, linePosition.start.y, linePosition.end.x, linePosition.end.y, paint);
        }
    }

    private void drawPredictionLine(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-6379598);
        paint.setStrokeWidth(JarEnv.dip2pix(1f));
        // Each segment joins a month to the next, and the final segment to the extra right-edge
        // point draws the last month flat.
        for (int i = 0; i < this.predictionPoints.size() - 1; i++) {
            PointF point = this.predictionPoints.get(i);
            PointF nextPoint = this.predictionPoints.get(i + 1);
            if (point != null && nextPoint != null) {
                canvas.drawLine(point.x, point.y, nextPoint.x, nextPoint.y, paint);
            }
        }
    }

    private void drawKlinePath(Canvas canvas) {
        if (this.linePath != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(-12749128);
            paint.setStrokeWidth(JarEnv.dip2pix(1f));
            canvas.drawPath(this.linePath, paint);
        }
    }

    private void drawMonthLabels(Canvas canvas) {
        String curSkin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        if ("skin_state_black".equals(curSkin) || "skin_state_panda".equals(curSkin)) {
            textPaint.setColor(Color.WHITE);
        } else if ("skin_state_white".equals(curSkin)) {
            textPaint.setColor(-7892584);
        }

        textPaint.setTextSize(this.monthTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (LabelInfo label : this.monthLabels) {
            canvas.drawText(label.text, label.position.x, label.position.y, textPaint);
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        String curSkin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        if ("skin_state_black".equals(curSkin) || "skin_state_panda".equals(curSkin)) {
            textPaint.setColor(Color.WHITE);
        } else if ("skin_state_white".equals(curSkin)) {
            textPaint.setColor(-7892584);
        }
        textPaint.setTextSize(this.axisTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        for (LabelInfo label : this.axisLabels) {
            canvas.drawText(label.text, label.position.x, label.position.y, textPaint);
        }
    }

    private void drawEndDot(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (this.endPoint != null) {
            // A circle of dotRadius is filled first, then a 2dp circle in the path's colour on
            // top, marking the last quote.
            paint.setColor(-2143455560);
            canvas.drawCircle(this.endPoint.x, this.endPoint.y, (float) this.dotRadius, paint);
            paint.setColor(-12749128);
            canvas.drawCircle(this.endPoint.x, this.endPoint.y, JarEnv.dip2pix(2f), paint);
        }
    }
}
