/*
 * Stand-in for the SenseTime liveness SDK's face overlay: dims the page around a round face mask
 * and reports the mask's bounds.
 */
package com.sensetime.interactive.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

public class FaceOverlayView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public FaceOverlayView(Context context) {
        super(context);
        mPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    /** The round mask: 70% of the width across, centred horizontally, in the upper part. */
    public Rect getMaskBounds() {
        int size = getWidth() * 7 / 10;
        int left = (getWidth() - size) / 2;
        int top = Math.max(0, getHeight() / 3 - size / 2);
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect mask = getMaskBounds();
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addCircle(mask.exactCenterX(), mask.exactCenterY(), mask.width() / 2f, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
