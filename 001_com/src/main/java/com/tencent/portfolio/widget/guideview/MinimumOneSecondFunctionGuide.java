/*
 * A function guide whose dismiss is held back until at least one second has passed since this
 * object was created. An early call re-posts itself on the mask view with the time left, and once
 * the second is up it falls through to the normal dismiss. Without a mask view it dismisses at
 * once.
 */
package com.tencent.portfolio.widget.guideview;

/**
 * 消失比最小显示时间慢的功能引导层，如果要消失的时候还未显示最小时间，就等显示最小时间后在消失
 */
public class MinimumOneSecondFunctionGuide extends TPFunctionGuide {

    /**
     * The wait is in milliseconds, to match System.currentTimeMillis.
     */
    private static final long MINIMUM_SHOW_DURATION = 1000;

    /**
     * Set when the object is created, not when the guide is shown, so any time between
     * construction and showing counts toward the minimum.
     */
    private long mShowTime = System.currentTimeMillis();

    public MinimumOneSecondFunctionGuide() {
        super();
    }

    @Override
    public void dismiss() {
        long currentTime = System.currentTimeMillis();
        // Delaying needs a view to post to; with no mask view, dismiss goes straight through, even
        // early.
        if ((currentTime - mShowTime < MINIMUM_SHOW_DURATION) && mUserGuideMaskView != null) {
            // The posted call checks again. Example: after 300ms it waits the remaining 700ms,
            // then dismisses.
            mUserGuideMaskView.postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   MinimumOneSecondFunctionGuide.this.dismiss();
                                               }
                                           }
                    , MINIMUM_SHOW_DURATION - (currentTime - mShowTime));
        } else {
            super.dismiss();
        }
    }

}
