/*
 * Shows a guide bubble over params.parentView, either at once or once the view can really be seen.
 * Subclasses decide through canPop and draw through popSync. popBubble pops synchronously only
 * when the view is visible to the user and there is no showDelay. Otherwise popAsync posts a
 * counting runnable that checks the view's visibility, retrying every 100 ms, and checks canPop
 * again just before popping.
 */
package com.tencent.portfolio.awardtask.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.tencent.foundation.framework.task.AbstractCountRunnable;
import com.tencent.portfolio.utils.VisibleUtils;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

public abstract class CommonAsyncBubble {
    protected abstract TPFunctionGuide popSync(CommonPopParams params);
    public abstract boolean canPop(CommonPopParams params);

    /**
     * Created on the first asynchronous pop with the no-argument constructor, so it is bound to
     * the Looper of the thread that first calls popAsync.
     */
    private Handler mAsyncHandler;

    /**
     * Drops only callbacks posted to the handler; retries posted through parentView.postDelayed are
     * not removed here.
     */
    public void stop() {
        if (mAsyncHandler != null) {
            mAsyncHandler.removeCallbacksAndMessages(null);
        }
    }

    public void popBubble(CommonPopParams params) {
        if (!canPop(params)) {
            return;
        }
        if (VisibleUtils.INSTANCE.isVisibleToUser(params.parentView) && params.showDelay <= 0) {
            popSync(params);
        } else {
            //异步方式
            popAsync(params);
        }
    }

    protected void popAsync(CommonPopParams params) {
        if (mAsyncHandler == null) {
            mAsyncHandler = new Handler();
        }
        AbstractCountRunnable runnable = new AbstractCountRunnable(params.parentView) {
            @Override
            public void run() {
                // The run ends at once when the runnable's mStop flag is set.
                if (mStop) {
                    return;
                }
                // Starting from 10, each run uses one attempt. After the first check this allows
                // at most nine retries, about 900 ms of polling, before the bubble is silently
                // dropped.
                count--;

                if (params.parentView.getVisibility() != View.VISIBLE) {
                    if (count > 0) {
                        params.parentView.postDelayed(this, 100);
                    }
                    return;
                }

                Rect rect = new Rect();
                boolean isVisible = params.parentView.getGlobalVisibleRect(rect);
                int width = rect.width();

                // A false result or a zero width means the view is off screen or not yet laid out.
                if (!isVisible || width == 0) {
                    // 不可见时重新计算
                    if (count > 0) {
                        params.parentView.postDelayed(this, 100);
                    }
                    return;
                }
                count = 0;
                // canPop is checked again because conditions may have changed during the delay and
                // retries.
                if (!canPop(params)) {
                    return;
                }
                popSync(params);
            }
        };
        runnable.count = 10;
        // showDelay only delays the first check; the retries after it use the fixed 100 ms step.
        if (params.showDelay > 0) {
            mAsyncHandler.postDelayed(runnable, params.showDelay);
        } else {
            mAsyncHandler.post(runnable);
        }
    }
}
