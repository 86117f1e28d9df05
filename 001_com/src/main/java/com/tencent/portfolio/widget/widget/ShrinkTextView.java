/*
 * Keeps a single-line TextView's text inside its padded width by shrinking the font. It re-fits
 * whenever the width, the text or the requested size changes. originalTextSize holds the requested
 * size in dp. fitTextSize starts from that size in pixels, lowers it step by step while a private
 * Paint measures the text, and applies the result in dp. viewWidth is set only by onSizeChanged,
 * so no fitting happens before the first layout gives the view a width.
 */
package com.tencent.portfolio.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.tpwidget.R;

public class ShrinkTextView extends TextView {
    private float originalTextSize;
    /**
     * Subtracted from the pixel size on each loop pass, so at density 3 one step of 1 removes a
     * third of a dp.
     */
    private float stepSize = 1;
    /**
     * Multiplied by density before it is compared with pixel sizes, so it acts as a dp floor.
     */
    private float minTextSize = 1; // sp
    private Paint textPaint = new Paint();
    private int viewWidth;

    public ShrinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShrinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine(true);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShrinkTextView);
        stepSize = a.getFloat(R.styleable.ShrinkTextView_stepSize, stepSize);
        minTextSize = a.getFloat(R.styleable.ShrinkTextView_minTextSize, minTextSize);
        a.recycle();

        originalTextSize = getTextSize();
        // Kept in dp (pixels over density), the unit fitTextSize applies the fitted size in.
        originalTextSize = originalTextSize / context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(getTextSize());
    }

    public void fitTextSize() {
        // This early return also covers the setText calls made inside TextView's own constructor,
        // where viewWidth is still zero and textPaint has not been assigned yet.
        if (TextUtils.isEmpty(getText().toString()) || (viewWidth - getPaddingLeft() - getPaddingRight() <= 0)) {
            return;
        }

        // Each fit starts again from the requested size rather than the current one, so shorter
        // text can grow back.
        float curTextSize = originalTextSize * getResources().getDisplayMetrics().density;
        textPaint.setTextSize(curTextSize);
        while (curTextSize > 0 && (viewWidth - getPaddingLeft() - getPaddingRight() > 0)) {// 当view的Width小于等于0时，不计算
            String text = getText().toString();
            if (textPaint.measureText(text) < viewWidth - getPaddingLeft() - getPaddingRight()) {
                break; // 符合条件的值找到 保存
            }
            curTextSize = curTextSize - stepSize;
            // With minTextSize 1 at density 3, the size is clamped at 3px and the loop stops, even
            // if the text still overflows.
            if (curTextSize < minTextSize * getResources().getDisplayMetrics().density) { // 最小不能小于MIN值
                curTextSize = minTextSize * getResources().getDisplayMetrics().density;
                break;
            }
            textPaint.setTextSize(curTextSize); // 经过处理的textSize我们需要重新赋值给textPaint，测量下一个
        }

        // Converted back to dp and rounded down. For example, 40px at density 3 is 13.33dp, which
        // becomes 13.
        curTextSize = (int) Math.floor(curTextSize / getResources().getDisplayMetrics().density);
        // Calls the super method so the overridden setTextSize is skipped, which leaves
        // originalTextSize untouched and avoids re-entering fitTextSize.
        if (getTextSize() / getResources().getDisplayMetrics().density != curTextSize) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, curTextSize);
        }
    }

    public void setMinTextSize(final float minTextSize) {
        this.minTextSize = minTextSize;
        fitTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Height-only changes do not refit.
        if (w != oldw) {
            viewWidth = w;
            fitTextSize();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        fitTextSize();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // The size passed in is stored as the new baseline and scaled by density in the next line.
        originalTextSize = size;
        textPaint.setTextSize(originalTextSize * getResources().getDisplayMetrics().density);
        fitTextSize();
    }
}
