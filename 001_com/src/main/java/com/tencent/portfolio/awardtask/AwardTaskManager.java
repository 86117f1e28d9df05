/*
 * Keeps one registry for the whole process of award task configs and live task objects, both keyed
 * by task id (act_tid). Configs come in through saveConfig, which first finishes the tasks that
 * exclude the incoming id and then stores the config with its bubble list filtered. showAward
 * checks that the host context implements IAwardTaskContainer, is in the task and has not yet
 * started the step, then builds the task lazily from the stored config and passes the step to it.
 * finishTask and closeTask remove the live task, so a later showAward builds a fresh one. Only
 * creation of the instance is synchronized.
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
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class AwardTaskManager {

    /**
     * volatile plus the second null check inside the lock lets threads that race on getInstance
     * share a single fully built instance.
     */
    private static volatile AwardTaskManager instance;
    /**
     * Live tasks by act_tid: added only by createTask, removed by finishTask and closeTask.
     */
    private HashMap<String, AbstractAwardTask> tasks = new HashMap<>();
    /**
     * Configs by act_tid. Only putConfig writes here, and a second config for the same id replaces
     * the first.
     */
    private HashMap<String, TaskConfig> configs = new HashMap<>();

    public static AwardTaskManager getInstance() {
        if (instance == null) {
            synchronized (AwardTaskManager.class) {
                if (instance == null) {
                    instance = new AwardTaskManager();
                }
            }
        }
        return instance;
    }

    private AwardTaskManager() {

    }

    // 保存配置，并结束与之互斥的任务
    public void saveConfig(TaskConfig taskConfig) {
        // A null config or one with a blank id is ignored and finishes nothing.
        if (taskConfig != null && !TextUtils.isEmpty(taskConfig.act_tid)) {
            // The exclusive tasks are finished before the new config is stored. For example,
            // saving "33" finishes "2" and "34" and sends a finish broadcast for each.
            resetPopState(taskConfig.act_tid);
            putConfig(taskConfig);
        }
    }

    public void putConfig(TaskConfig taskConfig) {
        if (taskConfig != null && !TextUtils.isEmpty(taskConfig.act_tid)) {
            // 去掉非本tid的气泡配置
            if (taskConfig.task_pop_config != null && !taskConfig.task_pop_config.isEmpty()) {
                // The list is copied, then cleared and refilled in place, so the config keeps the
                // same list object. An entry survives only if both its actid and tid are non-null
                // and equal act_actid and act_tid. The local name hides the configs field.
                ArrayList<TaskPopConfig> configs = new ArrayList<>();
                configs.addAll(taskConfig.task_pop_config);
                taskConfig.task_pop_config.clear();
                for (TaskPopConfig config : configs) {
                    if (config.actid != null && config.tid != null
                            && config.actid.equals(taskConfig.act_actid)
                            && config.tid.equals(taskConfig.act_tid)) {
                        taskConfig.task_pop_config.add(config);
                    }
                }
            }
            // Reached even when the bubble list is null or empty, so such configs are still
            // stored.
            configs.put(taskConfig.act_tid, taskConfig);
        }
    }

    public TaskConfig getConfig(String act_tid) {
        // A blank or null id returns null without touching the map.
        if (configs.isEmpty() || TextUtils.isEmpty(act_tid)) {
            return null;
        }
        return configs.get(act_tid);
    }

    // 根据tid获取share_tid_stat，stepId不能为空
    public String getShareTid(String tid, String stepId) {
        // stepId only has to be non-empty; it plays no part in the match below.
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(stepId)) {
            return null;
        }
        TaskConfig config = getConfig(tid);
        if (config != null && config.task_pop_config != null) {
            for (TaskPopConfig config1 : config.task_pop_config) {
                // Returns share_tid_stat of the first bubble entry whose actid and tid match the
                // config. After putConfig's filtering that is the first entry in the list.
                if (config.act_actid.equals(config1.actid) && config.act_tid.equals(config1.tid)) {
                    return config1.share_tid_stat;
                }
            }
        }
        return null;
    }

    // 触发任务步骤事件，显示气泡
    public void showAward(String act_tid, String stepId, Activity activity, View view) {
        showAward(act_tid, stepId, activity, view, "");
    }

    public void showAward(String act_tid, String stepId, Activity activity, View view,
            String context_flag) {
        if (activity == null) {
            return;
        }
        // Uses the activity's android.R.id.content root as the container the bubble is added to.
        ViewGroup container = activity.findViewById(android.R.id.content);
        if (container != null) {
            showAward(act_tid, stepId, container, view, context_flag);
        }
    }

    public void showAward(String act_tid, String stepId, ViewGroup container, View view) {
        showAward(act_tid, stepId, container, view, "");
    }

    public void showAward(String act_tid, String stepId, ViewGroup container, View view,
            String context_flag) {
        if (view == null) {
            return;
        }
        // The host check runs before lookup, so no task object is built for a host that is not in
        // the task or has already started this step.
        if (!checkStepReady(container, act_tid, stepId)) {
            return;
        }
        AbstractAwardTask task = tasks.get(act_tid);
        if (task == null) {
            // Built on first use. Stays null when no config is stored or the id has no case in
            // createTask.
            task = createTask(act_tid);
        }
        if (task == null) {
            return;
        }
        task.triggerStep(stepId, container, view, context_flag);
    }

    /**
     * True only when all three hold: the container's context implements IAwardTaskContainer, that
     * host reports it is in act_tid, and it has not started stepId.
     */
    protected static boolean checkStepReady(ViewGroup container, String act_tid, String stepId) {
        return container != null
                && container.getContext() instanceof IAwardTaskContainer
                && ((IAwardTaskContainer) container.getContext()).isInTask(act_tid) &&
                // 当前tid的stepid还没开始
                !((IAwardTaskContainer) container.getContext())
                        .isStepStarted(act_tid, stepId);
    }

    /**
     * Unlike checkStepReady, checks only task membership and ignores step state.
     */
    public static boolean isInTask2(View hotView, String act_tid) {
        if (hotView != null && hotView.getContext() instanceof IAwardTaskContainer) {
            return ((IAwardTaskContainer) hotView.getContext()).isInTask(act_tid);
        }
        return false;
    }

    // 完成
    public void completeStep(String act_tid, IAwardTaskContainer activity, String stepId) {
        // Only a task that already exists in the map is told; completing a step never creates one.
        if (!TextUtils.isEmpty(act_tid) && activity != null && !TextUtils.isEmpty(stepId)) {
            AbstractAwardTask task = tasks.get(act_tid);
            if (task != null) {
                task.completeStep(activity, stepId);
            }
        }
    }

    // 结束某条任务，并发送任务结束广播
    public void finishTask(Context context, String act_tid) {
        // Removed before cancel, so the next showAward for this id builds a new task. The
        // broadcast carries act_tid as an extra and is sent whenever context is non-null, even if
        // no task was live.
        AbstractAwardTask task = tasks.remove(act_tid);
        if (task != null) {
            task.cancel();
        }
        if (context != null) {
            Intent intent = new Intent("kTaskFinishNotification");
            intent.putExtra("act_tid", act_tid);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    // 执行本地创建的task
    public void closeTask(String act_tid, Activity activity) {
        closeTask(act_tid, activity, activity.findViewById(android.R.id.content));
    }

    public void closeTask(String act_tid, Activity activity, ViewGroup container) {
        if (activity == null) {
            return;
        }
        // Removed before startTask runs, so a task instance can be reached through closeTask only
        // once.
        AbstractAwardTask task = tasks.remove(act_tid);
        if (task != null) {
            task.startTask(activity, container);
        }
    }

    public AbstractAwardTask createTask(String act_tid) {
        // A null id stops here, because putConfig never stores a null key, so it never reaches the
        // switch.
        if (!hasValidConfig(act_tid)) {
            return null;
        }
        AbstractAwardTask task = null;
        switch (act_tid) {
            case "22":
                // 分享个股
                task = new ShareStockAwardTask(configs.get(act_tid));
                break;
            case "11":
                task = new GotoHangqingTask(configs.get(act_tid));
                break;
            case "33":
                // 行情页完成添加股票
                task = new AddStockAwardTask2(configs.get(act_tid));
                break;
            case "2":
                // 新版（搜索、添加自选）
                task = new AddStockAwardTask(configs.get(act_tid));
                break;
            case "34":
                // 行情页3秒
                task = new ReadHangqingAwardTask(configs.get(act_tid));
                break;
            default:
                break;
        }
        // Ids with no case return null and are not cached, so each later showAward tries again.
        if (task != null) {
            tasks.put(act_tid, task);
        }
        return task;
    }

    private boolean hasValidConfig(String act_tid) {
        TaskConfig config = configs.get(act_tid);
        // Stored configs always have a non-empty id because putConfig rejects blank ones, so in
        // practice this checks only that a config exists.
        return config != null && !TextUtils.isEmpty(config.act_tid);
    }

    // 填充完成的奖励到新页面
    public boolean fillCompleteBundle(Activity activity, String act_tid, String stepId,
            Bundle bundle) {
        if (activity != null && bundle != null) {
            // Puts only act_tid into the bundle, and does so only when the host activity reports
            // the step complete; the caller then gets true.
            boolean is_container = activity instanceof IAwardTaskContainer;
            if (is_container && ((IAwardTaskContainer) activity).isStepComplete(act_tid, stepId
            )) {
                bundle.putString("act_tid", act_tid);
                return true;
            }
        }
        return false;
    }

    public void resetPopState(String act_tid) {
        // "2", "33" and "34" exclude one another: each finishes the other two through the
        // application context. "22", "11" and any other id finish nothing. saveConfig checks for a
        // blank id before calling here.
        switch (act_tid) {
            case "22":
                break;
            case "2":
                // 新版（搜索、添加自选）
                finishTask(PConfigurationCore.sApplicationContext, "33");
                finishTask(PConfigurationCore.sApplicationContext, "34");
                break;
            case "33":
                // 行情页完成添加股票
                finishTask(PConfigurationCore.sApplicationContext, "2");
                finishTask(PConfigurationCore.sApplicationContext, "34");
                break;
            case "34":
                // 行情停留3秒
                finishTask(PConfigurationCore.sApplicationContext, "2");
                finishTask(PConfigurationCore.sApplicationContext, "33");
                break;
            case "11":
                break;
            default:
                break;
        }
    }

}
