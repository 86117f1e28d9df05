/*
 * A ScrollView that takes a touch gesture away from its children once the finger has moved more
 * than 20 px vertically from where it went down. Smaller moves fall through to ScrollView's own
 * interception.
 */
package com.tencent.portfolio.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InterceptedScrollView extends ScrollView
{
    private int lastY;

    public InterceptedScrollView(Context context)
    {
        super(context);
    }

    public InterceptedScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean isIntercept = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = y - lastY;
                // Only vertical distance counts here, and horizontal movement alone never triggers
                // interception. lastY moves on interception, so the next comparison starts from
                // that point.
                if (Math.abs(dy) > 20)
                {
                    lastY = y;
                    isIntercept = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        if (isIntercept)
        {
            return isIntercept;
        }
        return super.onInterceptTouchEvent(event);
    }
}
