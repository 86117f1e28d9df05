/*
 * Records whether a touch gesture is in progress over this container, which CBlockChangeInfoView
 * reports through isShyContainerTouched. Every event is still passed on to the normal dispatch
 * unchanged.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CBlockChangeShyContainerView extends LinearLayout {
    private boolean touching;

    public CBlockChangeShyContainerView(Context context) {
        super(context);
        this.touching = false;
    }

    public CBlockChangeShyContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touching = false;
    }

    public CBlockChangeShyContainerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.touching = false;
    }

    public boolean isTouching() {
        return this.touching;
    }

    // Tracks whether a touch gesture is currently in progress (down/move vs. up/cancel)
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Down and move set the flag, and up and cancel clear it. Any other action, such as a
        // second finger going down, leaves the flag as it was.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        this.touching = false;
                    }
                } else {
                    this.touching = true;
                }
            } else {
                this.touching = false;
            }
        } else {
            this.touching = true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
