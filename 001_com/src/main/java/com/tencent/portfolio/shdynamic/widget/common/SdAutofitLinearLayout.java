/*
 * A LinearLayout that follows each layout request with an extra measure and layout at its current
 * size. requestLayout posts a delayed task and sets layoutPending. The first posted task to run
 * clears the flag and calls relayout, so a burst of requests gives one extra pass.
 */
package com.tencent.portfolio.shdynamic.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SdAutofitLinearLayout extends LinearLayout {
    /**
     * Set by requestLayout and cleared by the first posted task that runs. Later tasks from the
     * same burst find it false and do nothing.
     */
    boolean layoutPending = false;

    public SdAutofitLinearLayout(Context context) {
        super(context);
    }

    public SdAutofitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdAutofitLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Example: calls at 0 ms and 5 ms post tasks due at 10 ms and 305 ms. The 10 ms task clears
     * layoutPending and relayouts, and the 305 ms one finds it false. The flag is set after
     * posting, so only the first call of a burst gets the short delay.
     */
    @Override
    public void requestLayout() {
        // Force a delayed measure/layout pass with the current bounds.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layoutPending) {
                    layoutPending = false;
                    relayout(SdAutofitLinearLayout.this);
                }
            }
        }, layoutPending ? 300 : 10);
        layoutPending = true;
        super.requestLayout();
    }

    private void relayout(SdAutofitLinearLayout thisView) {

        if (null == thisView) {
            return;
        }

        // EXACTLY specs at the current width and height keep the size fixed, so this pass only
        // re-measures children to fit it. Layout then reuses the current position.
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
