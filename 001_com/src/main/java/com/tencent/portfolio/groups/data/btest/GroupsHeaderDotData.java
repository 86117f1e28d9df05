/*
 * Serializable record of one header red-dot event, written to and read back from the local cache
 * file.
 */
package com.tencent.portfolio.groups.data.btest;

import java.io.Serializable;

/**
 * 自选股、自选基金 header处小红点动画数据
 */
public class GroupsHeaderDotData implements Serializable {

    public String type;                     // 类型
    public long predictTimestamp;           // 最新一次异动的时间戳
    public String symbol;                   // 股票symbol

}
