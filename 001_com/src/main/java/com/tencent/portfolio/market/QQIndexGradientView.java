/*
 * Fills the whole view with one rectangle: a solid skin color when idle, or, while animating, a
 * linear gradient whose bgColor band sweeps across as a ValueAnimator drives progress from 0 to 1.
 * Every constructor and each onMeasure run setupAnimator, which keeps a single update listener
 * that turns the animated value into progress and invalidates the view. Callers switch the effect
 * with startAnimation and stopAnimation. onDraw reads the animating flag and progress, and
 * re-reads both colors from the skin on every frame.
 */
package com.tencent.portfolio.market;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * @Descrip 指数动画
 *
 */

public class QQIndexGradientView extends View {
    /**
     * updateStops fills this from centerShift and bandWidth; the defaults 0 and 0.5 give 0.25,
     * 0.4995, 0.5005 and 0.75.
     */
    final float[] stopPositions = new float[4];
    float spread = 20f;
    // how far the spread is shifted, with 0 meaning centered
    float centerShift = 0;
    // how wide the gradient projects
    float bandWidth = .5f;
    int startColor = SkinResourcesUtils.getColor(R.color.market_qq_index_animation_start_color);
    int bgColor;
    int endColor;
    private float animatedValue;
    private boolean animating = false;
    private ValueAnimator animator = ValueAnimator.ofFloat(0f, 1000f);
    //计算流光的基准值，取值范围为[0,1]，随动画进度变化。
    private float progress = 0;
    private Paint paint;

    public QQIndexGradientView(Context context) {
        super(context);
        paint = new Paint();
        setupAnimator();
        requestLayout();
    }

    public QQIndexGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        setupAnimator();
        requestLayout();
    }

    public QQIndexGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        setupAnimator();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setupAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        startColor = SkinResourcesUtils.getColor(R.color.market_qq_index_animation_start_color);
        bgColor = SkinResourcesUtils.getColor(R.color.market_qq_index_animation_bg_color);
        // endColor equals startColor, so the shader paints one bgColor band between two startColor
        // sides.
        endColor = startColor;
        if (animating) {
            float progress = this.progress;
            // The side stops sit 90/width on either side of progress. Example: width 300 and
            // progress 0.5 give stops 0.2, 0.5 and 0.8, and CLAMP carries startColor past both
            // ends.
            Shader shader = new LinearGradient(0, 0, width * progress + 90, height * progress + 90,
                    new int[]{startColor, bgColor, endColor},
                    new float[]{progress - (90f / width), progress, progress + (90f / width)},
                    Shader.TileMode.CLAMP);
            paint.setShader(shader);
        } else {
            paint.setShader(null);
            paint.setColor(this.startColor);
        }
        float w = width;
        float h = height;
        canvas.drawRect(0, 0, w, h, paint);
    }

    void startAnimation(){
        animating = true;
        animator.start();
    }

    void stopAnimation(){
        animating = false;
        // end() jumps to the final value, so the listener sets progress to 1. With animating now
        // false, the next draw is solid startColor.
        animator.end();
    }

    boolean isAnimating(){
        return animating;
    }

    /**
     * Runs from every constructor and from onMeasure. Each call replaces the update listener on
     * the same animator.
     */
    private void setupAnimator() {
        postInvalidate();
        updateStops();
        animator.setDuration(1500);
        // A repeat count of 100 means 101 passes of 1500 ms, about 151.5 s in all.
        animator.setRepeatCount(100);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (float) animation.getAnimatedValue();
                // Example: an animated value of 250 gives progress 0.25.
                progress = animatedValue / 1000f;
                invalidate();
            }
        });
    }

    void updateStops() {
        stopPositions[0] = Math.max(
                (1 - centerShift - bandWidth) / 2,
                0
        );
        stopPositions[1] = Math.max(
                (1 - centerShift - 0.001f) / 2,
                0);
        stopPositions[2] = Math.min(
                (1 + centerShift + 0.001f) / 2,
                1
        );
        stopPositions[3] = Math.min(
                (1 + centerShift + bandWidth) / 2,
                1
        );
    }
}
