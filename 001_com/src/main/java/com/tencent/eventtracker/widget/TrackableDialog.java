/*
 * A Dialog that hands each touch event, with its content view, to EventTrackerUtils.trackEvent
 * before normal dispatch. When tracking returns true, the event is turned into a cancel so that
 * the dialog's views drop the gesture.
 */
package com.tencent.eventtracker.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.eventtracker.utils.EventTrackerUtils;

public class TrackableDialog extends Dialog {
    TrackableDialog(Context context) {
        super(context);
    }

    TrackableDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TrackableDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View root = findViewById(Window.ID_ANDROID_CONTENT);
        if (root instanceof ViewGroup) {
            if (EventTrackerUtils.trackEvent((ViewGroup) root, ev)) {
                // The event still reaches super below, so views receive ACTION_CANCEL rather than
                // nothing.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        boolean dispatch = super.dispatchTouchEvent(ev);
        return dispatch;
    }
}
