/*
 * Draws a dark translucent mask over the whole view with a transparent rounded window in the
 * middle. onSizeChanged fits a centred square to the view, getClipRect shrinks it by the padding,
 * and onDraw punches that shape out of the mask.
 */
package com.tencent.portfolio.widget.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ClipMaskView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PorterDuffXfermode porterDuffXfermode;
    private int maskColor = Color.argb(178, 0, 0, 0);//默认色值
    private Rect frame = new Rect();  //取景框
    private int roundRadius;  //取景框圆角

    private float mHorizontalPadding;

    public ClipMaskView(Context context) {
        super(context);
        init();

    }

    public ClipMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The software layer gives the draws in onDraw a bitmap to share, so the SRC_OUT pass combines
     * with the white shape already drawn.
     */
    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);  //关闭硬件加速
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: for 1080x1920, min is 1080, so frame is (0,420,1080,1500) and the radius is
        // 540.
        int min = Math.min(w, h);

        int left = (w - min) / 2;
        int top = (h - min) / 2;

        frame.left = left;
        frame.top = top;
        frame.right = left + min;
        frame.bottom = top + min;

        roundRadius = min / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect clipRect = getClipRect();


        //画取景框
        int frameLeft = clipRect.left;
        int frameTop = clipRect.top;
        int frameRight = clipRect.right;
        int frameBottom = clipRect.bottom;
        paint.setColor(Color.WHITE);
        // The white shape only marks where the window goes. SRC_OUT later clears these pixels, so
        // white never shows.
        canvas.drawRoundRect(frameLeft, frameTop, frameRight, frameBottom, roundRadius, roundRadius, paint);


        //画阴影区
        paint.setColor(maskColor);//蒙层颜色
        // SRC_OUT keeps the mask colour only where nothing was drawn, leaving the rounded window
        // transparent.
        paint.setXfermode(porterDuffXfermode); //设置PorterDuffXfermode
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint); //画出蒙层
        paint.setXfermode(null);  //用后设置为null

    }



    /**
     * The padding is subtracted on all four sides, not just left and right. A new Rect is built on
     * each call.
     */
    public Rect getClipRect() {
        Rect rect = new Rect();
        rect.left = (int)(frame.left + mHorizontalPadding);
        rect.right = (int)(frame.right - mHorizontalPadding);
        rect.top = (int)(frame.top + mHorizontalPadding);
        rect.bottom = (int)(frame.bottom - mHorizontalPadding);
        return rect;
    }

    public void setHorizontalPadding(float padding){
        mHorizontalPadding = padding;
    }
}
