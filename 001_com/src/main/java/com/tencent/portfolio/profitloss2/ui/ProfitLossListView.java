/*
 * A ListView that decides, in onInterceptTouchEvent, whether a drag is horizontal or vertical by
 * comparing raw movement from the down point. Down events and vertical drags go through the normal
 * ListView interception. Clearly horizontal moves skip the superclass and return false, so the
 * list does not take over the gesture and the row under the finger keeps receiving it.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ProfitLossListView extends ListView
{
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin for each move's offsets.
     */
    private int mDownX;
    private int mDownY;


    public ProfitLossListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean shouldIntercept = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int)event.getRawX();
                mDownY = (int)event.getRawY();
                shouldIntercept = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // A move counts as horizontal only when its x offset beats its y offset by more
                // than 10 pixels. For example, dx 30 and dy 15 give 15, which is horizontal.
                int diffX = (int)event.getRawX() - mDownX;
                int diffY = (int)event.getRawY() - mDownY;

                // 判断是横向还是纵向滑动
                if (Math.abs(diffX) - Math.abs(diffY) > 10) {
                    // 横向滑动
                    shouldIntercept = true;
                }
                else {
                    // 纵向滑动
                    shouldIntercept = false;
                }
                break;

            default:
                break;
        }

        // ACTION_DOWN 或者纵向滑动交给ListView处理
        if (!shouldIntercept) {
            return super.onInterceptTouchEvent(event);
        }

        // 横向滑动
        return false;
    }
}
