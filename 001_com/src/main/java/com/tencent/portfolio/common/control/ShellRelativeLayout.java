/*
 * Watches measure passes for large height changes and forwards touch events to a gesture helper.
 * Each measure compares the height the view last had with the height the parent proposes. A
 * difference larger than a quarter of the screen height is reported to every registered listener
 * as the soft keyboard being shown or hidden. Touch events go to the gesture helper before normal
 * RelativeLayout handling. The helper can claim a gesture by intercepting it first.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPGestureHelper;

import java.util.ArrayList;

public class ShellRelativeLayout extends RelativeLayout {

    /**
     * Duplicates are kept, so a listener added twice is called twice per change, and each remove
     * drops only one copy. Listeners must not add or remove listeners from inside a callback,
     * because the for-each notify loops would then throw ConcurrentModificationException.
     */
    private ArrayList<IKeyboardListener> keyboardListener = new ArrayList<>();
    private TPGestureHelper mGestureHelper = new TPGestureHelper();

    public ShellRelativeLayout(Context context) {
        super(context);
    }

    public ShellRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShellRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addKeyboardStateChangedListener(IKeyboardListener i) {
        this.keyboardListener.add(i);
    }

    public void removeKeyboardStateChangedListener(IKeyboardListener i) {
        this.keyboardListener.remove(i);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Threshold example: with a screen height of 2000 px, pix is 500. A shrink from 1800 to
        // 1000 (1800 > 1500) reports shown. A growth from 1000 to 1800 (1500 < 1800) reports
        // hidden. A change of 500 or less reports nothing.
        int pix = (int) (JarEnv.sScreenHeight / 4f);
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        // getHeight is the size from the last layout, not the new one. On the first measure it is
        // 0, so any proposed height above pix reports hidden. Listeners fire on every measure pass
        // that meets a condition, so the same state can be reported more than once.
        final int actualHeight = getHeight();

        // SoftKeyBoard is up
        if (actualHeight > proposedheight + pix) {
            notifyKeyboardShown();
        }
        // SoftKeyBoard is down
        else if (actualHeight + pix < proposedheight) {
            notifyKeyboardHidden();
        }
        // Runs after the notifications, so listeners are told before this pass computes the new
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void notifyKeyboardHidden() {
        for (IKeyboardListener iKeyboardListener : keyboardListener) {
            iKeyboardListener.onKeyboardHidden();
        }
    }

    private void notifyKeyboardShown() {
        for (IKeyboardListener iKeyboardListener : keyboardListener) {
            iKeyboardListener.onKeyboardShown();
        }
    }

    public interface IKeyboardListener {
        public void onKeyboardShown();

        public void onKeyboardHidden();
    }

    public void setOnGestureListener(TPGestureHelper.IGestureListener listener) {
        if (mGestureHelper != null) {
            // Setting a listener also turns detection on, so callers do not need a separate
            // setGestureDetectorOn(true).
            mGestureHelper.setGestureDetectorOn(true);
            mGestureHelper.setGestureListener(listener);
        }
    }

    public void setGestureDetectorOn(boolean on) {
        if (mGestureHelper != null) {
            mGestureHelper.setGestureDetectorOn(on);
        }
    }

    public void setGestureRawTopLine(final int topLinePx) {
        if (mGestureHelper != null) {
            mGestureHelper.setGestureRawTopLine(topLinePx);
        }
    }

    public void setGestureRawBottomLine(final int bottomLinePx) {
        if (mGestureHelper != null) {
            mGestureHelper.setGestureRawBottomLine(bottomLinePx);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureHelper != null) {
            // The helper sees every event but its return value is ignored. The result always comes
            // from the normal RelativeLayout dispatch.
            mGestureHelper.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (mGestureHelper != null) {
            result = mGestureHelper.onInterceptTouchEvent(ev);
        }

        // The helper's decision wins. RelativeLayout's own interception is consulted only when the
        // helper declines.
        if (!result) {
            result = super.onInterceptTouchEvent(ev);
        }

        return result;
    }
}
