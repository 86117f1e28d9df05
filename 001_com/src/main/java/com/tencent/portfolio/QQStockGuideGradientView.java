/*
 * Fills its whole area with a horizontal blue-tinted fade between a translucent end and a fully
 * transparent end, and one boolean sets its direction. The XML-inflating constructors read that
 * boolean from the view's styleable attributes, while the code-only constructor keeps it false.
 * onDraw builds a fresh gradient from the current measured width on every pass.
 */
package com.tencent.portfolio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.utility.QLog;

public class QQStockGuideGradientView extends View {
    private final Paint gradientPaint;
    private boolean leftToRight;

    public QQStockGuideGradientView(Context context) {
        super(context);
        this.gradientPaint = new Paint();
        this.leftToRight = false;
    }

    public QQStockGuideGradientView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gradientPaint = new Paint();
        this.leftToRight = false;
        initAttrs(attributeSet);
    }

    public QQStockGuideGradientView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.gradientPaint = new Paint();
        this.leftToRight = false;
        initAttrs(attributeSet);
    }

    public QQStockGuideGradientView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.gradientPaint = new Paint();
        this.leftToRight = false;
        initAttrs(attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both colors have the same RGB and differ only in alpha (0x38 against 0x00), so with
        // leftToRight true the left edge is tinted and the right edge clear; false mirrors it.
        int[] colors = this.leftToRight ? new int[]{Color.parseColor("#383077EC"), Color.parseColor("#003077EC")} : new int[]{Color.parseColor("#003077EC"), Color.parseColor("#383077EC")};
        // Rebuilding the shader on each draw keeps it matched to the measured width: for a width
        // of 300 the fade runs from x 0 to 300, and CLAMP holds the end colors outside that range.
        this.gradientPaint.setShader(new LinearGradient(0.0f, 0.0f, getMeasuredWidth(), 0.0f, colors, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), this.gradientPaint);
    }

    private void initAttrs(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.QQStockGuideGradientView);
        // Index 0 is the first attribute of the styleable; when the XML omits it the value
        // defaults to true, unlike the false set by the constructors.
        this.leftToRight = typedArray.getBoolean(0, true);
        QLog.d("QQStockGuideGradientVie", "initAttrs: mLeftToRight:" + this.leftToRight);
        typedArray.recycle();
    }
}
