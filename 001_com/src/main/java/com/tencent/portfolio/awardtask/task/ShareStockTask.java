/*
 * Share task that skips both network calls. After the same activity check as the base class, it
 * closes the open popup for the action and at once shows the reward window 67 dp down with an
 * empty reply. The window is titled from the config's bar_text and has no subtitle.
 */
package com.tencent.portfolio.awardtask.task;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.utils.TaskUtils;

public class ShareStockTask extends AbstractOperationTask {

    public ShareStockTask(String taskId) {
        super(taskId);
    }

    @Override
    public void startTask(String actId, Activity activity, ViewGroup container) {
        // 不存在上下文、或者当前对象不属于当前页面，丢弃
        if (activity == null || (activity instanceof IAwardTaskContainer && !((IAwardTaskContainer) activity).isInTask(actId))) {
            return;
        }
        // The popup is closed even when the config lookup below fails and nothing new is shown.
        OperationTaskManager.getInstance().closeTask(activity, actId, true);
        TaskConfig taskConfig = TaskUtils.getTaskConfig(actId);
        if (taskConfig == null) {
            return;
        }
        // 直接展示奖励气泡
        showRewardPopup(container, taskConfig, new AwardCompleteJson());
    }

    @Override
    public void showRewardPopup(ViewGroup groupView, TaskConfig taskConfig, AwardCompleteJson modelResult) {
        // 显示奖励气泡
        showRewardWindow(groupView, taskConfig, modelResult, JarEnv.dip2px(groupView.getContext(), 67.0F));
    }

    @Override
    protected String getPopTitle(TaskConfig taskConfig, AwardCompleteJson modelResult) {
        // Without bar_text a fixed default title is used. Otherwise the ${reward_desc} placeholder
        // is replaced with a generic reward word, since no real amount exists yet; for example,
        // 'Get ${reward_desc}' becomes 'Get 奖励'.
        if (TextUtils.isEmpty(taskConfig.bar_text)) {
            return "被阅读后得奖励";
        } else {
            return taskConfig.bar_text.replace("${reward_desc}", "奖励");
        }
    }

    @Override
    protected String getPopSubtitle(TaskConfig taskConfig, AwardCompleteJson modelResult) {
        // An empty subtitle replaces the text the base class would build from the reply.
        return "";
    }
}
