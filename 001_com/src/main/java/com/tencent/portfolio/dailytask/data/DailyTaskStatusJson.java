/*
 * Response holding a return code, message and list of task completion statuses.
 */
package com.tencent.portfolio.dailytask.data;

import java.util.List;

public class DailyTaskStatusJson {
    public int retcode;
    public String retmsg;
    public List<DailyTaskStatusBean> taskstatus;
}
