/*
 * Base class for a guide bubble anchored to a view, which shows the bubble either at once or
 * through a retrying Runnable. showBubble asks the subclass's canShow first. If the anchor already
 * has an on-screen rect with nonzero width and no delay is set, it calls createGuide directly.
 * Otherwise it hands off to scheduleShow, which polls the anchor and checks canShow again just
 * before createGuide.
 */
package com.tencent.portfolio.dailytask.bubbles;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.tencent.foundation.framework.task.AbstractCountRunnable;
import com.tencent.portfolio.dailytask.DailyPopParams;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

/**
 * 每日任务需要显示的气泡引导基类，统一实现显示逻辑
 */
public abstract class DailyAsyncBubble {

    /**
     * Created lazily by scheduleShow, so it stays null, and cancelPendingTasks does nothing, until
     * a show has been scheduled.
     */
    private Handler handler;

    /**
     * 取消队列中被推迟显示的气泡
     */
    public void cancelPendingTasks() {
        if (handler != null) {
            // A null token removes every pending callback and message on this Handler, including a
            // delayed first run not yet started.
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 显示气泡，如果showTime>0，则延时显示气泡
     * @param params 派发出来的参数
     */
    public void showBubble(DailyPopParams params) {
        if (canShow(params)) {
            //如果anchorView的宽度已经大于0
            Rect rect = new Rect();
            //没有重新定位到view，需要重新定位
            if (!(params.anchorView.getGlobalVisibleRect(rect) && rect.width() != 0) || params.showTime > 0) {
                // Taken when the anchor is off-screen or zero-width, or a delay is requested; with
                // showTime 500 even a laid-out anchor waits 500ms.
                scheduleShow(params);
            } else {
                //显示气泡
                createGuide(params);
            }
        }
    }

    /**
     * 定时显示气泡，目标view最多尝试10次，每次间隔100ms，然后弹气泡
     * @param params 目标view和到时触发动作
     */
    protected void scheduleShow(final DailyPopParams params) {
        if (handler == null) {
            handler = new Handler();
        }
        AbstractCountRunnable runnable = new AbstractCountRunnable(params.anchorView) {
            @Override
            public void run() {
                // Once mStop is set, the runnable ends without showing or rescheduling.
                if (mStop) {
                    return;
                }
                // count starts at 10 and drops before each check, so the runnable runs at most ten
                // times: the first run, then up to nine retries 100ms apart.
                count--;
                if (params.anchorView.getVisibility() != View.VISIBLE) {
                    //如果可见性不对，需要重新安排执行
                    if (count > 0) {
                        // Retries are posted on the anchor view itself, not on the Handler.
                        params.anchorView.postDelayed(this, 100);
                    }
                } else {
                    Rect rect = new Rect();
                    //view宽度大于0时，才需要显示，否者不需要显示
                    if (params.anchorView.getGlobalVisibleRect(rect) && rect.width() != 0) {
                        // Zeroing count ends the attempt; canShow runs again because state may
                        // have changed during the wait.
                        count = 0;
                        if (!canShow(params)) {
                            return;
                        }
                        createGuide(params);
                    } else {
                        if (count > 0) {
                            params.anchorView.postDelayed(this, 100);
                        }
                    }
                }
            }
        };
        runnable.count = 10;
        if (params.showTime > 0) {
            handler.postDelayed(runnable, params.showTime);
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 是否能够显示气泡
     * @param params 参数
     * @return true or false
     */
    public abstract boolean canShow(DailyPopParams params);

    /**
     * 创建气泡
     * @param params 参数
     * @return 气泡实体
     */
    protected abstract TPFunctionGuide createGuide(DailyPopParams params);
}
