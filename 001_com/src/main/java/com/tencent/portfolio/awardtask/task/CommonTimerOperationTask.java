/*
 * Timer-style task that, instead of opening a popup, stores the reward text, button text and back
 * URL in public fields for other code to display. It starts without closing the popup already open
 * for the action. Its flags tie success and failure together: once a result is stored, later
 * errors are ignored, and once an error arrives first, later results are ignored. reset clears the
 * stored text and isPopShown but leaves isDismissed set.
 */
package com.tencent.portfolio.awardtask.task;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;

public class CommonTimerOperationTask extends CommonOperationTask {
    /**
     * 奖励文字 +10金币
     */
    public String rewardText;

    /**
     * 按钮文字 返回查看
     */
    public String buttonText;

    /**
     * 按钮跳转连接
     */
    public String popBackUrl;

    public CommonTimerOperationTask(String taskId) {
        super(taskId);
    }

    @Override
    public void reset() {
        // isDismissed and needsReward are not cleared, so a dismissed task stays dismissed after
        // reset.
        rewardText = "";
        buttonText = "";
        popBackUrl = "";
        isPopShown = false;
    }

    @Override
    public void startTask(String actId, Activity activity, ViewGroup container) {
        // Passing false keeps any open popup for this action while the timer task runs.
        startTaskOptional(actId, activity, container, false);
    }

    @Override
    public void showRewardPopup(ViewGroup container, TaskConfig taskConfig, AwardCompleteJson modelResult) {
        // After an error has dismissed the task, later successful results are not recorded.
        if (isDismissed) {
            return;
        }
        isPopShown = true;
        rewardText = formatReward(taskConfig, modelResult);
        popBackUrl = taskConfig.pop_result_back_url;
        buttonText = getButtonText(taskConfig);
    }

    private String formatReward(TaskConfig taskConfig, AwardCompleteJson modelResult) {
        // For example, reward_desc '10' gives '+10'; a null, empty or '--' value gives an empty
        // string. modelResult must be non-null.
        return !TextUtils.isEmpty(modelResult.reward_desc)
                && !"--".equals(modelResult.reward_desc) ? "+" + modelResult.reward_desc : "";
    }

    private String getButtonText(TaskConfig taskConfig) {
        // Falls back to the fixed default label when the config has none.
        return !TextUtils.isEmpty(taskConfig.toast_right_btn_text) ? taskConfig.toast_right_btn_text : "返回查看";
    }

    @Override
    public void showErrorToast(TaskConfig taskConfig, Activity activity, AwardCompleteJson modelResult, ViewGroup container) {
        // After a result has been stored, errors are ignored.
        if (isPopShown) {
            return;
        }
        // An error that arrives first marks the task dismissed, even when needsReward is false and
        // no toast is shown.
        isDismissed = true;

        // When needsReward is set, a toast says rewards are used up and the task is closed by the
        // config's act_tid, not by the action ID.
        if (needsReward) {
            DesignSpecificationToast.INSTANCE.showToast(activity, "奖励已发放完毕，请明天再来");
            if (taskConfig!=null) {
                // 没奖励情况下，直接移除悬浮操作
                OperationTaskManager.getInstance().closeTask(activity, taskConfig.act_tid);
            }
        }
    }
}
