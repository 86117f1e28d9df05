/*
 * Paints a fixed 400 by 80 rectangle at the top-left of a LinearLayout, filled either through a
 * LinearGradient shader or with a plain skin color. Every constructor and every measure pass
 * schedules a redraw.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class PriceGradientView extends LinearLayout {

    /**
     * Selects the shader branch in onDraw; it starts false, so the plain content-layer color is
     * used by default.
     */
    private boolean gradientEnabled = false;
    /**
     * Fades from 30% to full opacity; restartAnimation gives it a 30 ms duration.
     */
    AlphaAnimation fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
    private float offset = 0.0f;
    private Paint paint = new Paint();

    public PriceGradientView(Context context) {
        super(context);
        restartAnimation();
        requestLayout();
    }

    public PriceGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        restartAnimation();
        requestLayout();
    }

    public PriceGradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        restartAnimation();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        restartAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getWidth();
        getHeight();
        getWidth();

        int leftColor = SkinResourcesUtils.getColor(R.color.block_fragment_block_change_bg_left_color);
        SkinResourcesUtils.getColor(R.color.block_fragment_block_change_bg_center_color);

        if (gradientEnabled) {
            // Start and end colors are both leftColor, so the gradient from x 0 to 400 renders as
            // one uniform color, and CLAMP extends that edge color past x 400.
            LinearGradient gradient = new LinearGradient(0, 0, 400.0f, 0, leftColor, leftColor, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        } else {
            // The Paint is reused across draws, so the shader must be cleared here; otherwise a
            // shader left from an earlier gradient draw would override setColor.
            paint.setShader(null);
            paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_content_layer));
        }
        canvas.drawRect(0, 0, 400.0f, 80.0f, paint);
    }

    /**
     * Queues a redraw with postInvalidate instead of drawing directly, and resets the fade
     * duration.
     */
    private void restartAnimation() {
        postInvalidate();
        fadeAnimation.setDuration(30);
    }
}
