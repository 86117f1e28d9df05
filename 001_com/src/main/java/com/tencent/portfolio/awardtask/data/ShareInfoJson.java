/*
 * Gson model of a share reply holding a return code, a return message and a share code, all kept
 * as strings.
 */
package com.tencent.portfolio.awardtask.data;

import com.google.gson.annotations.SerializedName;

public class ShareInfoJson {
    @SerializedName("retcode")
    public String retcode;
    @SerializedName("retmsg")
    public String retmsg;
    @SerializedName("share_code")
    public String shareCode;
}
