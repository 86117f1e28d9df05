package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView sized to the ink of its text: the font's ascent/descent space is left out,
 * so the view is only as tall as the glyphs (plus its own padding), e.g. for tight tags.
 */
public class TextViewWithoutPaddings extends TextView {

    private final Rect mTextBounds = new Rect();

    public TextViewWithoutPaddings(Context context) {
        this(context, null);
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), mTextBounds);
        int width = Math.max(mTextBounds.width(), (int) Math.ceil(getPaint().measureText(text)))
                + getPaddingLeft() + getPaddingRight();
        int height = mTextBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();
        // The baseline sits the bounds' top (negative) below the top padding.
        canvas.drawText(text, getPaddingLeft() - mTextBounds.left, getPaddingTop() - mTextBounds.top, getPaint());
    }
}
