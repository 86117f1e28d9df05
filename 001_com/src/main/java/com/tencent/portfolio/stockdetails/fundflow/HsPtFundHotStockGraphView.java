/*
 * Draws a single-series fund-flow line with a gradient fill beneath it and a dashed baseline at
 * zero. The x positions use a fixed grid of pointCount slots across the width, so fewer items
 * cover only the left part. The y positions scale values between min(mainOut, 0) and mainIn.
 * setData only stores the data; the chart changes on the next onDraw.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSPtFundHotStockItem;

public class HsPtFundHotStockGraphView extends View {
    /**
     * Inset on every edge, so the end-point dot and the line stay inside the view.
     */
    private static float dotRadius = JarEnv.dip2pix(3.0f);
    /**
     * The x step divides the inner width into pointCount - 1 = 241 gaps, whatever the item count.
     * For example, a width of 248 and a dot radius of 3 give right = 245 and a step of 242 / 241 ≈
     * 1.004 px.
     */
    private static int pointCount = 242;
    private PathEffect dashEffect = new DashPathEffect(new float[]{5.0f, 5.0f}, 5.0f);
    private HSPtFundHotStockItem.FundFlowData fundFlowData;
    private Paint linePaint;
    private Path linePath = new Path();
    private Paint shadowPaint;
    private Path shadowPath = new Path();
    private LinearGradient shadowGradient;
    private int shadowStartColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_shadow_start_color);
    private int shadowEndColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_shadown_end_color);
    private int baselineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_baseline_color);

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing needs at least one item and both bounds; otherwise the view stays blank.
        if (this.fundFlowData != null && this.fundFlowData.items != null && this.fundFlowData.items.length > 0 && this.fundFlowData.mainIn != null && this.fundFlowData.mainOut != null) {
            int width = getWidth();
            int height = getHeight();
            float right = ((float) width) - dotRadius;
            float bottom = ((float) height) - dotRadius;
            float stepX = (right - dotRadius) / ((float) (pointCount - 1));
            // The vertical range runs from min(mainOut, 0) up to mainIn, so the zero line is
            // always inside it. If mainIn equals that minimum, the scale is zero and the line lies flat.
            double range = this.fundFlowData.mainIn.doubleValue - Math.min(this.fundFlowData.mainOut.doubleValue, 0.0d);
            // For example, an inner height of 100, mainIn 300 and mainOut -100 give a range of 400
            // and a factor of 0.25. A value of 0 then plots 25 px above the bottom.
            float factor = range == 0.0d ? 0.0f : (float) ((bottom - dotRadius) / range);
            this.linePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_line_color));
            this.linePaint.setStrokeWidth(JarEnv.dip2pix(1.0f));
            this.linePaint.setPathEffect(null);
            float startX = dotRadius + 0.0f;
            float startY = bottom - ((float) ((TNumber.stringToNumber(this.fundFlowData.items[0].value).doubleValue - Math.min(this.fundFlowData.mainOut.doubleValue, 0.0d)) * ((double) factor)));
            this.linePath.reset();
            this.linePath.moveTo(startX, startY);
            this.shadowPath.reset();
            this.shadowPath.moveTo(startX, startY);
            float currentX = startX;
            int x = 1;
            // With a single item the loop does not run, so no segment, fill closure or dot is
            // drawn.
            while (x < this.fundFlowData.items.length) {
                currentX += stepX;
                float currentY = bottom - ((float) ((TNumber.stringToNumber(this.fundFlowData.items[x].value).doubleValue - Math.min(this.fundFlowData.mainOut.doubleValue, 0.0d)) * ((double) factor)));
                this.linePath.lineTo(currentX, currentY);
                this.shadowPath.lineTo(currentX, currentY);
                // After the last point, the fill path drops to the view's last pixel row and back
                // to the start x, closing the area under the line.
                if (x == this.fundFlowData.items.length - 1) {
                    this.shadowPath.lineTo(currentX, (float) (height - 1));
                    this.shadowPath.lineTo(startX, (float) (height - 1));
                    this.shadowPath.close();
                    // The end-point dot is drawn only when either of the two MarketsStatus open
                    // flags is set.
                    if (MarketsStatus.shared().mMarketOpen[1] || MarketsStatus.shared().mMarketOpen[2]) {
                        this.linePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(currentX, currentY, dotRadius, this.linePaint);
                    }
                }
                x++;
            }
            this.linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.linePath, this.linePaint);
            // The gradient is built once, from the bottom at the first draw, and reused on every
            // later draw.
            if (this.shadowGradient == null) {
                this.shadowGradient = new LinearGradient(dotRadius, dotRadius, dotRadius, bottom, this.shadowStartColor, this.shadowEndColor, Shader.TileMode.CLAMP);
            }
            this.shadowPaint.setColor(this.shadowStartColor);
            this.shadowPaint.setShader(this.shadowGradient);
            canvas.drawPath(this.shadowPath, this.shadowPaint);
            // The shader is removed after the fill so later use of the paint is not affected by
            // it.
            this.shadowPaint.setShader(null);
            this.linePaint.setStrokeWidth(JarEnv.dip2pix(0.5f));
            this.linePaint.setColor(this.baselineColor);
            // Baseline at the zero value
            if (!(this.fundFlowData.mainOut.doubleValue > 0.0d)) {
                if (this.fundFlowData.mainIn.doubleValue > 0.0d) {
                    bottom -= (float) ((0.0d - this.fundFlowData.mainOut.doubleValue) * ((double) factor));
                } else {
                    bottom = dotRadius;
                }
            }
            // On a hardware-accelerated canvas the dashes come from GraphicHelper; otherwise the
            // DashPathEffect draws them.
            if (canvas.isHardwareAccelerated()) {
                GraphicHelper.drawDashedHorizontal(canvas, this.linePaint, dotRadius, right, bottom, 6.0f, 6.0f);
            } else {
                this.linePaint.setPathEffect(this.dashEffect);
                canvas.drawLine(dotRadius, bottom, right, bottom, this.linePaint);
            }
        }
    }

    public HsPtFundHotStockGraphView(Context context) {
        super(context);
        initPaints();
    }

    public HsPtFundHotStockGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HsPtFundHotStockGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public HsPtFundHotStockGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Shared by all constructors, so the paints exist before the first onDraw.
     */
    private void initPaints() {
        this.linePaint = new Paint(1);
        this.shadowPaint = new Paint(1);
        this.shadowPaint.setStrokeWidth(2.0f);
    }

    public void setData(HSPtFundHotStockItem.FundFlowData data) {
        this.fundFlowData = data;
    }
}
