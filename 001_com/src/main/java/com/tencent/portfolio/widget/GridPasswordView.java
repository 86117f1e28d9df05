/*
 * Shows a six-slot PIN entry: a filled dot for each entered character, with vertical dividers
 * between the slots. input_value, del_one_value and clear_all_values change the buffer and redraw.
 * Once six characters are in, the view locks and calls onMaxLength once, and only
 * resetInputPassword unlocks it. onDestroy drops the buffer, so the view must get no more input or
 * drawing after it.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GridPasswordView extends View {
    private static final int PASSWORD_LENGTH = 6;
    private Paint mDividerPaint;
    private boolean hasPasswordFinished;
    private StringBuilder mInputString;
    private OnPasswordChangedListener mListener;
    private Paint mPaint;

    public interface OnPasswordChangedListener {
        void onMaxLength(String password);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mInputString = new StringBuilder();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the dot and divider edges.
        this.mPaint = new Paint(1);
        this.mDividerPaint = new Paint(1);
        init();
    }

    public GridPasswordView(Context context) {
        super(context);
        this.mInputString = new StringBuilder();
        this.mPaint = new Paint(1);
        this.mDividerPaint = new Paint(1);
        init();
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInputString = new StringBuilder();
        this.mPaint = new Paint(1);
        this.mDividerPaint = new Paint(1);
        init();
    }

    private void init() {
        // The dots use mPaint and the dividers use mDividerPaint.
        this.mPaint.setColor(-16777216);
        this.mPaint.setStrokeWidth(1.0f);
        this.mDividerPaint.setColor(-2004318072);
        this.mDividerPaint.setStrokeWidth(1.0f);
    }

    public void onDestroy() {
        if (this.mInputString != null) {
            this.mInputString = null;
        }
    }

    public void resetInputPassword() {
        this.hasPasswordFinished = false;
        this.mInputString.setLength(0);
        invalidate();
    }

    public void clear_all_values() {
        // Ignored once the password is complete, so a finished entry can only be cleared through
        // resetInputPassword.
        if (!this.hasPasswordFinished) {
            this.mInputString.setLength(0);
            invalidate();
        }
    }

    public void del_one_value() {
        if (!this.hasPasswordFinished) {
            if (this.mInputString.length() > 0) {
                this.mInputString.deleteCharAt(this.mInputString.length() - 1);
            }
            invalidate();
        }
    }

    public void input_value(String v) {
        if (!this.hasPasswordFinished && v != null) {
            // The length check happens before appending, so a multi-character string can push past
            // six: length 5 plus "123" gives 8. Only the first six characters go to the listener.
            // An empty string changes nothing.
            if (this.mInputString.length() < PASSWORD_LENGTH) {
                this.mInputString.append(v);
            }
            invalidate();
            // Reaching six sets the lock, so later input_value calls return early and the listener
            // is not called again.
            if (this.mInputString.length() >= PASSWORD_LENGTH) {
                this.hasPasswordFinished = true;
                if (this.mListener != null) {
                    this.mListener.onMaxLength(this.mInputString.substring(0, PASSWORD_LENGTH));
                }
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int inputLength = this.mInputString.length();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Each slot is one sixth of the width. With width 600, slot i = 2 spans 200 to 300,
            // its dot is centred at 250, and its radius is a tenth of the height.
            int x1 = (int) ((((double) getWidth()) / 6.0d) * ((double) i));
            int x2 = (int) ((((double) getWidth()) / 6.0d) * ((double) (i + 1)));
            if (i < inputLength) {
                canvas.drawCircle((float) ((x1 + x2) / 2), (float) (getHeight() / 2), (float) (getHeight() / 10), this.mPaint);
            }
            // A divider is drawn at the left edge of each slot except the first, giving five lines
            // and no outer border.
            if (i != 0) {
                canvas.drawLine((float) x1, 0.0f, (float) x1, (float) getHeight(), this.mDividerPaint);
            }
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.mListener = listener;
    }
}
