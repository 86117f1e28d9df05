/*
 * Parses the daily-task config response in the request's worker-thread hook, then trims it in
 * place. Only tasks whose is_show is "1" are kept, and each kept task is given the shared taskMap.
 * mTaskJson is rebuilt as a map from act_tid to that task's Gson serialisation.
 */
package com.tencent.portfolio.awardtask.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.portfolio.awardtask.data.DailyTaskConfigJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyConfigRequest extends TPAsyncCommonRequest {

    @Override
    public Object inThreadParseResponseData(int retCode, String responseData) {
        return parseDailyConfig(retCode, responseData);
    }

    public DailyTaskConfigJson parseDailyConfig(int retCode, String responseData) {
        // Assumes the parent's parser yields a DailyTaskConfigJson, or null, which
        // filterShownTasks ignores.
        DailyTaskConfigJson result = (DailyTaskConfigJson) super.inThreadParseResponseData(retCode, responseData);
        filterShownTasks(result);
        return result;
    }

    /* 仅展示isShow=1 的任务 */
    public void filterShownTasks(DailyTaskConfigJson config) {
        if (config == null || config.mDailyTasks == null || config.mDailyTasks.isEmpty()) {
            return;
        }

        List<TaskConfig> copyTasks = new ArrayList<>(config.mDailyTasks);
        Map<String, String> taskJson = new HashMap<>();
        Gson gson = new GsonBuilder().create();
        config.mDailyTasks.clear();

        for (TaskConfig task : copyTasks) {
            if ("1".equals(task.is_show)) {
                task.task_map = config.taskMap;
                taskJson.put(task.act_tid, gson.toJson(task));
                config.mDailyTasks.add(task);
            }
        }

        config.mTaskJson = taskJson;
    }
}
