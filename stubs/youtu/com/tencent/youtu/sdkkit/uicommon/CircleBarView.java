// Stand-in for the Youtu SDK kit's ring view around the face preview (Youtu face liveness SDK, not
// available): draws the ring in its background colour and the progress colour over it.
package com.tencent.youtu.sdkkit.uicommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bgColor;
    private int progressColor;
    private boolean loading = true;

    public CircleBarView(Context context) {
        super(context);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    /** Ends the loading state: only the background ring stays. */
    public void stopLoading() {
        this.loading = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getWidth() / 40f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(stroke);
        this.paint.setColor(this.bgColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, this.paint);
        if (this.loading) {
            this.paint.setColor(this.progressColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, this.paint);
        }
    }
}
