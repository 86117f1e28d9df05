/*
 * Shows a page bubble while keeping its timing checks apart from building it. showBubble puts the
 * task config and the matching pop config into the params, then either calls createGuide at once
 * or starts polling through scheduleCheck. Unlike AbstractBubble, it does no container or
 * availability check and binds nothing to a task. Subclasses decide when reward info is ready and
 * build the guide.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.graphics.Rect;
import android.view.View;

import com.tencent.foundation.framework.task.AbstractCountRunnable;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;
import com.tencent.portfolio.awardtask.utils.PopParams;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

/**
 * 对于一些需要页面气泡弹出时，剥离气泡定时判断弹出逻辑的基类。
 */
public abstract class AsyncBubble {
    public void showBubble(PopParams params) {
        TaskConfig taskConfig = TaskUtils.getTaskConfig(params.popType);
        if (taskConfig == null) {
            return;
        }
        params.taskConfig = taskConfig;

        TaskPopConfig target = null;
        if (taskConfig != null && taskConfig.task_pop_config != null && !taskConfig.task_pop_config.isEmpty()) {
            // The first config whose locate_ele equals actId wins; with no match, an empty
            // TaskPopConfig is used.
            for (TaskPopConfig config : taskConfig.task_pop_config) {
                if (params.actId.equals(config.locate_ele)) {
                    target = config;
                    break;
                }
            }
        }
        params.popConfig = target;
        if (params.popConfig == null) {
            params.popConfig = new TaskPopConfig();
        }


        Rect rect = new Rect();
        if (params.anchorView.getGlobalVisibleRect(rect) && (rect.width() != 0) && params.delayMs <= 0
                && !params.rewardLoaded) {//是否等待奖励信息加载完成
            createGuide(params);
        } else {
            scheduleCheck(params);
        }
    }

    /**
     * count starts at 10 and drops by one on every pass. A hidden or zero-width anchor is retried
     * every 100 ms for at most 10 passes; the last pass runs at count 0 and does not repost. The
     * reward wait reposts without checking count, so the limit there rests on checkRewardReady.
     */
    protected void scheduleCheck(final PopParams params) {
        AbstractCountRunnable runnable = new AbstractCountRunnable(params.anchorView) {
            @Override
            public void run() {
                // When the runnable's mStop flag is set, the pass ends without reposting.
                if (mStop == true) {
                    return;
                }

                count--;

                if (params.anchorView.getVisibility() != View.VISIBLE) {
                    if (count > 0) {
                        params.anchorView.postDelayed(this, 100);
                    }
                    return;
                }

                Rect rect = new Rect();
                if (!(params.anchorView.getGlobalVisibleRect(rect) && (rect.width() != 0))) {
                    if (count > 0) {
                        params.anchorView.postDelayed(this, 100);
                    }
                    return;
                }

                //数据没有返回
                if (checkRewardReady(count,params) == false) {
                    params.anchorView.postDelayed(this, 100);
                    return;
                }

                count = 0;
                createGuide(params);
            }
        };

        runnable.count = 10;
        params.anchorView.postDelayed(runnable,params.delayMs);
    }

    protected abstract boolean checkRewardReady(int count, PopParams params);

    protected abstract TPFunctionGuide createGuide(PopParams params);
}
