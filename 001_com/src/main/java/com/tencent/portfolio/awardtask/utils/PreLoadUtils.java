/*
 * Prefetches reward data for a task tid. preloadTaskReward starts a task-status request and a
 * reward-logo load, and each applies its own tid filter. Both look up the TaskConfig from
 * OperationTaskManager and stop quietly when it is missing. The status callbacks write mRewardDesc
 * and mRewardDescComplete on the config that TaskUtils returns for the same tid. resolvePopStatus
 * combines the tid filter with a per-tid, per-position table.
 */
package com.tencent.portfolio.awardtask.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskStatusJson;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;

/**
 * introduce:   预加载任务奖励相关数据<br/>
 */
public class PreLoadUtils {

    //预加载任务相关的 奖励状态和图标
    public static void preloadTaskReward(String tid) {
        // The two steps are independent: one may be skipped while the other still runs.
        requestRewardStatus(tid);
        preloadRewardIcon(tid);
    }
    //是否预加载任务奖励图标
    public static boolean isIconPreloadable(String tid) {

        // False for an empty tid and for "11" and "55"; true for any other tid.
        if (TextUtils.isEmpty(tid)) {
            return false;
        }

        switch (tid) {
            case "11":
            case "55":
                return false;
        }
        return true;
    }

    private static void preloadRewardIcon(String tid) {
        if (!isIconPreloadable(tid)) {
            return;
        }
        TaskConfig config = OperationTaskManager.getInstance().getTaskConfig(tid);
        if (config == null || TextUtils.isEmpty(config.small_reward_logo)) {
            return;
        }
        String logoUrl = config.small_reward_logo;
        // Loads the logo as a bitmap through Glide with the application context, so the load is
        // not tied to any screen's lifecycle. The result is handed to an empty hook.
        Glide.with(PConfigurationCore.sApplicationContext).asBitmap().load(logoUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition transition) {
                onIconLoaded(resource, transition);

            }

            protected void onIconLoaded(Bitmap resource, Transition<? super Bitmap> transition) {

            }

        });
    }
    //按任务tid和位置返回弹窗状态：1 可弹，-1 不可弹，0 其他任务
    public static int resolvePopStatus(String tid, String actId) {
        // Tids rejected by isCoinRequestable (empty, "2", "22") give -1. The listed tids give 1.
        // "49" and "51" give 1 only for actId "hotRankMiddle", and "69" only for
        // "zixuanPageMiddle". Any other tid gives 0. For example, tid "49" with "zixuanPageMiddle"
        // gives -1, and tid "70" gives 0.
        if (isCoinRequestable(tid)) {
            switch (tid) {
                case "11":
                case "46":
                case "55":
                case "56":
                case "60":
                case "61":
                case "64":
                    return 1;
                case "49":
                case "51":
                    return "hotRankMiddle".equals(actId) ? 1 : -1;
                case "69":
                    return "zixuanPageMiddle".equals(actId) ? 1 : -1;
                default:
                    return 0;
            }
        }
        return -1;
    }

    //部分任务不需要请求奖励值
    public static boolean isCoinRequestable(String tid) {
        // False for an empty tid and for "2" and "22"; true for any other tid.
        if (TextUtils.isEmpty(tid)) {
            return false;
        }

        switch (tid) {
            case "2":
            case "22":
                return false;
        }
        return true;
    }

    /* 预拉取 任务状态 & 奖励品 */
    private static void requestRewardStatus(final String tid) {
        if (!isCoinRequestable(tid)) {
            return;
        }
        QLog.d("OperationTaskLog", "请求金币:" + tid);

        // The config supplies the act_actid, act_id and act_tid query values; without it no
        // request is sent.
        TaskConfig taskConfig = OperationTaskManager.getInstance().getTaskConfig(tid);
        if (taskConfig == null) {
            return;
        }

        String url = DomainManager.INSTANCE.getTaskDomain() + "/cgi-bin/activity_task.fcgi?action=taskstatus&channel=1&&actid="
                + taskConfig.act_actid + "&id=" + taskConfig.act_id + "&tid=" + taskConfig.act_tid;
        TPReqLoginStruct req = new TPReqLoginStruct(url);
        new TPAsyncCommonRequest().requestData(req, TaskStatusJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                handleTaskStatus((TaskStatusJson) result, requestStruct);
            }

            @Override
            public void commonRequestFail(int requestType, int errorCode, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // On failure the task is marked complete without a description, so a later success
                // callback for it changes nothing.
                TaskConfig config = TaskUtils.getTaskConfig(tid);
                if (config != null) {
                    config.mRewardDescComplete = true;
                }
            }

            void handleTaskStatus(TaskStatusJson data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                TaskConfig config = TaskUtils.getTaskConfig(tid);
                if (config != null && !config.mNoRewardTips && !config.mRewardDescComplete) { //避免重复请求
                    // A description is accepted only with retcode "0" and a value other than "--".
                    // Otherwise the fixed value is stored only when TaskUtils.isFeatureEnabled()
                    // is true, and any earlier mRewardDesc is kept. Either way the task is marked
                    // complete.
                    if (data != null && "0".equals(data.retcode) && !"--".equals(data.rewardDesc)) {
                        config.mRewardDesc = data.rewardDesc;
                    } else if (TaskUtils.isFeatureEnabled()) {
                        config.mRewardDesc = "000008";
                    }
                    config.mRewardDescComplete = true;
                }
                // Logs even when no config is found, printing null.
                QLog.d("task_log", "pop bubble taskstatus:" + (config != null ? config.mRewardDesc : null));
            }
        });
    }
}
