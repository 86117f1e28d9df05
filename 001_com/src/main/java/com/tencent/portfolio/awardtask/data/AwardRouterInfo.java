/*
 * The routing payload. Gson skips the transient taskInfoStr, and it is filled after parsing.
 */
package com.tencent.portfolio.awardtask.data;

public class AwardRouterInfo {
    public TaskConfig taskinfo;//json传参
    public String destination;//目标跳转页面
    public transient String taskInfoStr;
}
