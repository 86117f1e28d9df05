package com.tencent.portfolio.floatlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

/**
 * Content view of the floating debug window; dragging moves the window through WindowManager
 * instead of moving the view inside a parent.
 */
public class FloatLayout extends FrameLayout {

    protected WindowManager.LayoutParams mWmParams;

    protected long downTime;

    private long upTime;
    /**
     * 是否为点击
     **/
    protected boolean isClick;
    protected float downX;
    protected float downY;
    /**
     * Whether the current touch moved the window (set on ACTION_MOVE, cleared on ACTION_DOWN).
     */
    protected boolean isDrag;

    private TextView debugInfoText;

    protected final WindowManager mWindowManager;

    public FloatLayout(Context context) {
        this(context, null);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_view_main_layout, this);
        debugInfoText = findViewById(R.id.float_debug_info_text);
    }

    /**
     * Must be called before any drag, because ACTION_MOVE writes to these params without a null
     * check.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mWmParams = params;
    }

    public WindowManager.LayoutParams getParams() {
        return mWmParams;
    }

    public void setDebugInfo(String info) {
        if (debugInfoText != null) {
            debugInfoText.setText(info);
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleDragTouchEvent(event);
    }

    /**
     * Drags the window with the finger and, on ACTION_UP, sets isClick for a short press.
     * Subclasses that take touches in dispatchTouchEvent call it there.
     */
    protected boolean handleDragTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                isDrag = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Either axis must move more than 3 px from the down point before the window
                // follows the finger.
                if (Math.abs(downX - moveX) > 3 || Math.abs(downY - moveY) > 3) {
                    // Screen position minus the touch offset inside the view keeps the grabbed
                    // point under the finger, e.g. raw 500 minus offset 20 puts the window at x
                    // 480.
                    mWmParams.x = (int) (rawX - downX);
                    mWmParams.y = (int) (rawY - downY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    isDrag = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                // A press shorter than or equal to 100 ms counts as a click.
                if (upTime - downTime > 100.0) {
                    isClick = false;
                } else {
                    isClick = true;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Called when the window is dismissed; subclasses release what they registered.
     */
    public void onDestory() {
    }

    /**
     * The app went to the background; player windows override it (nothing to do here).
     */
    public void enterBackground() {
    }

    /**
     * The app came back to the foreground; player windows override it (nothing to do here).
     */
    public void onEnterForeground() {
    }

}
