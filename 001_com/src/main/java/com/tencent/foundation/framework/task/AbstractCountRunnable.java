/*
 * Base for runnables that poll a view until it can host a bubble. While retries remain, each one
 * reposts itself on that view every 100 ms, and stop() ends the chain at the next check.
 */
package com.tencent.foundation.framework.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.tencent.portfolio.utils.TPActivityCheck;

public abstract class AbstractCountRunnable implements Runnable {
    public int count;//剩余重试次数，每次 100ms 延迟
    /**
     * Set by stop() and checked before the retry count is touched, so an already queued repost
     * returns false without posting again.
     */
    public boolean mStop;
    public View mAsyncView;

    public AbstractCountRunnable(View view) {
        mAsyncView = view;
    }

    public void stop() {
        mStop = true;
    }

    /**
     * 这里是检测当前的某个view是否可以展示气泡
     * 1.这个view是否可见，不可见时在剩余次数内延迟重试
     */
    protected boolean isTargetCanPop(View mAsyncView, Activity activity) {
        // A stopped runnable, a null view or a true result from TPActivityCheck.isActivityInvalid returns without
        // reposting, which ends the retry chain.
        if (mStop || mAsyncView == null) {
            return false;
        }
        if (TPActivityCheck.isActivityInvalid((Context) activity)) {
            return false;
        }

        // Each check spends one retry before visibility is tested. With count = 3 there are at
        // most three checks: after the first two the count is 2 and 1 and the runnable is
        // reposted, and after the third it is 0 and nothing is reposted. A starting count of 0 or
        // less gives one check and no repost.
        count--;
        if (mAsyncView.getVisibility() != View.VISIBLE) {
            if (count > 0) {
                mAsyncView.postDelayed(this, 100);
            }
            return false;
        }
        Rect rect = new Rect();
        if (mAsyncView.getGlobalVisibleRect(rect)) {
            if (rect.width() != 0) {
                return true;
            }
        }

        if (count > 0) {
            mAsyncView.postDelayed(this, 100);
        }
        return false;
    }
}
