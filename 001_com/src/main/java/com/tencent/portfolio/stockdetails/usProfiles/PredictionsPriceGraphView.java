/*
 * Draws four horizontal bars fed by fMbjj, fDqj, fMaxmbj and fMinmbj, each with a fixed title to
 * its left and its text value to its right. setData stores the data and requests a redraw. onDraw
 * then takes the larger of fMaxmbj and fDqj as the scale, rebuilds bar rectangles and label
 * positions in buildBars, and paints bars before labels. Nothing is drawn while the data is null.
 */
package com.tencent.portfolio.stockdetails.usProfiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockholder.BarItemInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PredictionsPriceGraphView extends View {
    /**
     * Each bar is rowHeight tall with rowGap between rows, so row k spans from k * (rowHeight +
     * rowGap) down to that plus rowHeight.
     */
    private final int rowHeight = JarEnv.dip2pix(17.0f);
    private final int rowGap = JarEnv.dip2pix(12.0f);
    /**
     * Bars start at this fraction of the view width, and titles end 7dp to the left of that point.
     */
    private final float fillRatio = 0.25f;
    private final float labelTextSize = JarEnv.dip2pix(13.0f);
    private final float scaleRatio = 0.8f;
    private final int targetColor = -12749128;
    private final int currentColor = -3560889;
    private final int axisTextColor = SkinResourcesUtils.getColor(R.color.stockdetail_section_us_jiankuang_y_axis_label_textcolor);
    private float maxPrice;
    private List<BarItemInfoBean> bars;
    private Paint paint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private List<AxisLabel> titleLabels;
    private List<AxisLabel> valueLabels;
    private USProfileData.DataBean.MbjycBean data;
    /**
     * Four rows and three gaps: 4 * 17dp + 3 * 12dp = 104dp, requested when the parent leaves the
     * height open.
     */
    private int totalHeight = (this.rowHeight * 4) + (this.rowGap * 3);

    class AxisLabel {
        String text;
        PointF position;
    }

    public PredictionsPriceGraphView(Context context) {
        super(context);
    }

    public PredictionsPriceGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PredictionsPriceGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(USProfileData.DataBean.MbjycBean dataBean) {
        this.data = dataBean;
        // A null still replaces the stored data, so the next draw paints nothing, but no redraw is
        // requested for it.
        if (this.data != null) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED (0) or AT_MOST asks for totalHeight; an EXACTLY spec keeps the given height.
        if (heightSpecMode == 0 || heightSpecMode == -2147483648) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), this.totalHeight);
        } else {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), heightSpecSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.data != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            computeMaxPrice();
            buildBars(width, height);
            this.paint.setAntiAlias(true);
            this.textPaint.setAntiAlias(true);
            drawBars(canvas);
            drawLabels(canvas);
        }
    }

    private void computeMaxPrice() {
        if (this.data != null) {
            // The scale is the larger of fMaxmbj and fDqj, so the longer of those two bars gets
            // the full bar width; fMbjj and fMinmbj are not compared.
            this.maxPrice = this.data.getfMaxmbj();
            if (this.data.getfDqj() > this.maxPrice) {
                this.maxPrice = this.data.getfDqj();
            }
        }
    }

    private void buildBars(int width, int height) {
        this.bars = new ArrayList<>();
        this.titleLabels = new ArrayList<>();
        this.valueLabels = new ArrayList<>();

        // Bar length is value * barMaxWidth / maxPrice from a start at a quarter of the width:
        // with width 1000 and maxPrice 200, a value of 150 ends at 250 + 150 * 550 / 200 = 662.5.
        float barMaxWidth = (0.55f * ((float) width));
        float barStartX = ((float) width) * this.fillRatio;
        // Titles end 7dp before the bars and values start 7dp after each bar's end; both baselines
        // sit 3dp above the row bottom.
        float labelStartX = barStartX - JarEnv.dip2pix(7.0f);
        float labelX = JarEnv.dip2pix(7.0f);
        float labelY = JarEnv.dip2pix(3.0f);

        BarItemInfoBean targetRowBar = new BarItemInfoBean();
        float targetBarEndX = barStartX + ((this.data.getfMbjj() * barMaxWidth) / this.maxPrice);
        targetRowBar.setUpperLeftPoint(new PointF(barStartX, 0.0f));
        targetRowBar.setLowerRightPoint(new PointF(targetBarEndX, (float) this.rowHeight));
        targetRowBar.setIndex(0);
        // drawBars reads this colour back; only the second row uses currentColor.
        targetRowBar.setColor(this.targetColor);
        this.bars.add(targetRowBar);

        AxisLabel targetRowLabel = new AxisLabel();
        targetRowLabel.text = "目标均价";
        targetRowLabel.position = new PointF(labelStartX, ((float) this.rowHeight) - labelY);
        this.titleLabels.add(targetRowLabel);

        AxisLabel targetValueLabel = new AxisLabel();
        targetValueLabel.text = this.data.getMbjj();
        targetValueLabel.position = new PointF(labelX + targetBarEndX, ((float) this.rowHeight) - labelY);
        this.valueLabels.add(targetValueLabel);

        BarItemInfoBean currentRowBar = new BarItemInfoBean();
        // Second row starts one row and one gap down; each later row adds another row and gap.
        float currentBarStartY = ((float) this.rowHeight) + ((float) this.rowGap);
        float currentBarEndX = barStartX + ((this.data.getfDqj() * barMaxWidth) / this.maxPrice);
        currentRowBar.setUpperLeftPoint(new PointF(barStartX, currentBarStartY));
        currentRowBar.setLowerRightPoint(new PointF(currentBarEndX, ((float) (this.rowHeight * 2)) + ((float) this.rowGap)));
        currentRowBar.setIndex(1);
        currentRowBar.setColor(this.currentColor);
        this.bars.add(currentRowBar);

        AxisLabel currentRowLabel = new AxisLabel();
        currentRowLabel.text = "当前价";
        currentRowLabel.position = new PointF(labelStartX, (((float) (this.rowHeight * 2)) + ((float) this.rowGap)) - labelY);
        this.titleLabels.add(currentRowLabel);

        AxisLabel currentValueLabel = new AxisLabel();
        currentValueLabel.text = this.data.getDqj();
        currentValueLabel.position = new PointF(labelX + currentBarEndX, (((float) (this.rowHeight * 2)) + ((float) this.rowGap)) - labelY);
        this.valueLabels.add(currentValueLabel);

        BarItemInfoBean maxRowBar = new BarItemInfoBean();
        float maxBarStartY = ((float) (this.rowHeight * 2)) + ((float) (this.rowGap * 2));
        float maxBarEndX = barStartX + ((this.data.getfMaxmbj() * barMaxWidth) / this.maxPrice);
        maxRowBar.setUpperLeftPoint(new PointF(barStartX, maxBarStartY));
        maxRowBar.setLowerRightPoint(new PointF(maxBarEndX, ((float) (this.rowHeight * 3)) + ((float) (this.rowGap * 2))));
        maxRowBar.setIndex(2);
        maxRowBar.setColor(this.targetColor);
        this.bars.add(maxRowBar);

        AxisLabel maxRowLabel = new AxisLabel();
        maxRowLabel.text = "最高目标价";
        maxRowLabel.position = new PointF(labelStartX, (((float) (this.rowHeight * 3)) + ((float) (this.rowGap * 2))) - labelY);
        this.titleLabels.add(maxRowLabel);

        AxisLabel maxValueLabel = new AxisLabel();
        maxValueLabel.text = this.data.getMaxmbj();
        maxValueLabel.position = new PointF(labelX + maxBarEndX, (((float) (this.rowHeight * 3)) + ((float) (this.rowGap * 2))) - labelY);
        this.valueLabels.add(maxValueLabel);

        BarItemInfoBean minRowBar = new BarItemInfoBean();
        float minBarStartY = ((float) (this.rowHeight * 3)) + ((float) (this.rowGap * 3));
        float minBarEndX = barStartX + ((this.data.getfMinmbj() * barMaxWidth) / this.maxPrice);
        minRowBar.setUpperLeftPoint(new PointF(barStartX, minBarStartY));
        minRowBar.setLowerRightPoint(new PointF(minBarEndX, ((float) (this.rowHeight * 4)) + ((float) (this.rowGap * 3))));
        minRowBar.setIndex(3);
        minRowBar.setColor(this.targetColor);
        this.bars.add(minRowBar);

        AxisLabel minRowLabel = new AxisLabel();
        minRowLabel.text = "最低目标价";
        minRowLabel.position = new PointF(labelStartX, (((float) (this.rowHeight * 4)) + ((float) (this.rowGap * 3))) - labelY);
        this.titleLabels.add(minRowLabel);

        AxisLabel minValueLabel = new AxisLabel();
        minValueLabel.text = this.data.getMinmbj();
        minValueLabel.position = new PointF(labelX + minBarEndX, (((float) (this.rowHeight * 4)) + ((float) (this.rowGap * 3))) - labelY);
        this.valueLabels.add(minValueLabel);
    }

    private void drawBars(Canvas canvas) {
        this.paint.setStyle(Paint.Style.FILL);
        // Each bar rectangle is filled with its own colour; nothing runs before buildBars has
        // created the list.
        if (this.bars != null) {
            for (BarItemInfoBean bar : this.bars) {
                this.paint.setColor(bar.getColor());
                PointF start = bar.getUpperLeftPoint();
                PointF end = bar.getLowerRightPoint();
                canvas.drawRect(start.x, start.y, end.x, end.y, this.paint);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        // Text colour is looked up from the skin resources on every draw, so a skin change shows
        // on the next redraw.
        this.textPaint.setColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_us_jiankuang_y_axis_label_textcolor));
        this.textPaint.setTextSize(this.labelTextSize);
        // Right alignment makes each title end at labelStartX whatever its length.
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        if (this.titleLabels != null) {
            for (AxisLabel label : this.titleLabels) {
                canvas.drawText(label.text, label.position.x, label.position.y, this.textPaint);
            }
        }
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        if (this.valueLabels != null) {
            for (AxisLabel label : this.valueLabels) {
                // Null or empty value strings are skipped while their bar is still drawn.
                if (!TextUtils.isEmpty(label.text)) {
                    canvas.drawText(label.text, label.position.x, label.position.y, this.textPaint);
                }
            }
        }
    }
}
