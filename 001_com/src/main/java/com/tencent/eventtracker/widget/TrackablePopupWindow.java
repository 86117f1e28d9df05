/*
 * A PopupWindow whose touch interceptor first passes each event, with the content view, to
 * EventTrackerUtils.trackEvent and consumes it when that returns true. Otherwise the event goes to
 * the listener the caller supplied. The setTouchInterceptor override only stores that listener,
 * and the wrapper is installed after each overridden show method.
 */
package com.tencent.eventtracker.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.eventtracker.utils.EventTrackerUtils;

public class TrackablePopupWindow extends PopupWindow {

    /**
     * Holds the caller's interceptor, kept aside because the wrapper occupies the real slot; while
     * it is null, untracked events fall through.
     */
    private View.OnTouchListener original;

    public TrackablePopupWindow() {
        super();
    }

    public TrackablePopupWindow(Context context) {
        super(context);
    }

    public TrackablePopupWindow(View contentView) {
        super(contentView);
    }

    private void setInterceptor() {
        super.setTouchInterceptor((v, event) -> {
            if (getContentView() instanceof ViewGroup && EventTrackerUtils.trackEvent((ViewGroup) getContentView(), event)) {
                return true;
            }
            // Without a caller listener, false lets the popup handle the event normally.
            return original != null && original.onTouch(v, event);
        });
    }

    @Override
    public void setTouchInterceptor(View.OnTouchListener l) {
        original = l;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setInterceptor();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setInterceptor();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setInterceptor();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setInterceptor();
    }
}
