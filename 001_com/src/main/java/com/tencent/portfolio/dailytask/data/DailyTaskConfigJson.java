/*
 * Response holding a return code, message, daily task configs and shared toast configs.
 */
package com.tencent.portfolio.dailytask.data;

import java.util.List;

public class DailyTaskConfigJson {
    public int retcode;
    public String retmsg;
    public List<DailyTaskBean> app_daily_task_config;
    public List<ToastConfig> task_map;
}
