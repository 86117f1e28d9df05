/*
 * A ListView that reports nested mode to a NestedModeCallback, true on touch down and false on up
 * or cancel, and detects its own taps. setOnClickListener is overridden to store the listener
 * instead of passing it to the base view. onTouchEvent then calls that listener when a gesture
 * ends within touchSlop pixels of its start and less than 500 ms after it. Every event is still
 * handed to ListView's own handling.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.NestedModeCallback;

public class NestedListView extends ListView {

    private NestedModeCallback nestedModeCallback;
    private final int touchSlop;
    private float downX;
    private float downY;
    private long downTime;
    private OnClickListener clickListener;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tap tolerance of 4 dp, converted to pixels once at construction.
        touchSlop = JarEnv.dip2pix(4.0F);
        downX = 0.0F;
        downY = 0.0F;
        downTime = 0L;
    }

    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {
        this.nestedModeCallback = nestedModeCallback;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
       clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (nestedModeCallback != null) {
            // getAction is compared unmasked here, so down and up events of extra fingers carry
            // pointer-index bits and do not toggle nested mode.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                nestedModeCallback.notifyNestedMode(true);
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                nestedModeCallback.notifyNestedMode(false);
            }
        }
        if (clickListener != null) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    downX = ev.getX();
                    downY = ev.getY();
                    downTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    float x = ev.getX();
                    float y = ev.getY();
                    long time = System.currentTimeMillis();
                    // Straight-line distance from the down point; a move of 3 px by 4 px gives 5
                    // px, which counts as a tap only when touchSlop exceeds 5.
                    float distance = (float) Math.sqrt((x - downX) * (x - downX) + (y - downY) * (y - downY));
                    // CANCEL shares this branch with UP, so a cancelled gesture that stayed short
                    // and quick also triggers the listener.
                    if ((distance < touchSlop) && (time - downTime < 500)) {
                        clickListener.onClick(this);
                    }
                    break;
                }
            }
        }
        return super.onTouchEvent(ev);
    }
}
