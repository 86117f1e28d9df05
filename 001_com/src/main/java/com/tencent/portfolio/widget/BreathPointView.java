/*
 * Draws a filled dot with a ring around it that can pulse outward. startAnim drives the ring's
 * width and alpha over time. onDraw redraws both circles from the current field values on each
 * frame.
 */
package com.tencent.portfolio.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_widgetmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class BreathPointView extends View {

    private Paint paint;

    public int outerRadius = 20;
    public int innerRadius = 5;

    public float outerWidth;
    public int alpha;

    public int innerColor;
    public int outerColor;

    public ValueAnimator animator;

    public BreathPointView(Context context) {
        this(context,null);
    }

    public BreathPointView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BreathPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initGMinuteBreathPoint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same value is used for x and y, so the dot is centred only when the view is square.
        int cx = this.getWidth()/2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.innerColor);
        canvas.drawCircle(cx,cx,this.innerRadius,paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.outerWidth);
        paint.setColor(this.outerColor);
        // The stroke is centred on this radius, so its inner edge touches the dot. With
        // innerRadius 5 and outerWidth 20, the radius is 15 and the ring covers 5 to 25.
        canvas.drawCircle(cx,cx,(float)this.innerRadius + this.outerWidth/2f,paint);
    }

    public void initGMinuteBreathPoint() {
        this.innerColor = SkinResourcesUtils.getColor(R.color.stock_detail_breath_point_color);
        this.innerRadius = 5;
        this.outerRadius = 20;
        this.outerWidth = 0;
        this.alpha = 255;
        // Alpha 255 gives an opaque ring colour. The ring has no width until the animation runs.
        this.outerColor = getColorWithAlpha(this.innerColor,alpha);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void startAnim() {
        // The animator is built and started only once. Later calls do nothing, even after
        // onDestroy has cancelled it.
        if (animator == null) {
            animator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofInt("alpha",0,66,0),
                    PropertyValuesHolder.ofInt("outerWidth",0,this.outerRadius));
            animator.setDuration(1500);
            // One repeat means the pulse plays twice in total and then stops.
            animator.setRepeatCount(1);
            animator.setStartDelay(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedAlpha = (int) animation.getAnimatedValue("alpha");
                    // Both animated values are ints, so outerWidth moves in whole pixels from 0 up
                    // to outerRadius.
                    outerWidth = (int) animation.getAnimatedValue("outerWidth");
                    outerColor = getColorWithAlpha(innerColor,animatedAlpha);

                    invalidate();
                }
            });
            animator.start();
        }
    }

    private int getColorWithAlpha(int color, int alpha) {
        // Keeps the RGB bits and replaces the top byte. For example, 0xFF123456 with alpha 66
        // gives 0x42123456.
        return color & 0x00ffffff | (alpha << 24);
    }
}
