/*
 * Draws a row background that briefly flashes a moving colour band when a value goes up or down,
 * then returns to the plain content-layer colour. startAnimation records the direction and starts
 * a one-second animator running from 0 to 1000; each frame turns that value into progress from 0
 * to 1 and redraws. onDraw re-reads the colours on every frame. While animating, it paints a
 * bright-dark-bright gradient whose dark centre moves with progress; otherwise it fills a solid
 * colour. The last frame clears the animating flag.
 */
package com.tencent.portfolio.graphics.pankou;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class HandicapBgGradientView extends LinearLayout {

    private Paint paint;
    private int startColor, middleColor, endColor;
    private boolean animating = false;
    private float progress;
    private boolean isUp;
    /**
     * Runs from 0 to 1000; the update listener divides by 1000 to get progress.
     */
    private ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1000.0f);
    private float animatedValue;
    public enum AnimationType {
        UP,
        DOWN,
        CONSTANT
    }

    public HandicapBgGradientView(Context context) {
        super(context);
        progress = 0.f;
        paint = new Paint();
        setupAnimator();
        requestLayout();
    }

    public HandicapBgGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = 0.f;
        paint = new Paint();
        setupAnimator();
        requestLayout();
    }

    public HandicapBgGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = 0.f;
        paint = new Paint();
        setupAnimator();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // get width and height of the view
        int width = getWidth();
        int height = getHeight();
        // dest equals the width, so dest / width is 1 and the three stops sit at progress - 1,
        // progress and progress + 1.
        float dest = getWidth();

        updateColors();
        // assign the gradient to the paint
        if(animating){
            // Worked example: width 400 and progress 0.5 give a gradient line from x 0 to x 600
            // with stops -0.5, 0.5 and 1.5, putting the dark middle colour at x 300.
            paint.setShader(new LinearGradient(0, 0, (float) width * progress + dest, 0,
                    new int[]{startColor, middleColor, endColor},
                    new float[]{progress - dest / (float) width, progress, progress + dest / (float) width},
                    Shader.TileMode.CLAMP));
        } else{
            paint.setShader(null);
            paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_content_layer));
        }
        canvas.drawRect(0, 0, width, height, paint);

    }

    // Animation
    void startAnimation(AnimationType type)
    {
        // CONSTANT leaves direction and state untouched, so nothing redraws.
        if(type == AnimationType.CONSTANT) return;
        isUp = type == AnimationType.UP;
        animating = true;
        animator.start();
    }

    private void setupAnimator() {
        postInvalidate();
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame stores the value and redraws, moving the band.
                animatedValue = (float) animation.getAnimatedValue();
                progress = animatedValue/1000.f;
                invalidate();
                // The final frame reports 1000; only then does drawing switch back to the solid
                // colour and the background colour get set.
                if(animatedValue == 1000) {
                    animating = false;
                    postInvalidate();
                    setBackgroundColor(SkinResourcesUtils.getColor(R.color.tp_color_content_layer));
                }
            }
        });
    }

    /**
     * Colours are read on every draw so skin changes take effect. Up and down swap red and green
     * depending on the show mode, and any mode other than 0 or 1 keeps the previously set colours.
     */
    private void updateColors(){
        int red_bright = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_buy_item_animation_begin_color);
        int red_dark = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_buy_item_animation_end_color);
        int green_bright = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_sell_item_animation_begin_color);
        int green_dark = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_sell_item_animation_end_color);
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0){//0是红涨
            if (isUp){
                startColor = red_bright;
                middleColor = red_dark;
                endColor = red_bright;
            } else{
                startColor = green_bright;
                middleColor = green_dark;
                endColor = green_bright;
            }
        } else if (BaseUtilsRunningStatus.getInstance().getShowMode() == 1){//1是红跌
            if (isUp){
                startColor = green_bright;
                middleColor = green_dark;
                endColor = green_bright;
            } else{
                startColor = red_bright;
                middleColor = red_dark;
                endColor = red_bright;
            }
        }
    }
}
