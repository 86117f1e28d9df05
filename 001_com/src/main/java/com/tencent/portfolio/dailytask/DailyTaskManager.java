/*
 * Singleton that loads the daily task configuration and status from the server and shows tasks on
 * request. reset clears everything and fetches the config, keeping only entries with is_Show "1",
 * keyed by tid, and taking the first non-empty actid. It then fetches the batch status of those
 * tids, resets every done flag to "0", sets the reported ones, and stores the beans as JSON in
 * global memory storage under "app_daily_task_config". showTask skips task pages, creates and
 * caches a task object for tid "2", "11" or "22" the first time that task is available, and calls
 * its tryShow. The beans are shared with the task objects, so the done flag that tryShow sets is
 * what isTaskAvailable and isTaskShowable later read.
 */
package com.tencent.portfolio.dailytask;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.dailytask.data.DailyTaskBean;
import com.tencent.portfolio.dailytask.data.DailyTaskConfigJson;
import com.tencent.portfolio.dailytask.data.DailyTaskStatusBean;
import com.tencent.portfolio.dailytask.data.DailyTaskStatusJson;
import com.tencent.sd.SdCallback;
import com.tencent.sd.SdGlobalConfigs;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 每日任务
 *
 */
public class DailyTaskManager {

    private static volatile DailyTaskManager instance = null;
    /**
     * Task objects created so far, keyed by tid. An entry stays after its bean is marked done, so
     * showTask reuses it and leaves tryShow to decide whether anything appears.
     */
    private final HashMap<String, AbstractDailyTask> tasks = new HashMap<>();
    /**
     * Config beans keyed by tid: rebuilt by applyTaskConfig and updated in place by
     * updateTaskStates.
     */
    private final HashMap<String, DailyTaskBean> dailyTaskBeans = new HashMap<>();

    private DailyTaskManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static DailyTaskManager getInstance() {
        if (instance == null) {
            synchronized (DailyTaskManager.class) {
                if (instance == null) {
                    instance = new DailyTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null unless the bean for tid is available, meaning it has a non-empty tid and done
     * "0". Tids other than "2", "11" and "22" also give null even when available.
     */
    public static AbstractDailyTask createTask(String tid, Map<String, DailyTaskBean> taskMap) {
        if (!DailyTaskManager.isTaskAvailable(tid, taskMap)) {
            return null;
        }

        AbstractDailyTask task = null;
        switch (tid) {
            case "11":
                task = new GotoHangqingDailyTask(taskMap.get(tid));
                break;
            case "2":
                task = new AddStockDailyTask(taskMap.get(tid));
                break;
            case "22":
                task = new AbstractDailyTask(taskMap.get(tid));
                break;
        }
        return task;
    }

    /**
     * Any done value other than "0", including "1" or null, makes the task unavailable.
     */
    public static boolean isTaskAvailable(String tid, Map<String, DailyTaskBean> taskMap) {
        DailyTaskBean bean = taskMap.get(tid);
        return bean != null && !TextUtils.isEmpty(bean.tid) && "0".equals(bean.done);
    }

    /**
     * Whether the loaded task with this tid is available (isTaskAvailable over the loaded beans).
     */
    public boolean a(String tid) {
        return isTaskAvailable(tid, dailyTaskBeans);
    }

    /**
     * The loaded task bean for this tid, or null when none is loaded.
     */
    public DailyTaskBean a_7(String tid) {
        return dailyTaskBeans.get(tid);
    }

    /**
     * Unlike isTaskAvailable, this also requires is_Show "1" and a current time outside every
     * blocked window; an unknown tid returns false.
     */
    public static boolean isTaskShowable(String tid) {
        DailyTaskManager instance = DailyTaskManager.getInstance();
        if (instance == null || getInstance().dailyTaskBeans == null) {
            return false;
        }

        DailyTaskBean bean = getInstance().dailyTaskBeans.get(tid);
        if (bean != null && "0".equals(bean.done) && "1".equals(bean.is_Show)
                && AbstractDailyTask.isOutsideBlockedRanges(bean.time_range, new Date())) {
            return true;
        }
        return false;
    }

    /**
     * Removes and releases only the cached task object. The bean and its done flag stay, so a
     * later showTask can create the task again if it is still available.
     */
    public void cancelTask(Context context, String tid) {
        AbstractDailyTask task = tasks.remove(tid);
        if (task != null) {
            task.release();
        }
    }

    /**
     * Shows nothing unless the group's context is an Activity.
     */
    public void showTaskInGroup(String tid, ViewGroup group) {
        if (group == null || !(group.getContext() instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) group.getContext();
        showTask(tid, activity, group);
    }

    /**
     * 添加到Activity的内容View上
     *
     * @param tid      任务ID
     * @param activity Activity
     */
    public void showTaskInActivity(String tid, Activity activity) {
        ViewGroup container = activity.findViewById(android.R.id.content);
        showTask(tid, activity, container);
    }

    public void showTask(String tid, Activity activity, ViewGroup container) {
        // 如果是任务页, 跳过
        if (activity instanceof IAwardTaskContainer) {
            IAwardTaskContainer taskContainer = (IAwardTaskContainer) activity;
            if (taskContainer.isTaskPage()) {
                return;
            }
        }

        // 从任务列表中, 获取旧的
        AbstractDailyTask task = tasks.get(tid);
        if (task == null) {
            // 如果是第一次进入, 就创建
            task = createTask(tid, dailyTaskBeans);
            if (task != null) {
                // 如果任务是可用的, 就加入Map中
                tasks.put(tid, task);
            }
        }

        if (task == null) {
            return;
        }

        // tryShow applies the remaining checks: the done flag and the blocked time windows.
        task.tryShow(activity, container);
    }

    /**
     * 重置状态
     */
    public void reset() {
        // clear runs before the fetch, so no task can be created or shown until the config
        // response has been applied.
        clear();
        fetchTaskConfig();
    }

    /**
     * Joins the loaded tids with commas in HashMap order, e.g. tids 2, 11 and 22 become "2,11,22",
     * and requests their status for the given actid. A failed request leaves the beans unchanged.
     */
    private void fetchTaskStatus(final String actid) {
        Set<String> keySet = dailyTaskBeans.keySet();
        if (keySet == null || keySet.isEmpty()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (String tid : keySet) {
            builder.append(tid).append(",");
        }
        String queryTidLists = builder.toString();
        if (queryTidLists.endsWith(",")) {
            queryTidLists = queryTidLists.substring(0, queryTidLists.length() - 1);
        }

        String taskStatusUrl = DomainManager.INSTANCE.getTaskDomain()
                + "/cgi-bin/activity_task.fcgi?action=" + "taskstatus_batch&channel=1" + "&actid="
                + actid + "&tids=" + queryTidLists;
        TPReqLoginStruct reqLoginStruct = new TPReqLoginStruct(taskStatusUrl);
        TPAsyncCommonRequest req = new TPAsyncCommonRequest();
        req.requestData(reqLoginStruct, DailyTaskStatusJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct struct) {
                onStatusResponse((DailyTaskStatusJson) o, struct);
            }

            public void onStatusResponse(DailyTaskStatusJson response, TPAsyncRequest.AsyncRequestStruct struct) {
                // Status is merged before persisting, so the stored JSON carries the updated
                // flags; persistTasks runs even when the status retcode is not 0.
                applyTaskStatus(response);
                persistTasks();
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct struct) {
            }
        });
    }

    /**
     * Fetched with TPReqBaseStruct, unlike the status, ticket and done requests, which use
     * TPReqLoginStruct.
     */
    private void fetchTaskConfig() {
        String taskConfigUrl = DomainManager.INSTANCE.getTaskDomain(0)
                + "/resources/vtools/app_daily_task_config_utf8.json";
        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(taskConfigUrl);
        TPAsyncCommonRequest req = new TPAsyncCommonRequest();
        req.requestData(reqBaseStruct, DailyTaskConfigJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct struct) {
                onConfigResponse((DailyTaskConfigJson) o, struct);
            }

            public void onConfigResponse(DailyTaskConfigJson response, TPAsyncRequest.AsyncRequestStruct struct) {
                String actid = applyTaskConfig(response);
                // Status is fetched only when at least one task is kept and an actid was found.
                if (!dailyTaskBeans.isEmpty() && !TextUtils.isEmpty(actid)) {
                    // 拿到有效的task之后, 获取状态
                    fetchTaskStatus(actid);
                }
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct struct) {
            }
        });
    }

    /**
     * 将请求到的状态Json, 合并到任务列表中
     *
     * @param response load status response
     */
    public void applyTaskStatus(DailyTaskStatusJson response) {
        // A null response or a non-zero retcode leaves the done flags untouched.
        if (response != null && response.retcode == 0) {
            updateTaskStates(response.taskstatus);
        }
    }

    /**
     * 将请求到的任务Json, 合并到任务列表中
     *
     * @param response load config response
     * @return actid
     */
    public String applyTaskConfig(DailyTaskConfigJson response) {
        if (response == null || response.app_daily_task_config == null) {
            return null;
        }

        // Replaces the beans entirely; task objects already cached in tasks keep their old bean
        // objects.
        dailyTaskBeans.clear();
        String actid = "";
        for (DailyTaskBean task : response.app_daily_task_config) {
            if (!"1".equals(task.is_Show)) {
                continue;
            }
            // Every bean gets the same shared task_map list, which DailyAwardUtils searches for
            // toast settings.
            task.task_map = response.task_map;
            // A duplicate tid keeps the later entry. actid comes from the first kept entry that
            // has a non-empty actid.
            dailyTaskBeans.put(task.tid, task);
            if (TextUtils.isEmpty(actid)) {
                actid = task.actid;
            }
        }
        return actid;
    }

    /**
     * 更新任务完成状态
     *
     * @param list 任务状态列表
     */
    private void updateTaskStates(List<DailyTaskStatusBean> list) {
        if (dailyTaskBeans == null || dailyTaskBeans.isEmpty()) {
            return;
        }

        // 所有任务先重置为未完成
        for (DailyTaskBean task : dailyTaskBeans.values()) {
            // Tasks missing from the status list count as not done, and a null list leaves them
            // all at "0".
            task.done = "0";
        }

        if (list == null) {
            return;
        }

        // 更新完成状态
        for (DailyTaskStatusBean status : list) {
            DailyTaskBean bean = dailyTaskBeans.get(status.tid);
            if (bean != null) {
                // Any reported done value other than "1" becomes "0"; statuses for tids that are
                // not loaded are ignored.
                bean.done = "1".equals(status.done) ? "1" : "0";
            }
        }
    }

    /**
     * 将任务列表保存到全局配置中
     */
    private void persistTasks() {
        if (dailyTaskBeans == null || dailyTaskBeans.isEmpty()) {
            return;
        }
        // Serializes the beans as a JSON array under the key that clear removes. The storage
        // callbacks ignore the result, and an exception here is swallowed, so nothing is stored.
        try {
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(dailyTaskBeans.values(), new TypeToken<Collection<DailyTaskBean>>() {
            }.getType());
            if (!TextUtils.isEmpty(json) && SdGlobalConfigs.getMemoryStorageAdapter() != null) {
                QLog.d("DailyTaskManager setGlobalItem", json);
                SdGlobalConfigs.getMemoryStorageAdapter()
                        .put("app_daily_task_config", json, new SdCallback() {
                            @Override
                            public void resolve(Object result) {
                            }

                            @Override
                            public void reject(Object error) {
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    public void clear() {
        if (!tasks.isEmpty()) {
            for (Map.Entry<String, AbstractDailyTask> entry : tasks.entrySet()) {
                // Each cached task is released before both maps are emptied.
                if (entry.getValue() instanceof AbstractDailyTask) {
                    entry.getValue().release();
                }
            }
        }

        dailyTaskBeans.clear();
        tasks.clear();

        // Also drops the stored JSON, so global storage lists no tasks until the next status fetch
        // completes.
        if (SdGlobalConfigs.getMemoryStorageAdapter() != null) {
            SdGlobalConfigs.getMemoryStorageAdapter().remove("app_daily_task_config", new SdCallback() {
                @Override
                public void resolve(Object result) {
                }

                @Override
                public void reject(Object error) {
                }
            });
        }
    }

}
