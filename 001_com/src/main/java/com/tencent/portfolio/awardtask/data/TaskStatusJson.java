/*
 * Gson model of a task status reply: reward description, done flag, return message and return
 * code, each read from its snake_case JSON key as a string.
 */
package com.tencent.portfolio.awardtask.data;

import com.google.gson.annotations.SerializedName;

public class TaskStatusJson {
    /**
     * 奖励描述
     */
    @SerializedName("reward_desc")
    public String rewardDesc;
    @SerializedName("done")
    public String done;
    @SerializedName("retmsg")
    public String retmsg;
    @SerializedName("retcode")
    public String retcode;
}
