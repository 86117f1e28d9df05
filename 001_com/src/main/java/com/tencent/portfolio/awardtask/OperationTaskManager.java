/*
 * Caches the configs and task objects of the operation award tasks, keyed by act_tid, and routes
 * show, hide, refresh and close requests to them. A config must be stored through applyTaskConfig
 * or storeTaskConfig before a task can exist, because createTask returns null when no valid config
 * is stored. Page requests carry an original task id, which TaskUtils.findBubbleTask maps to an
 * act_tid for the given container. The matching task then shows a bubble, restarts on the page, or
 * is reset and announced as finished through a local broadcast. applyTaskConfig also closes
 * related tasks, by id and by locate element type, before storing the new config.
 */
package com.tencent.portfolio.awardtask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;
import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.task.CommonOperationTask;
import com.tencent.portfolio.awardtask.task.CommonTimerOperationTask;
import com.tencent.portfolio.awardtask.task.ShareStockTask;
import com.tencent.portfolio.awardtask.task.StockDetailsAwardTask;
import com.tencent.portfolio.awardtask.task.ZixuanAwardTask;
import com.tencent.portfolio.awardtask.utils.PopParams;
import com.tencent.portfolio.awardtask.utils.PreLoadUtils;
import com.tencent.portfolio.awardtask.utils.TaskUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OperationTaskManager {

    private static volatile OperationTaskManager ourInstance;

    /**
     * Id whose finish broadcast is being sent; it is set only around sendBroadcast and is null
     * otherwise.
     */
    private String finishingTaskId;

    /**
     * Task objects by act_tid, filled by createTask; a later createTask for the same id replaces
     * the entry.
     */
    private HashMap<String, AbstractOperationTask> tasks = new HashMap<>();
    /**
     * Configs by act_tid, filled only by storeTaskConfig, which rejects empty ids, so this map
     * never holds a null or empty key.
     */
    private HashMap<String, TaskConfig> taskConfigs = new HashMap<>();

    private OperationTaskManager() {

    }

    public static OperationTaskManager getInstance() {
        if (ourInstance == null) {
            synchronized (OperationTaskManager.class) {
                if (ourInstance == null) {
                    ourInstance = new OperationTaskManager();
                }
            }
        }
        return ourInstance;
    }

    /**
     * 检查容器能否展示该任务
     *
     * @param actTidToCheck 当前检查的任务id
     * @param actTid        请求时的原始任务id
     * @return 能否显示当前任务
     */
    public static boolean isTaskInContainer(IAwardTaskContainer container, String actTidToCheck, String actTid) {
        // The answer comes from the container's isInTask for the id being checked.
        return container.isInTask(actTidToCheck);
    }


    //应用任务配置：处理联动任务、缓存配置、创建任务并预加载
    public void applyTaskConfig(TaskConfig taskConfig) {
        // Order matters: related tasks are closed and flags reset before the new config is stored,
        // so closeTasksByType sees only previously stored configs, and the task is created after
        // storing so that hasValidConfig passes.
        if (taskConfig != null && !TextUtils.isEmpty(taskConfig.act_tid)) {
            //重新设置任务状态
            configureRelatedTasks(taskConfig);
            storeTaskConfig(taskConfig);
            // Reuses a cached task for this id, so its just-reset flags are kept; creates one otherwise.
            getOrCreateTask(taskConfig.act_tid);
            PreLoadUtils.preloadTaskReward(taskConfig.act_tid);
        }
    }

    /**
     * Filters the config's pop list in place, so the caller's object changes too, then replaces
     * any stored config for the same id. Example: with act_actid "A" and act_tid "51", pops
     * (A,51), (B,51) and (A,2) leave only (A,51); pops with a null actid or tid are dropped.
     */
    public void storeTaskConfig(TaskConfig config) {
        if (config != null && !TextUtils.isEmpty(config.act_tid)) {
            //只保留与当前活动和任务id匹配的弹窗配置
            if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                ArrayList<TaskPopConfig> tempTaskPopConfig = new ArrayList<>();
                // The copy lets the loop read the old entries while the original list is cleared
                // and refilled.
                tempTaskPopConfig.addAll(config.task_pop_config);
                config.task_pop_config.clear();  //保证当前actid中不残留old数据
                for (TaskPopConfig popConfig : tempTaskPopConfig) {
                    if (popConfig.actid != null && popConfig.tid != null && popConfig.actid.equals(config.act_actid) && popConfig.tid.equals(config.act_tid)) {
                        config.task_pop_config.add(popConfig);
                    }
                }
            }

            //更新二级活动缓存
            taskConfigs.put(config.act_tid, config);
        }
    }

    /**
     * Returns null for an empty id or while nothing is cached.
     */
    public TaskConfig getTaskConfig(String actTid) {
        if (!taskConfigs.isEmpty() && !TextUtils.isEmpty(actTid))
            return taskConfigs.get(actTid);
        return null;
    }

    /**
     * Returns the share_tid_stat of the first pop whose actid and tid match the config; for
     * configs stored through storeTaskConfig every remaining pop matches, so this is the first
     * pop's value. Returns null when the id is empty, no config is cached, or no pop matches.
     */
    public String getShareTidStat(String tid) {
        if (TextUtils.isEmpty(tid)) return null;
        String shareTidStat = null;
        TaskConfig config = getTaskConfig(tid);
        if (config != null && config.task_pop_config != null) {
            for (TaskPopConfig popConfig : config.task_pop_config) {
                if (config.act_actid.equals(popConfig.actid) && config.act_tid.equals(popConfig.tid)) {//匹配预加载数据
                    shareTidStat = popConfig.share_tid_stat;
                    break;
                }
            }
        }
        return shareTidStat;
    }

    // region 显示任务

    public void showTask(String taskId, Activity activity) {
        showTask(taskId, activity, "");
    }

    /**
     * The activity's content view serves as both the bubble container and the anchor; an activity
     * that is not an IAwardTaskContainer shows nothing.
     */
    public void showTask(String taskId, Activity activity, String shareTidStat) {
        if (activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (decorView == null) {
            return;
        }
        if (activity instanceof IAwardTaskContainer) {
            showTask(taskId, decorView, decorView, (IAwardTaskContainer) activity, shareTidStat);
        }
    }

    public void showTask(String taskId, Activity activity, View anchorView) {
        showTask(taskId, activity, anchorView, "");

    }

    public void showTask(String taskId, Activity activity, View anchorView, String shareTidStat) {
        if (activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (decorView == null) {
            return;
        }
        if (activity instanceof IAwardTaskContainer) {
            showTask(taskId, decorView, anchorView, (IAwardTaskContainer) activity, shareTidStat);
        }
    }

    /**
     * The anchor's context must itself be an IAwardTaskContainer, otherwise nothing is shown.
     */
    public void showTask(String taskId, ViewGroup decorView, View anchorView) {
        if (anchorView != null && anchorView.getContext() instanceof IAwardTaskContainer) {
            showTask(taskId, decorView, anchorView, (IAwardTaskContainer) anchorView.getContext(), "");
        }
    }

    public void showTask(String taskId, ViewGroup decorView, View anchorView, IAwardTaskContainer container) {
        showTask(taskId, decorView, anchorView, container, "");
    }

    /**
     * Each step can end the call silently: a missing view or container, no act_tid found for
     * taskId, a container that does not hold that act_tid, or no task because no valid config is
     * stored.
     */
    public void showTask(String taskId, ViewGroup decorView, View anchorView, IAwardTaskContainer container, String shareTidStat) {
        if (anchorView == null || decorView == null || container == null) {
            return;
        }
        String actTid = TaskUtils.findBubbleTask(taskId, container); //尝试根据taskid找到正确的二级活动id
        if (TextUtils.isEmpty(actTid)) {
            return;
        }
        if (!isTaskInContainer(container, actTid, taskId))//检查容器是否能展示当前actTid的活动
            return;
        AbstractOperationTask task = getOrCreateTask(actTid);
        if (task == null) {
            return;
        }

        PopParams params = new PopParams();
        // popType carries the resolved act_tid, while actId carries the id the caller passed in.
        params.popType = actTid;
        params.actId = taskId;   //保存请求时的原始id
        params.container = decorView;
        params.anchorView = anchorView;
        params.taskContainer = container;
        task.dispatchBubble(params);
    }

    public void dismissTask(String taskId, IAwardTaskContainer container, String simpleOid) {
        // taskId is only checked for emptiness; the pop to dismiss is found in the container by
        // simpleOid.
        if (TextUtils.isEmpty(taskId) || container == null || TextUtils.isEmpty(simpleOid)) {
            return;
        }
        TaskUtils.dismissPop(simpleOid, container);
    }

    // endregion

    // region 关闭任务

    public void closeTask(Context context, IAwardTaskContainer container, String taskId) {
        // The act_tid is resolved for the container first; if none is found, the empty id makes
        // the next overload return at once.
        closeTask(context, TaskUtils.findBubbleTask(taskId, container));
    }

    public void closeTask(Context context, String originTaskId) {
        closeTask(context, originTaskId, false);
    }

    /**
     * A cached task is reset even when context is null; only the finish broadcast needs a context.
     */
    public void closeTask(Context context, String originTaskId, boolean taskFinish) {
        if (TextUtils.isEmpty(originTaskId)) {
            return;
        }
        QLog.d("OperationTaskLog", "关闭任务:" + originTaskId);

        AbstractOperationTask task = tasks.get(originTaskId);
        if (task != null) {
            task.reset();
        }

        // finishingTaskId is set for the length of sendBroadcast and cleared afterwards, so a
        // nested closeTask for the same id made during the send resets the task again but sends no
        // second broadcast.
        if (context != null && !originTaskId.equals(finishingTaskId)) {
            finishingTaskId = originTaskId;
            // Receivers get the act_tid and task_done, which is false when the task is closed
            // through the two-argument overload.
            Intent intent = new Intent("kTaskFinishNotification");
            intent.putExtra("act_tid", originTaskId);
            intent.putExtra("task_done", taskFinish);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            finishingTaskId = null;
        }
    }


    public void hideTask(String taskId, Activity activity) {
        if (activity instanceof IAwardTaskContainer) {
            String actTid = TaskUtils.findBubbleTask(taskId, (IAwardTaskContainer) activity);
            if (!TextUtils.isEmpty(actTid)) {
                hideTaskInActivity(actTid, activity);
            }
        }
    }

    /**
     * Unlike hideTask, here the caller chooses the view group passed to startTask.
     */
    public void refreshTask(String taskId, Activity activity, ViewGroup decorView) {
        if (activity instanceof IAwardTaskContainer) {
            String actTid = TaskUtils.findBubbleTask(taskId, (IAwardTaskContainer) activity);
            if (!TextUtils.isEmpty(actTid)) {
                refreshTaskInActivity(actTid, activity, decorView);
            }
        }
    }

    /**
     * Hiding goes through refreshTaskInActivity, which restarts the task with the activity's content view.
     */
    private void hideTaskInActivity(String taskId, Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        refreshTaskInActivity(taskId, activity, decorView);
    }

    private void refreshTaskInActivity(String actTid, Activity activity, ViewGroup decorView) {
        if (activity == null) {
            return;
        }
        // Only a task that is already cached is restarted; no task is created here, so ids without
        // a task object are ignored.
        AbstractOperationTask task = tasks.get(actTid);
        if (task != null) {
            task.startTask(actTid, activity, decorView);
        }
    }

    // endregion

    // region 创建获取任务

    public AbstractOperationTask getOrCreateTask(String actTid) {
        AbstractOperationTask task = tasks.get(actTid);
        if (task == null) {
            task = createTask(actTid);
        }
        return task;
    }

    /**
     * Ids that fall into default become timer or plain tasks, depending on TaskUtils.isCountDownTaskById.
     * "56" and "11" are always timer tasks.
     */
    public AbstractOperationTask createTask(String actTid) {
        // This check also guards the switch: a null actTid finds no stored config, since the
        // config map never holds a null key, so the method returns here before switching on it.
        if (!hasValidConfig(actTid)) {
            return null;
        }
        AbstractOperationTask task;
        switch (actTid) {
            case "2":
            case "22":
            case "49":
            case "61":
            case "60":
            case "69":

                task = new StockDetailsAwardTask(actTid);
                break;
            case "51":
                task = new ShareStockTask(actTid);
                break;
            case "56":
            case "11":
                task = new CommonTimerOperationTask(actTid);
                break;

            case "46":
                task = new ZixuanAwardTask(actTid);
                break;

            case "64":
                task = new CommonOperationTask(actTid);
                break;

            default:
                if (TaskUtils.isCountDownTaskById(actTid)) {
                    task = new CommonTimerOperationTask(actTid);
                } else {
                    task = new CommonOperationTask(actTid);
                }
        }
        // The new task replaces any cached entry for the same id.
        tasks.put(actTid, task);
        return task;
    }

    private boolean hasValidConfig(String actTid) {
        TaskConfig config = taskConfigs.get(actTid);
        return config != null && !TextUtils.isEmpty(config.act_tid);
    }

    // endregion

    // region 埋点

    public boolean putTaskIdInBundle(Activity activity, String originTaskId, Bundle bundle) {
        if (activity == null || bundle == null) {
            return false;
        }
        if (activity instanceof IAwardTaskContainer) {
            String actTid = TaskUtils.findBubbleTask(originTaskId, (IAwardTaskContainer) activity);
            if (!TextUtils.isEmpty(actTid)) {
                bundle.putString("act_tid", actTid);
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the id the same way as putTaskIdInBundle, but leaves the map unchanged without
     * reporting when no id is found.
     */
    public void putTaskIdInMap(Activity activity, String originTaskId, Map<String, Object> map) {
        if (activity == null || map == null) {
            return;
        }
        if (activity instanceof IAwardTaskContainer) {
            String actTid = TaskUtils.findBubbleTask(originTaskId, (IAwardTaskContainer) activity);
            if (!TextUtils.isEmpty(actTid)) {
                map.put("act_tid", actTid);
            }
        }
    }

    // endregion

    // region 联动逻辑

    /**
     * 统一管理联动类型的任务
     */
    public void configureRelatedTasks(TaskConfig taskConfig) {
        // taskConfig must not be null; applyTaskConfig checks this first. Its locate element picks
        // the group of tasks to close, and each close sends a finish broadcast. Example:
        // "hotRankMiddle" closes "49", "51" and every stored config of that type. The three
        // self-stock types close "46", "2", "69" and all stored configs of types
        // "selfStockFreeAdd" and "zixuansearch", but not other "zixuanPageMiddle" configs.
        String type = TaskUtils.getLocateEleForTid(taskConfig);
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "zixuansearch":
                case "selfStockFreeAdd":
                case "zixuanPageMiddle":
                    closeTask(PConfigurationCore.sApplicationContext, "46");
                    closeTask(PConfigurationCore.sApplicationContext, "2");
                    closeTask(PConfigurationCore.sApplicationContext, "69");
                    closeTasksByType("selfStockFreeAdd");
                    closeTasksByType("zixuansearch");
                    break;
                case "hotRankMiddle":
                    closeTask(PConfigurationCore.sApplicationContext, "49");
                    closeTask(PConfigurationCore.sApplicationContext, "51");
                    closeTasksByType(type);
                    break;
                case "hangQingCountDown":
                    closeTask(PConfigurationCore.sApplicationContext, "56");
                    closeTask(PConfigurationCore.sApplicationContext, "11");
                    closeTasksByType(type);
                    break;
            }
        }

        // The reset runs after the closes, so even when this id was just closed as part of its own
        // type group, its cached task ends with all three flags false.
        AbstractOperationTask task = tasks.get(taskConfig.act_tid);
        if (task != null) {
            task.needsReward = false;
            task.isPopShown = false;
            task.isDismissed = false;
        }
    }

    private void closeTasksByType(String type) {
        if (taskConfigs.isEmpty() || TextUtils.isEmpty(type)) {
            return;
        }
        // closeTask only resets tasks and broadcasts, without changing taskConfigs, so the map is
        // not modified during this loop.
        for (Map.Entry<String, TaskConfig> entry : taskConfigs.entrySet()) {
            if (type.equals(TaskUtils.getLocateEleForTid(entry.getValue()))) {
                closeTask(PConfigurationCore.sApplicationContext, entry.getKey());
            }
        }
    }


    // endregion
}
