/*
 * Task that runs the full base flow and changes only where the reward window appears, placing it
 * 67 dp down instead of the base 55 dp.
 */
package com.tencent.portfolio.awardtask.task;

import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;

public class StockDetailsAwardTask extends AbstractOperationTask {
    public StockDetailsAwardTask(String taskId) {
        super(taskId);
    }

    @Override
    public void showRewardPopup(ViewGroup groupView, TaskConfig taskConfig, AwardCompleteJson modelResult) {
        // 显示奖励气泡
        showRewardWindow(groupView, taskConfig, modelResult, JarEnv.dip2px(groupView.getContext(),  67.0F));
    }
}
