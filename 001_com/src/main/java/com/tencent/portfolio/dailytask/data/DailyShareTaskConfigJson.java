/*
 * Gson mapping of a response that holds a return code, a message and the list of daily task
 * entries under app_daily_task_config.
 */
package com.tencent.portfolio.dailytask.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyShareTaskConfigJson {

    @SerializedName("retcode")
    public int retcode;

    @SerializedName("retmsg")
    public String retmsg;

    @SerializedName("app_daily_task_config")
    public List<DailyTaskBean> appDailyTaskConfig;
}
