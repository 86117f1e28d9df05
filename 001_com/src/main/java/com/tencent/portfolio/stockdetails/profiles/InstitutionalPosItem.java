package com.tencent.portfolio.stockdetails.profiles;

/**
 * One institution's holding row, as InstitutionalPosListRequest parses it (values kept as text).
 */
public class InstitutionalPosItem {
    public String holding;                // 持股数
    public String holdingChange;          // 持股数变动
    public String holdingMarketCap;       // 持股市值
    public String holdingMarketCapChange; // 持股市值变动
    public String holdingRatio;           // 持股比例
    public String holdingRatioChange;     // 持股比例变动
    public String shareholderName;        // 机构名称
    public String shareholderSerial;      // 机构编号
}
