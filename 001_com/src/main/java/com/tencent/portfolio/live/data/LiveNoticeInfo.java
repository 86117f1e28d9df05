/*
 * Holds a notice's id, name, time text and an int subscription flag.
 */
package com.tencent.portfolio.live.data;

import java.io.Serializable;

public class LiveNoticeInfo implements Serializable {
    public int noticeId;
    public String liveName;
    public String liveTime;
    public int isSubscribed;            //0为未预约，1为已预约。
}
