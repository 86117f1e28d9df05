/*
 * A grid that lays out every row instead of scrolling, turns over-scroll off when constructed, and
 * can pass touches that hit no item to an optional listener. Each constructor calls setNeverScroll
 * after the superclass setup. onMeasure replaces the height limit. onTouchEvent lets GridView
 * handle every event first, then returns the listener's answer when the touch lands between or
 * below items.
 */
package com.tencent.portfolio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NoScrollGridView extends GridView {
    /**
     * Null by default, and while it stays null onTouchEvent behaves exactly like GridView's.
     */
    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvallidPosition(int action);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNeverScroll();
    }

    public NoScrollGridView(Context context) {
        super(context);
        setNeverScroll();
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNeverScroll();
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.mTouchInvalidPosListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.mTouchInvalidPosListener == null) {
            return super.onTouchEvent(event);
        }
        // With a listener set, a disabled grid still consumes the event if it is clickable or
        // long-clickable, as a disabled View does.
        if (!isEnabled()) {
            return ((isClickable()) || (isLongClickable()));
        }
        // A touch that hits no item (position -1) is still passed to GridView so its gesture state
        // stays current, but the listener's result for the masked action becomes the return value.
        if (pointToPosition((int) event.getX(), (int) event.getY()) == -1) {
            super.onTouchEvent(event);
            return this.mTouchInvalidPosListener.onTouchInvallidPosition(event.getActionMasked());
        }
        return super.onTouchEvent(event);
    }

    // Disables the over-scroll effect through reflection; failures are ignored.
    private void setNeverScroll() {
        try {
            // getMethod looks up the public setter on the runtime class, so subclasses find the
            // same inherited method; if the lookup or the call fails, the default mode stays.
            Method method = getClass().getMethod("setOverScrollMode"
                    , new Class[]{Integer.TYPE});
            if (method != null) {
                try {
                    method.invoke((Object) this, new Object[]{Integer.valueOf(2)});
                } catch (InvocationTargetException ignored) {
                } catch (IllegalAccessException ignored) {
                }
            }
        } catch (NoSuchMethodException ignored) {
        }
    }

    // Measures with an unbounded height so all rows are laid out and the grid never scrolls.
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
