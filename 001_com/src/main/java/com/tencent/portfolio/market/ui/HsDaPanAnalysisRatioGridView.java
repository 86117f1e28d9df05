/*
 * Draws the fixed backdrop behind the sentiment chart: five horizontal bands, each with a level
 * label, plus border, boundary and centre grid lines. Band positions are fractions of the view
 * height and are computed in onSizeChanged, together with gradient shaders that depend on the
 * width. onDraw depends on that step having run, because before it the boundaries are zero and the
 * band paints have no shader. The fractions 20/35/65/80 percent from the top match the sentiment
 * thresholds on a 0–100 axis with 100 at the top.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;

public class HsDaPanAnalysisRatioGridView extends View {

    private int lightGridColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);
    private int gridLineColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyDivider);
    private Paint highBandPaint;
    private Paint slightHighPaint;
    private Paint normalBandPaint;
    private Paint slightLowPaint;
    private Paint lowBandPaint;

    private Paint labelPaint;
    private int highColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    private int slightHighColor = DesignSpecificationColorUtil.getColor(TPColor.Orange);
    private int normalColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
    private int slightLowColor = SkinResourcesUtils.getColor(R.color.dapan_analysis_slight_cold_label_color);
    private int lowColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    /**
     * Distance of the label's left edge from the right edge, in pixels.
     */
    private int labelMarginX;
    /**
     * Added to each band midpoint, because drawText positions the baseline. This lowers the text
     * so it sits near the middle of the band.
     */
    private int labelOffsetY;

    /**
     * From top to bottom, in pixels: the lower edges of the 高, 偏高, 正常 and 偏低 bands.
     */
    private int boundary1;
    private int boundary2;
    private int boundary3;
    private int boundary4;

    public HsDaPanAnalysisRatioGridView(Context context) {
        super(context);
        initPaints();
    }

    public HsDaPanAnalysisRatioGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HsDaPanAnalysisRatioGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        highBandPaint = new Paint();
        highBandPaint.setStyle(Paint.Style.FILL);

        slightHighPaint = new Paint();
        slightHighPaint.setStyle(Paint.Style.FILL);

        normalBandPaint = new Paint();
        normalBandPaint.setStyle(Paint.Style.FILL);

        slightLowPaint = new Paint();
        slightLowPaint.setStyle(Paint.Style.FILL);

        lowBandPaint = new Paint();
        lowBandPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(1.0f);
        labelPaint.setTextSize(TPJarEnv.dpToPx(9.0f));

        labelMarginX = TPJarEnv.dpToPx(24.0f);
        labelOffsetY = TPJarEnv.dpToPx(4.0f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Each band fades horizontally from its first color at x=0 to its second at x=w. CLAMP
        // keeps the end color beyond that range, so the shader must be rebuilt whenever the width
        // changes.
        highBandPaint.setShader(new LinearGradient(0, 0, w, 0,
                Color.parseColor("#00E63535"), Color.parseColor("#33E63535"), Shader.TileMode.CLAMP));
        slightHighPaint.setShader(new LinearGradient(0, 0, w, 0,
                Color.parseColor("#00FF891E"), Color.parseColor("#33FF891E"), Shader.TileMode.CLAMP));
        normalBandPaint.setShader(new LinearGradient(0, 0, w, 0,
                Color.parseColor("#003077EC"), Color.parseColor("#333077EC"), Shader.TileMode.CLAMP));
        slightLowPaint.setShader(new LinearGradient(0, 0, w, 0,
                Color.parseColor("#00269194"), Color.parseColor("#33269194"), Shader.TileMode.CLAMP));
        lowBandPaint.setShader(new LinearGradient(0, 0, w, 0,
                Color.parseColor("#001CAA3C"), Color.parseColor("#331CAA3C"), Shader.TileMode.CLAMP));

        // Integer fractions of the height. For example, with h=200 the boundaries are 40, 70, 130
        // and 160.
        boundary1 = h / 5;
        boundary2 = h * 7 / 20;
        boundary3 = h * 13 / 20;
        boundary4 = h * 8 / 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        canvas.drawRect(0, 1, w, boundary1, highBandPaint);
        canvas.drawRect(0, boundary1, w, boundary2, slightHighPaint);
        canvas.drawRect(0, boundary2, w, boundary3, normalBandPaint);
        canvas.drawRect(0, boundary3, w, boundary4, slightLowPaint);
        // This band starts two pixels above boundary4, so it overlaps the band above it.
        canvas.drawRect(0, boundary4 - 2, w, h, lowBandPaint);

        //绘制等级label
        //高
        labelPaint.setColor(highColor);
        // Each label's baseline is labelOffsetY plus the midpoint of its band. The shifts use >>1
        // as halving, which is valid for non-negative pixel values. For example, with h=200 the 高
        // label sits at labelOffsetY + 20.
        canvas.drawText("高", w - labelMarginX, labelOffsetY + (boundary1 >> 1), labelPaint);
        //偏高
        labelPaint.setColor(slightHighColor);
        canvas.drawText("偏高", w - labelMarginX, labelOffsetY + ((boundary1 + boundary2) >> 1) - 2, labelPaint);
        //正常
        labelPaint.setColor(normalColor);
        canvas.drawText("正常", w - labelMarginX, labelOffsetY + ((boundary2 + boundary3) >> 1), labelPaint);
        //偏低
        labelPaint.setColor(slightLowColor);
        canvas.drawText("偏低", w - labelMarginX, labelOffsetY + ((boundary3 + boundary4) >> 1) - 2, labelPaint);
        //低
        labelPaint.setColor(lowColor);
        canvas.drawText("低", w - labelMarginX, labelOffsetY + ((boundary4 + h) >> 1), labelPaint);

        //绘制网格线
        labelPaint.setColor(lightGridColor);
        labelPaint.setColor(gridLineColor);
        // The lines drawn are the top and bottom edges, the four band boundaries, the left and
        // right edges, and a vertical line at half the width. The bottom and right edges use h-1
        // and w-1 so they stay inside the view.
        canvas.drawLine(0, 0, w, 0, labelPaint);
        canvas.drawLine(0, boundary1, w, boundary1, labelPaint);
        canvas.drawLine(0, boundary2, w, boundary2, labelPaint);
        canvas.drawLine(0, boundary3, w, boundary3, labelPaint);
        canvas.drawLine(0, boundary4, w, boundary4, labelPaint);
        canvas.drawLine(0, h - 1, w, h - 1, labelPaint);
        canvas.drawLine(0, 0, 0, h, labelPaint);
        canvas.drawLine(w - 1, 0, w - 1, h, labelPaint);
        canvas.drawLine(w >> 1, 0, w >> 1, h, labelPaint);
    }
}
