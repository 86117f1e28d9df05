/*
 * Paints a full-size rectangle that is either a plain content colour or, while a one-second sweep
 * runs, a moving three-stop gradient. startAnimation sets the animating flag and runs a
 * ValueAnimator from 0 to 1000. Each update turns the value into a 0 to 1 fraction and redraws,
 * and onDraw builds the gradient from that fraction. When the value reaches 1000 the flag clears,
 * later draws use the plain colour, and the background is set to the common background colour.
 */
package com.tencent.portfolio.market;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class CBlockInfoGradientView extends LinearLayout {
    private float animFraction;
    private ValueAnimator animator;
    private boolean animating;
    private Paint paint;
    private float progress;

    public CBlockInfoGradientView(Context context) {
        super(context);
        this.animating = false;
        // Values run from 0 to 1000, so progress divided by 1000 gives the sweep fraction.
        this.animator = ValueAnimator.ofFloat(0.0f, 1000.0f);
        this.animFraction = 0.0f;
        this.paint = new Paint();
        initAnimator();
        requestLayout();
    }

    public CBlockInfoGradientView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.animating = false;
        this.animator = ValueAnimator.ofFloat(0.0f, 1000.0f);
        this.animFraction = 0.0f;
        this.paint = new Paint();
        initAnimator();
        requestLayout();
    }

    public CBlockInfoGradientView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.animating = false;
        this.animator = ValueAnimator.ofFloat(0.0f, 1000.0f);
        this.animFraction = 0.0f;
        this.paint = new Paint();
        initAnimator();
        requestLayout();
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Runs on every measure and replaces the update listener each time.
        initAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float width2 = getWidth();
        int color = SkinResourcesUtils.getColor(R.color.block_fragment_block_change_bg_left_color);
        int color2 = SkinResourcesUtils.getColor(R.color.block_fragment_block_change_bg_center_color);
        // The first and third stops use the same left-colour resource, so the centre colour has
        // the same edge colour on both sides.
        int color3 = SkinResourcesUtils.getColor(R.color.block_fragment_block_change_bg_left_color);
        if (this.animating) {
            float f = width;
            float f2 = this.animFraction;
            // Because width2 equals the width, the stops sit at fraction-1, fraction and
            // fraction+1 across a gradient from 0 to (fraction+1) times the width. At fraction 0.5
            // on a 400-pixel view the gradient spans 0 to 600 with the centre colour at 300. CLAMP
            // repeats the edge colours beyond the ends.
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, (f2 * f) + width2, 0.0f, new int[]{color, color2, color3}, new float[]{f2 - (width2 / f), f2, (width2 / f) + f2}, Shader.TileMode.CLAMP);
            this.paint.setShader(linearGradient);
        } else {
            this.paint.setShader(null);
            this.paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_content_layer));
        }
        canvas.drawRect(0.0f, 0.0f, width, height, this.paint);
    }

    void startAnimation() {
        // The flag is set before the animator starts, so onDraw uses the gradient from the first
        // frame on.
        this.animating = true;
        this.animator.start();
    }

    boolean isAnimating() {
        return this.animating;
    }

    private void initAnimator() {
        postInvalidate();
        this.animator.setDuration(1000L);
        // Removing the old listeners first leaves exactly one update listener, however often this
        // method runs.
        this.animator.removeAllUpdateListeners();
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                CBlockInfoGradientView.this.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                CBlockInfoGradientView cBlockInfoGradientView = CBlockInfoGradientView.this;
                cBlockInfoGradientView.animFraction = cBlockInfoGradientView.progress / 1000.0f;
                CBlockInfoGradientView.this.invalidate();
                // Only the exact end value 1000 clears the flag and switches the view to the plain
                // background.
                if (CBlockInfoGradientView.this.progress == 1000.0f) {
                    CBlockInfoGradientView.this.animating = false;
                    CBlockInfoGradientView.this.postInvalidate();
                    CBlockInfoGradientView.this.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
                }
            }
        });
    }
}
