/*
 * Watches raw touches on the guide image pager so that a leftward swipe on the page before last
 * leaves the guide. A down event stores the X position in the activity's touchDownX field. Move
 * and up events compare that position with the current X, and check currentPage, which the
 * page-change listener keeps. They call onFinishActivity when the finger has travelled far enough.
 */
package com.tencent.portfolio;

import android.view.MotionEvent;
import android.view.View;

class WelcomeGuideActivity$2 implements View.OnTouchListener {

    final WelcomeGuideActivity activity;

    WelcomeGuideActivity$2(WelcomeGuideActivity welcomeGuideActivity) {
        this.activity = welcomeGuideActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 0 is a down event; every case returns false, which leaves the touch to the
            // pager so paging still works.
            case 0:
                this.activity.touchDownX = (int) motionEvent.getX();
                return false;
            case 1:
                // On release, a leftward travel of more than 20 px on page index count - 2 is
                // enough; with four pages, pressing at X 330 and lifting at 300 on page 2
                // finishes.
                if (((float) this.activity.touchDownX) - motionEvent.getX() <= 20.0f || this.activity.currentPage != this.activity.imageAdapter.getCount() - 2) {
                    return false;
                }
                this.activity.onFinishActivity();
                return false;
            case 2:
                // Hide the page indicator while swiping past the last guide page
                if (((float) this.activity.touchDownX) - motionEvent.getX() > 20.0f && this.activity.currentPage == this.activity.imageAdapter.getCount() - 2) {
                    if (this.activity.pageIndicator != null) {
                        this.activity.pageIndicator.setVisibility(8);
                    }
                } else if (this.activity.currentPage > this.activity.imageAdapter.getCount() - 2) {
                    if (this.activity.pageIndicator != null) {
                        this.activity.pageIndicator.setVisibility(8);
                    }
                } else if (this.activity.pageIndicator != null) {
                    this.activity.pageIndicator.setVisibility(0);
                }
                // While moving, a travel of more than 200 px finishes before release;
                // onFinishActivity ignores repeat calls, so firing on many move events starts only
                // one exit.
                if (((float) this.activity.touchDownX) - motionEvent.getX() <= 200.0f || this.activity.currentPage != this.activity.imageAdapter.getCount() - 2) {
                    return false;
                }
                this.activity.onFinishActivity();
                return false;
            default:
                return false;
        }
    }
}
