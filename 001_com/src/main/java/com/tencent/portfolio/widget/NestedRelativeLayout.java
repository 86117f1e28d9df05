/*
 * A RelativeLayout that lets an outside listener see each touch event before the normal dispatch
 * runs. The listener's return value is ignored, so it can observe events but cannot consume them;
 * the layout's own dispatch decides the result.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NestedRelativeLayout extends RelativeLayout {

    private TouchListener touchListener;

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        public boolean dispatchTouchEvent(MotionEvent event);
    }

    public NestedRelativeLayout(Context context) {
        super(context);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // With no listener set, dispatch is exactly the RelativeLayout behaviour.
        if (null != touchListener) {
            touchListener.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }
}
