/*
 * Draws a semicircular risk gauge that sits on the view's bottom edge. setData stores four counts,
 * and each count gets a colored wedge whose angle is its share of 180 degrees, laid out clockwise
 * from the left end over the top. onSizeChanged must run first, because it sizes the radius and
 * the bounds that onDraw uses. Wedges appear only once startAnimation has swept animatedAngle
 * upward, since each wedge is clipped to that angle. Two shapes in the page background color are
 * then painted over the wedges to hollow them into a band.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;

/**
 * 股票风险扫雷 - 半圆展示的自定义View
 */
public class RiskOverviewInfoViewHalfCircle extends View {
    private final int lineWidth = JarEnv.dip2pix(1.5f);
    private final int safeColor = SkinManager.getInstance().getColor(R.color.hs_risk_panel_safe_color);
    private final int lowColor = SkinManager.getInstance().getColor(R.color.hs_risk_panel_low_color);
    private final int mediumColor = SkinManager.getInstance().getColor(R.color.hs_risk_panel_medium_color);
    private final int highColor = SkinManager.getInstance().getColor(R.color.hs_risk_panel_high_color);
    /**
     * Limit up to which wedges may be drawn. At 0 no wedge passes the cursor < animatedAngle test,
     * so none show before startAnimation.
     */
    private int animatedAngle = 0;
    private Paint arcPaint;
    private Paint backgroundPaint;
    private int safeValue;
    private int lowValue;
    private int mediumValue;
    private int highValue;
    private float radius;
    private float haloRadius;
    private float innerRadius;
    private RectF arcBounds;
    private RectF haloBounds;
    private RectF innerBounds;
    private ValueAnimator animator;

    public RiskOverviewInfoViewHalfCircle(Context context) {
        this(context, null);
    }

    public RiskOverviewInfoViewHalfCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs);

    }

    private void initPaints(AttributeSet attrs) {
        // 初始化扇形画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);
        // 初始化背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(SkinManager.getInstance().getColor(R.color.stock_detail_main_bg_color));
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Picks the largest semicircle that fits: width 300 and height 120 give min(150, 120) =
        // 120. The bounds are centered on the origin because onDraw translates to the bottom
        // middle before drawing.
        this.radius = Math.min(getWidth() / 2, getHeight());
        //基础圆形
        this.arcBounds = new RectF(-this.radius, -this.radius, this.radius, this.radius);
        // ** 最外层的背景Bounds **
        this.haloRadius = radius + JarEnv.dip2pix(2);
        // The halo circle's center sits sqrt(haloRadius² − radius²) below the bottom edge, so the
        // circle passes through both base corners of the semicircle. innerRadius is the height of
        // the halo's top above the bottom, less 5dp. Example: radius 100 and haloRadius 105 give
        // an offset of about 32, so the halo top is 73 above the bottom.
        this.innerRadius = (float) (haloRadius - Math.sqrt(haloRadius * haloRadius - radius * radius) - JarEnv.dip2pix(5));
        this.haloBounds = new RectF(-this.haloRadius, -this.haloRadius, this.haloRadius, this.haloRadius);
        // ** 最内层背景Bounds **
        this.innerBounds = new RectF(-this.innerRadius, -this.innerRadius, this.innerRadius, this.innerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int total = safeValue + lowValue + mediumValue + highValue;
        // With every count zero, nothing is drawn, not even the background shapes; this also keeps
        // the divisions below away from a zero total.
        if (total <= 0) return;

        final int centerX = getWidth() / 2;
        final int bottom = getHeight();
        final int centerY = bottom;

        // 基础图形
        canvas.save();
        // 先移到底部
        canvas.translate(centerX, centerY);
        // Android angles grow clockwise from 3 o'clock, so 180 is the left end and 270 the top.
        // Each wedge starts where the last one ended and never runs past animatedAngle. Example:
        // counts 1,1,1,0 give 60° each; at animatedAngle 250 the first wedge gets 60° and the
        // second is clipped to 10°.
        int cursor = 180;
        if (safeValue > 0 && cursor < animatedAngle) {
            arcPaint.setColor(safeColor);
            float sweep = Math.min(180f * safeValue / total, animatedAngle - cursor);
            canvas.drawArc(arcBounds, cursor, sweep, true, arcPaint);
            // cursor is an int, so this compound assignment drops the fraction. With safe 1 of a
            // total of 7, the wedge spans 25.7° but the next one starts at 205.
            cursor += sweep;
        }
        if (lowValue > 0 && cursor < animatedAngle) {
            arcPaint.setColor(lowColor);
            float sweep = Math.min(180f * lowValue / total, animatedAngle - cursor);
            canvas.drawArc(arcBounds, cursor, sweep, true, arcPaint);
            // drawDivider ignores angle 180, so a wedge that starts at the left end gets no line.
            drawDivider(canvas, cursor);
            cursor += sweep;
        }
        if (mediumValue > 0 && cursor < animatedAngle) {
            arcPaint.setColor(mediumColor);
            float sweep = Math.min(180f * mediumValue / total, animatedAngle - cursor);
            canvas.drawArc(arcBounds, cursor, sweep, true, arcPaint);
            drawDivider(canvas, cursor);
            cursor += sweep;
        }
        if (highValue > 0 && cursor < animatedAngle) {
            arcPaint.setColor(highColor);
            float sweep = Math.min(180f * highValue / total, animatedAngle - cursor);
            canvas.drawArc(arcBounds, cursor, sweep, true, arcPaint);
            drawDivider(canvas, cursor);
        }
        canvas.restore();
        // 平移后最外层该有的样子

        final float haloCenterX = getWidth() / 2;
        // The wedge from 270 − haloAngle to 270 runs from the left base corner straight up. It
        // paints the area under the halo arc, on the left half only, in the background color.
        // haloAngle is asin(radius / haloRadius) in degrees.
        final float haloCenterY = (float) (bottom + Math.sqrt(haloRadius * haloRadius - radius * radius));
        final float haloAngle = (float) (Math.asin(radius / haloRadius) * 180 / Math.PI);
        canvas.save();
        canvas.translate(haloCenterX, haloCenterY);
        canvas.drawArc(haloBounds, 270 - haloAngle, haloAngle, true, backgroundPaint);
        canvas.restore();

        final float innerCenterX = centerX;
        // Places the inner circle so it touches the halo's top point from inside. The top-right
        // quarter arc plus a rectangle down to the bottom edge clear a strip innerRadius wide on
        // the right half.
        final float innerCenterY = haloCenterY - haloRadius + innerRadius;
        // 最内层绘制
        canvas.save();
        canvas.translate(innerCenterX, innerCenterY);
        canvas.drawArc(innerBounds, 270, 90, true, backgroundPaint);
        canvas.drawRect(0, 0, innerRadius, bottom - innerCenterY, backgroundPaint);
        canvas.restore();
    }

    private void drawDivider(Canvas canvas, int angle) {
        // 划分线
        if (angle > 180 && angle < 360) {
            canvas.save();
            canvas.rotate(angle);
            canvas.drawRect(0, -lineWidth / 2, lineWidth + radius, lineWidth / 2, backgroundPaint);
            canvas.restore();
        }
    }

    /**
     * 设置安全、低、中、高风险的数量并重绘
     */
    public void setData(int safe, int low, int medium, int high) {
        this.safeValue = safe;
        this.lowValue = low;
        this.mediumValue = medium;
        this.highValue = high;
        invalidate();
    }

    public void startAnimation() {
        // The animator is never cleared, so the sweep plays once per view and later calls do
        // nothing.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofInt(180, 360);
        animator.setDuration(700);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedAngle = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 720 lies beyond any cursor value, so after the run no wedge is clipped and each
                // keeps its full share.
                animatedAngle = 720;
                invalidate();
            }
        });
        animator.start();
    }
}
