/*
 * Lets an optional GestureBehavior see every touch event before the layout's children do, while
 * claiming the whole gesture for this view.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class HoldTouchRelativeLayout extends RelativeLayout {

    private GestureBehavior gestureBehavior;

    public HoldTouchRelativeLayout(Context context) {
        super(context);
    }

    public HoldTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGestureBehavior(GestureBehavior gestureBehavior){
        this.gestureBehavior = gestureBehavior;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureBehavior!=null) {
            gestureBehavior.dispatchTouchEvent(event);
        }
        // The children's result is ignored and true is always returned. The parent therefore
        // treats even ACTION_DOWN as consumed and keeps sending the rest of the gesture here.
        super.dispatchTouchEvent(event);
        return true;
    }

}
