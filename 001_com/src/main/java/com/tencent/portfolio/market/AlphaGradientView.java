/*
 * Draws a diagonal orange gradient over a LinearLayout, running from fully transparent at the
 * top-left to a faint tint at the bottom-right. The view stays invisible until playFadeAnimation
 * fades it in and back out. Alpha is reset to zero at construction and again on every measure
 * pass, so any layout pass hides the view again.
 */
package com.tencent.portfolio.market;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 渐变色背景view，带淡入淡出动画
 */
public class AlphaGradientView extends LinearLayout {

    private Paint gradientPaint;

    public AlphaGradientView(Context context) {
        super(context);
        gradientPaint = new Paint();
        resetAlpha();
        requestLayout();
    }

    public AlphaGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientPaint = new Paint();
        resetAlpha();
        requestLayout();
    }

    public AlphaGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gradientPaint = new Paint();
        resetAlpha();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resetting alpha here means a layout pass during or after an animation snaps the view
        // back to invisible.
        resetAlpha();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // 设置渐变色
        int firstColor = 0x00FF891E; // 起始颜色
        int secondColor = 0x33FF891E; // 结束颜色
        // The gradient spans the diagonal from (0,0) to (width,height), and CLAMP extends the end
        // colors beyond it; the shader is rebuilt on every draw so it follows size changes.
        LinearGradient gradient = new LinearGradient(0, 0, width, height, firstColor, secondColor, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);

        // 绘制渐变色矩形
        canvas.drawRect(0, 0, width, height, gradientPaint);
    }

    public void playFadeAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);

        // AnimatorSet.setDuration applies the duration to every child animator, overriding any
        // duration set on them.
        animatorSet.setDuration(600);
        // The fade in runs first and the fade out follows it, 600 ms each.
        animatorSet.play(fadeInAnimator).before(fadeOutAnimator);
        animatorSet.start();
        invalidate();
    }

    private void resetAlpha() {
        // Alpha 0 keeps the view in layout, taking space, but makes it fully transparent.
        this.setAlpha(0f);
    }

}
