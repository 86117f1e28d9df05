/*
 * Completion record of one daily task, with all fields kept as strings.
 */
package com.tencent.portfolio.dailytask.data;

public class DailyTaskStatusBean {
    public String id;//每日任务的id
    public String tid;//后台跑的任务的tid
    public String done;
    public String done_time;
}
