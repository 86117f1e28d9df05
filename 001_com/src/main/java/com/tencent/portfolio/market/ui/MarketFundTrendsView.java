/*
 * Draws a per-minute line chart of main net inflow values from a TodayFundTrendBean. The chart has
 * a gradient fill under the curve, a dashed zero baseline and, while the market is open, a pulsing
 * dot on the latest point. setHsFundTodayTrendData stores the data, scans it for the lowest and
 * highest inflow and invalidates; onDraw then maps each value onto the padded view area using that
 * range. The GMinuteBreathPoint animation is started from onDraw and calls back through a weakly
 * held listener that invalidates the view, so each animation tick causes another draw. When no
 * usable data is set, a fixed placeholder text is drawn instead.
 */
package com.tencent.portfolio.market.ui;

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

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class MarketFundTrendsView extends View {

    /**
     * Sentinels for the scanned inflow range; hasData treats a range still at these values as no
     * data, and the setter resets them before each rescan.
     */
    private double maxPrice = -Double.MAX_VALUE;
    private double minPrice = Double.MAX_VALUE;
    /**
     * Inset on all four sides in raw pixels, not converted from dp; both axes and the gradient
     * start use it.
     */
    private static float padding = 25;
    /**
     * Static, so the dp-to-pixel conversion happens once, when the class is first loaded.
     */
    private static float lineWidth = JarEnv.dip2pix(1);

    /**
     * Used only for the baseline on canvases without hardware acceleration: 5 px on, 5 px off.
     */
    private PathEffect dashEffect = new DashPathEffect(new float[]{5, 5}, 5);

    /**
     * Both paths are reused across frames and reset before each rebuild.
     */
    private Path linePath = new Path();
    private Path fillPath = new Path();

    private Paint linePaint;
    private Paint fillPaint;
    private Paint textPaint;

    /**
     * Built lazily in onDraw and cached; set to null on size change and on skin change so it is
     * rebuilt with the current height and colors.
     */
    private LinearGradient fillGradient;

    private int shadowStartColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_shadow_start_color);
    private int shadowEndColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_shadown_end_color);
    private int baselineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_baseline_color);
    private int lineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_line_color);
    private int textColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);
    private float textSize = JarEnv.sp2px(12f);

    /**
     * Number of x slots across the inner width, fixed whatever the data length, so a shorter list
     * fills only the left part of the chart.
     */
    private static int pointCount = 242;

    /**
     * Shared by the setter, hasData and onDraw; its min list is read again on every draw.
     */
    private HSFundListItem.TodayFundTrendBean trendData;

    private GMinuteBreathPoint breathPoint;

    public MarketFundTrendsView(Context context) {
        super(context);
        initPaints();
    }

    public MarketFundTrendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MarketFundTrendsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public MarketFundTrendsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Called from every constructor, so the paints and breath point exist before any draw; the
     * breath point's listener holds this view only weakly.
     */
    private void initPaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStrokeWidth(2);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        MinutePointAnimationListener breathPointAnimListener = new MinutePointAnimationListener(new WeakReference<>
                (MarketFundTrendsView.this));
        breathPoint = new GMinuteBreathPoint(breathPointAnimListener);
    }

    /**
     * Resetting the sentinels first keeps values from earlier data out of the new range; passing
     * null leaves them reset, so hasData is false and onDraw shows the placeholder.
     */
    public void setHsFundTodayTrendData(HSFundListItem.TodayFundTrendBean data) {
        trendData = data;
        maxPrice = -Double.MAX_VALUE;
        minPrice = Double.MAX_VALUE;
        computePriceRange();
        invalidate();
    }

    /**
     * Scans every entry's main net inflow once; e.g. values -30, 10, 80 give minPrice -30 and
     * maxPrice 80. A null bean or list returns without touching the sentinels.
     */
    private void computePriceRange() {
        if (trendData == null) return;
        List<HSFundListItem.TodayFundTrendBean.MinListBean> allPrices = trendData.getMinList();
        if (allPrices == null) return;
        for (int idx = 0; idx < allPrices.size(); idx++) {
            HSFundListItem.TodayFundTrendBean.MinListBean price = allPrices.get(idx);
            if (TPDouble.parseDouble(price.getMainNetInflow()) > maxPrice) {
                maxPrice = TPDouble.parseDouble(price.getMainNetInflow());
            }
            if (TPDouble.parseDouble(price.getMainNetInflow()) < minPrice) {
                minPrice = TPDouble.parseDouble(price.getMainNetInflow());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasData()) {

            // Runs on every frame so the animation follows market state: it starts once the market
            // opens and is switched off when it closes.
            setGMinuteBreathPointStateBeforeRender(breathPoint);

            int width = getWidth();
            int height = getHeight();

            float startX = padding;
            float endX = width - padding;
            float startY = height - padding;
            float endY = padding;

            float innerWidth = endX - startX;
            float innerHeight = startY - endY;
            // Step between neighbouring points; e.g. a 532 px wide view has an inner width of 482
            // and a step of 482 / 241 = 2 px.
            float xInterval = innerWidth / (pointCount - 1);

            // Pixels per unit of inflow. The range is widened to include zero so the zero baseline
            // always fits, e.g. min 20, max 100 on a 200px inner height gives 200 / (100 - 0) = 2
            // px per unit. If every value is 0 the divisor is 0 and the scale is taken as 0.
            double range = Math.max(maxPrice, 0) - Math.min(minPrice, 0);
            float y0 = range == 0 ? 0f : (float) (innerHeight / range);

            // 绘制曲线
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineWidth);
            // Clears the dash effect that the software baseline branch left on the shared
            // linePaint in the previous frame; without this the curve would come out dashed.
            linePaint.setPathEffect(null);
            float start_x = startX + 0;
            // Values are offset by min(minPrice, 0) so the lower of the data minimum and zero
            // lands on startY; e.g. min -50, max 150 and innerHeight 200 give a scale of 1, and a
            // value of 0 sits at startY - 50.
            float start_y = startY - (float) ((TPDouble.parseDouble(trendData.getMinList().get(0).getMainNetInflow()) - Math.min(minPrice, 0)) * y0);
            // A single point can't form a path, so it is drawn as a dot with no fill.
            if (trendData.getMinList().size() == 1) {
                canvas.drawPoint(start_x, start_y, linePaint);
                // 闪烁点绘制方法
                if (breathPoint != null && breathPoint.canDraw && isMarketOpen()) {
                    breathPoint.setInnerColor(lineColor);

                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setColor(breathPoint.innerColor);
                    canvas.drawCircle(start_x, start_y, 5, linePaint);

                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setStrokeWidth(breathPoint.outterWidth);
                    linePaint.setColor(breathPoint.outterColor);
                    // The ring is stroked on a radius of 5 plus half its width, so its inner edge
                    // meets the filled 5 px disc.
                    canvas.drawCircle(start_x, start_y, 5 + breathPoint.outterWidth / 2.0f, linePaint);
                }
            } else {
                linePath.reset();
                linePath.moveTo(start_x, start_y);
                fillPath.reset();
                // The fill follows the same outline as the curve and is later closed down to the
                // view's bottom edge.
                fillPath.moveTo(start_x, start_y);
                float xPos = start_x;
                for (int i = 1; i < trendData.getMinList().size(); i++) {
                    xPos += xInterval;
                    float yPos = startY - (float) ((TPDouble.parseDouble(trendData.getMinList().get(i).getMainNetInflow()) - Math.min(minPrice, 0)) * y0);
                    linePath.lineTo(xPos, yPos);
                    fillPath.lineTo(xPos, yPos);
                    // At the last point, the fill area is closed along the bottom edge (height -
                    // 1, below the padding) back to the first x, and the pulsing dot is placed
                    // there.
                    if (i == trendData.getMinList().size() - 1) {
                        fillPath.lineTo(xPos, height - 1);
                        fillPath.lineTo(start_x, height - 1);
                        fillPath.close();

                        // 闪烁点绘制方法
                        if (breathPoint != null && breathPoint.canDraw && isMarketOpen()) {
                            breathPoint.setInnerColor(lineColor);

                            linePaint.setStyle(Paint.Style.FILL);
                            linePaint.setColor(breathPoint.innerColor);
                            canvas.drawCircle(xPos, yPos, 5, linePaint);

                            linePaint.setStyle(Paint.Style.STROKE);
                            linePaint.setStrokeWidth(breathPoint.outterWidth);
                            linePaint.setColor(breathPoint.outterColor);
                            canvas.drawCircle(xPos, yPos, 5 + breathPoint.outterWidth / 2.0f, linePaint);
                        }
                    }
                }

                // 绘制线外边线
                linePaint.setColor(lineColor);
                linePaint.setStrokeWidth(lineWidth);
                linePaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(linePath, linePaint);
                // 绘制阴影
                if (fillGradient == null) {
                    // The gradient runs from the top padding to startY; with CLAMP, the strip
                    // below startY keeps the end color.
                    fillGradient = new LinearGradient(padding, padding, padding, startY,
                            shadowStartColor, shadowEndColor, Shader.TileMode.CLAMP);
                }
                // While the shader is set it overrides the paint color; it is removed after the
                // fill so it isn't left on the paint.
                fillPaint.setColor(shadowStartColor);
                fillPaint.setShader(fillGradient);
                canvas.drawPath(fillPath, fillPaint);
                fillPaint.setShader(null);
            }
            // linePaint is reused at a thinner width for the dashed zero line; startY is moved to
            // the y of zero when the range includes negative values.
            linePaint.setStrokeWidth(JarEnv.dip2pix(0.5f));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(baselineColor);
            // 全为正值时零线就在底部，无需调整
            if (minPrice < 0) {
                if (maxPrice > 0) {
                    // The data spans zero, so the line is raised by the negative part; e.g. min
                    // -50 at a scale of 1 puts it 50 px above the bottom, where a 0 value is
                    // plotted.
                    startY = startY - (float) ((0 - minPrice) * y0);
                } else {
                    // All values are zero or below, so zero is the top of the range and the line
                    // sits at the top padding.
                    startY = endY;
                }
            }

            // On hardware-accelerated canvases the dashes come from GraphicHelper with 6 and 6 as
            // arguments; otherwise dashEffect is set on linePaint.
            if (canvas.isHardwareAccelerated()) {
                GraphicHelper.drawDashedHorizontal(canvas, linePaint, startX, endX, startY, 6.0f, 6.0f);
            } else {
                linePaint.setPathEffect(dashEffect);
                canvas.drawLine(startX, startY, endX, startY, linePaint);
            }
        } else {
            drawNoData(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached gradient's end y depends on the height, so it is dropped here and rebuilt at
        // the next draw.
        fillGradient = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Switches the breath animation state off when the view leaves the window; onDraw turns it
        // back on if the view is drawn again while the market is open.
        setBreathPointAnim(breathPoint, false);
    }

    private boolean hasData() {
        // True only for a non-empty list whose scan replaced both sentinels.
        return (trendData != null && trendData.getMinList() != null && trendData.getMinList().size() > 0 && maxPrice != -Double.MAX_VALUE && (minPrice != Double.MAX_VALUE));

    }

    private void drawNoData(Canvas canvas) {
        // Draws a fixed placeholder text with its baseline at (18, 35), without using the padding.
        canvas.drawText("暂无数据", 18, 35, textPaint);
    }

    /**
     * @param breathPoint 闪烁点对象
     */
    private void setGMinuteBreathPointStateBeforeRender(GMinuteBreathPoint breathPoint) {
        // 根据市场状态设置
        if (isMarketOpen()) {
            // Initialises and starts the animation only when it isn't already running, so repeated
            // draws don't restart it.
            if (!breathPoint.isAnimRunning()) {
                breathPoint.initGMinuteBreathPoint();
                breathPoint.startGMinuteBreathPointAnim();
            }
            breathPoint.setGMinuteBreathPointAnimState(true);
        } else {
            breathPoint.setGMinuteBreathPointAnimState(false);
        }
    }

    /**
     * 获取市场开闭状态
     *
     * @return 是否开盘
     */
    private boolean isMarketOpen() {
        // True when either entry 1 or entry 2 of the shared MarketsStatus open flags is set.
        return MarketsStatus.shared().mMarketOpen[1]
                || MarketsStatus.shared().mMarketOpen[2];
    }

    /**
     * Public so callers can pause or resume the given breath point; null is ignored.
     */
    public void setBreathPointAnim(GMinuteBreathPoint breathPoint, boolean isAnim) {
        if (breathPoint != null) {
            breathPoint.setGMinuteBreathPointAnimState(isAnim);
        }
    }

    /**
     * Re-reads skin colors and drops the cached fillGradient so it is rebuilt with them.
     */
    public void updateColors() {
        shadowStartColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_shadow_start_color);
        shadowEndColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_shadown_end_color);
        baselineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_baseline_color);
        lineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hot_stock_graph_line_color);
        textColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);
        textPaint.setColor(textColor);
        fillGradient = null;
        postInvalidate();
    }

    /**
     * A static nested class holding a WeakReference, so the running animation keeps no strong
     * reference to the view and a detached view can be collected.
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {
        private WeakReference<MarketFundTrendsView> viewRef;

        MinutePointAnimationListener(WeakReference<MarketFundTrendsView> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public void onAnimUpdate(float alpha, int animColor) {
            MarketFundTrendsView baseView = this.viewRef.get();
            // Each animation tick invalidates the view, which redraws the dot with the breath
            // point's current colors.
            if (baseView != null) baseView.invalidate();
        }
    }
}
