/*
 * Draws a square, ring-shaped progress indicator. It paints a filled background arc, a full
 * outline ring and a progress arc on top. onMeasure picks the smaller of the two measured sides
 * and insets the drawing rectangle by half the bar width. onDraw turns progressNum/maxNum into a
 * sweep angle starting from the top.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.utils.TPJarEnv;

public class CircleProgressView extends View {

    private Paint progressPaint;  //进度部分

    private Paint strokePaint;  //框框部分

    private Paint bgPaint; //背景部分

    private int progressColor; // 颜色

    private int bgColor;

    private float startAngle; //起始角

    private float sweepAngle; //总的角度

    private float progressSweepAngle; //进度的角度

    private float barWidth; // 弧的宽度

    private float progressNum;// 要显示的数值

    private float maxNum;// 最大数值

    private int defaultSize;// 默认尺寸

    private RectF mRectF;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Each colour setter redraws and returns true only when the colour actually changed, so
     * callers can tell whether anything happened.
     */
    public boolean setBgColor(int color) {
        if (bgPaint.getColor() != color) {
            bgPaint.setColor(color);
            invalidate();
            return true;
        }
        return false;
    }

    public boolean setStockColor(int color) {
        if (strokePaint.getColor() != color) {
            strokePaint.setColor(color);
            invalidate();
            return true;
        }
        return false;
    }

    public boolean setProgressColor(int color) {
        if (progressPaint.getColor() != color) {
            progressPaint.setColor(color);
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Default values: a 2dp bar, a 100dp default size and a range of 0 to 100. The outline paint
     * keeps the Paint default colour until setStockColor is called.
     */
    private void init(Context context, AttributeSet attrs) {
        progressColor = 0xff00ff00;
        bgColor = 0xff888888;
        startAngle = -90; //-90度开始画，整个圆的的开始位置
        sweepAngle = 360;
        barWidth = TPJarEnv.dpToPx(2);
        progressNum = 0;
        maxNum = 100f;
        defaultSize = TPJarEnv.dpToPx(100);
        mRectF = new RectF();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);


        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(barWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureSize(defaultSize, heightMeasureSpec);
        int heightSize = measureSize(defaultSize, widthMeasureSpec);
        int wh = Math.min(widthSize, heightSize);
        setMeasuredDimension(wh, wh);
        // The rectangle is inset by half the bar width so the stroke stays inside the view. It is
        // updated only when the size is at least twice the bar width; otherwise the previous
        // rectangle is kept.
        if (wh >= 2 * barWidth) {
            mRectF.set(0 + barWidth / 2, 0 + barWidth / 2, wh - barWidth / 2, wh - barWidth / 2);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        startAngle = -90; //-90度开始画，整个圆的的开始位置
        // 计算进度条要现实的角度
        progressSweepAngle = (float) (progressNum * sweepAngle / maxNum);
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, bgPaint);
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, strokePaint);
        canvas.drawArc(mRectF, startAngle, progressSweepAngle, false, progressPaint);
    }

    private int measureSize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the given size. AT_MOST caps the default at the limit. UNSPECIFIED keeps
        // the default.
        if (mode == MeasureSpec.EXACTLY) {
            //泉MATCH_PARENT或者是indicate the exact size of the child
            mySize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            //wrap_content 或者大小不定(如scrollView)
            mySize = Math.min(mySize, size);
        }
        return mySize;
    }

    public void setMaxNum(float maxNum) {
        // Does not trigger a redraw; the new maximum is used on the next draw.
        this.maxNum = maxNum;
    }

    public void setProgressNum(float progressNum) {
        this.progressNum = progressNum;
        // postInvalidate allows progress to be updated from a thread other than the UI thread.
        postInvalidate();
    }

}
