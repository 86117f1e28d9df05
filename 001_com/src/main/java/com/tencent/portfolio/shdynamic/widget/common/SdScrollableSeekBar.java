package com.tencent.portfolio.shdynamic.widget.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

/**
 * The player's progress bar, which sits inside scrolling pages: while a finger drags the thumb,
 * the scrolling parents are asked to keep their hands off the touch, so the drag seeks instead of
 * scrolling the page.
 */
public class SdScrollableSeekBar extends SeekBar {

    public SdScrollableSeekBar(Context context) {
        super(context);
    }

    public SdScrollableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdScrollableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null && isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
