/*
 * Task that follows the base flow but places the reward window 42 dp down, then dismisses the
 * floating ad bubbles of the MY_GROUP_PAGE scene so they do not sit over the reward.
 */
package com.tencent.portfolio.awardtask.task;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.floatoperation.AdScene;
import com.tencent.portfolio.floatoperation.TPBannerBubbleManager;

public class ZixuanAwardTask extends AbstractOperationTask {
   public ZixuanAwardTask(String taskId) {
        super(taskId);
    }

    @Override
    public void showRewardPopup(ViewGroup groupView, TaskConfig taskConfig, AwardCompleteJson modelResult) {
        // 显示奖励气泡
        showRewardWindow(groupView, taskConfig, modelResult, JarEnv.dip2px(groupView.getContext(), 42.0F));
        // Ad bubbles are dismissed through an Activity, so a container whose context is not an
        // Activity skips this step.
        if(groupView!=null && groupView.getContext() instanceof Activity){
            // 显示奖励气泡时，回收悬浮广告
            TPBannerBubbleManager.getInstance().dismissBubbles((Activity)groupView.getContext(), AdScene.MY_GROUP_PAGE);
        }
    }
}
