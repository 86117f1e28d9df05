// Stand-in for SmartSwipe (com.billy.android.swipe): edge swipes on an activity, under the short member names the app calls.
package com.billy.android.swipe.consumer;

import android.app.Activity;
import android.view.View;

import com.billy.android.swipe.SwipeConsumer;

/** The page follows the finger and the activity finishes when the swipe opens. */
public class ActivitySlidingBackConsumer extends SwipeConsumer {
    private final Activity mActivity;

    public ActivitySlidingBackConsumer(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onDrag(int direction, float distance) {
        View content = mWrapper.getContentView();
        if (content != null) {
            content.setTranslationX(direction == DIRECTION_LEFT ? distance : -distance);
        }
    }

    @Override
    protected void onRelease(int direction, boolean opened) {
        View content = mWrapper.getContentView();
        if (content != null && !opened) {
            content.animate().translationX(0).start();
        }
        super.onRelease(direction, opened);
    }

    @Override
    protected void onOpened(int direction) {
        mActivity.finish();
    }
}
