/*
 * An AppCompatTextView that follows each layout request with a delayed extra measure and layout at
 * its current size. requestLayout posts a task and sets layoutPending. Whichever task runs first
 * clears the flag and calls relayout, and the rest of the burst do nothing.
 */
package com.tencent.portfolio.shdynamic.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SdAutofitTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * True from a requestLayout until the first posted task runs. It also picks the delay: 10 ms
     * when clear and 300 ms when a pass is already pending.
     */
    boolean layoutPending = false;

    public SdAutofitTextView(Context context) {
        super(context);
    }

    public SdAutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdAutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Example: calls at 0, 3 and 6 ms post tasks due at 10, 303 and 306 ms. Only the 10 ms task
     * relayouts, unless a call after it sets the flag again.
     */
    @Override
    public void requestLayout() {
        // Force a delayed measure/layout pass with the current bounds.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layoutPending) {
                    layoutPending = false;
                    relayout(SdAutofitTextView.this);
                }
            }
        }, layoutPending ? 300 : 10);
        layoutPending = true;
        super.requestLayout();
    }

    private void relayout(SdAutofitTextView thisView) {

        if (null == thisView) {
            return;
        }

        // Measuring with EXACTLY at the current width and height lays the text out again without
        // changing the view's size. Layout keeps the current bounds.
        thisView.measure(MeasureSpec.makeMeasureSpec(
                        thisView.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(thisView.getHeight(),
                        MeasureSpec.EXACTLY));
        thisView.layout(thisView.getLeft(), thisView.getTop(),
                thisView.getRight(), thisView.getBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
