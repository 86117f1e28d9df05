package com.tencent.portfolio.stockdetails.hkProfiles;

import java.io.Serializable;

/**
 * 港美股股票名称名详情页-概况页
 */
public class HKProfilesDividendListItem implements Serializable {
    /**
     * 股息会计年度
     */
    public String dividYear = null;
    /**
     * 股息内容
     */
    public String dividContent = null;
    /**
     * 股息日期
     */
    public String dividData = null;

    /**
     * Serialize InstanceId
     */
    private static final long serialVersionUID = 1L;
}
