package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.tradex.hs.R;

/**
 * Draws the current progress value in a bubble that sits over the matching position on a seek bar
 * track.
 */
public class SeekBarIndicatorView extends View {

    private Paint textPaint = new Paint();
    private int progress;   // 当前进度
    private int maxProgress; //最大进度
    private float dotRadius ;
    private Drawable bubbleDrawable;

    public SeekBarIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化文字画笔
        textPaint.setTextSize(getResources().getDimension(R.dimen.password_set_indicator_textsize));
        textPaint.setColor(0xffd4d6de); // 颜色
        textPaint.setAntiAlias(true); // 消除锯齿
        textPaint.setTextAlign(Paint.Align.CENTER); // 中心显示
        dotRadius = getResources().getDimension(R.dimen.password_set_dot_radius);
        bubbleDrawable = getResources().getDrawable(R.drawable.transaction_set_password_bubble);
    }

    public void setProgress(int progress, int maxProgress) {
        this.progress = progress;
        this.maxProgress = maxProgress;
        invalidate(); //重新绘制
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With maxProgress 0 or less nothing is drawn, which also avoids dividing by zero.
        if (maxProgress > 0) {
            // 计算文字X位置，映射比例
            int xPos = (int) (dotRadius + (progress) * ((double) (getWidth() - 2 * dotRadius) / maxProgress));
            // Centres the text baseline vertically, since ascent is negative. The value is in
            // view-local coordinates, matching the canvas.
            int yPos = (int) (getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
            if (bubbleDrawable != null) {
                // The bubble is two radii wide and spans the view's full height in view-local
                // coordinates, matching the canvas.
                bubbleDrawable.setBounds(xPos - (int) dotRadius , 0 , xPos + (int) dotRadius, getHeight());
                bubbleDrawable.draw(canvas);
            }
            canvas.drawText(String.valueOf(progress), xPos , yPos, textPaint); // 绘制文字
        }
    }

}
