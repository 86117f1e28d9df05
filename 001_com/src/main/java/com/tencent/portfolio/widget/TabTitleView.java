package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

/**
 * One line of a two-line tab (title over subtitle). It only takes its place in the layout; the
 * owning strip draws its text through drawTitle/drawSubTitle with the area and Paint to use.
 */
public class TabTitleView extends View {

    private String mTitle;
    private int mWidth;
    private boolean mExpandable;

    public TabTitleView(Context context) {
        super(context);
    }

    public void setTitle(String title, int width, boolean expandable) {
        this.mTitle = title;
        this.mWidth = width;
        this.mExpandable = expandable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expandable tabs take the parent's width; others are as wide as the strip computed.
        if (mExpandable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mWidth, MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    /** The title line: centred between left and right, its text resting on bottom. */
    public void drawTitle(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
        if (TextUtils.isEmpty(mTitle)) {
            return;
        }
        float textLeft = left + (right - left - paint.measureText(mTitle)) / 2.0f;
        canvas.drawText(mTitle, textLeft, bottom - paint.getFontMetrics().descent, paint);
    }

    /** The subtitle line: centred between left and right, its text hanging from top. */
    public void drawSubTitle(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
        if (TextUtils.isEmpty(mTitle)) {
            return;
        }
        float textLeft = left + (right - left - paint.measureText(mTitle)) / 2.0f;
        canvas.drawText(mTitle, textLeft, top - paint.getFontMetrics().ascent, paint);
    }
}
