/*
 * Gson model for the daily task configuration: a list of task configs, a list of toast text
 * configs and a string map.
 */
package com.tencent.portfolio.awardtask.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.dailytask.data.ToastConfig;

import java.util.List;
import java.util.Map;

public class DailyTaskConfigJson {
    @SerializedName("app_passive_task")
    public List<TaskConfig> mDailyTasks;

    /**
     * Being transient, Gson neither fills nor writes this map, so code must set it.
     */
    public transient Map<String, String> mTaskJson;

    @SerializedName("task_map")
    public List<ToastConfig> taskMap;  // 文案配置
}
