/*
 * Groups the retrying runnables behind a bubble that appears later. Dismissing it stops every
 * runnable in the list instead of closing a guide.
 */
package com.tencent.foundation.framework.task;

import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

import java.util.ArrayList;

public class AsyncTaskBubble extends TaskBubble {

    public ArrayList<AbstractCountRunnable> mAsyncRunnableList = new ArrayList<>();

    public AsyncTaskBubble(AbstractCountRunnable abstractCountRunnable) {
        mAsyncRunnableList.add(abstractCountRunnable);
    }

    public void addAsyncBubble(AbstractCountRunnable takeNewsPointsRunnable) {
        mAsyncRunnableList.add(takeNewsPointsRunnable);
    }

    @Override
    public TPFunctionGuide dismissBubble() {
        if (mAsyncRunnableList != null && !mAsyncRunnableList.isEmpty()) {
            for (AbstractCountRunnable r : mAsyncRunnableList) {
                r.stop();
            }
        }
        // No guide exists yet to hand back, so null is returned. Reposts already queued still run,
        // but their check returns false and posts nothing more.
        return null;
    }
}
