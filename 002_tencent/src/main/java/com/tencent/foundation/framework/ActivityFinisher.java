/*
 * Closes an activity. For either base activity it first reads that activity's enter and exit
 * animation ids and passes them to finishWithAnim; any other activity gets a plain finish.
 */
package com.tencent.foundation.framework;

import android.app.Activity;

public class ActivityFinisher {
    
    private static long invalidId = -1;
    
    /**
     * mEnterAnimation and mExitAnimation come from the start intent extras, default 0, and exist only
     * on the two base classes.
     */
    public static void finishActivity(Activity activity) {
        // A null activity is ignored, so callers need not check for it.
        if (activity != null) {
            if (activity instanceof TPBaseActivity) {
                TPBaseActivity tpActivity = (TPBaseActivity)activity;
                finishWithAnim(activity, tpActivity.mEnterAnimation, tpActivity.mExitAnimation);
            } else if (activity instanceof TPBaseFragmentActivity) {
                TPBaseFragmentActivity fragmentActivity = (TPBaseFragmentActivity)activity;
                finishWithAnim(activity, fragmentActivity.mEnterAnimation, fragmentActivity.mExitAnimation);
            } else {
                activity.finish();
            }
        }
    }
    
    /**
     * A null activity makes this a no-op.
     */
    public static void finishWithAnim(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.finish();
        }
    }
    
}
