package com.tencent.portfolio.stockdetails.hkProfiles;

import java.io.Serializable;

/**
 * 港美股股票名称名详情页-概况页
 */
public class HKProfilesRatingListItem implements Serializable {
    // 1-股票代码 --StockCode
    public String stockCode = null;
    // 2-股票名称 --StockName
    public String stockName = null;
    // 3-ID --id
    public String id = null;
    // 4-研究机构 --DepartmentName
    public String departmentName = null;
    // 5-研究机构代码 --DepartmentCode
    public String departmentCode = null;
    // 6-最新目标价 --AimPrice
    public String aimPrice = null;
    // 7-评级-evaRank
    public String evaRank = null;
    // 8-发布日期 --Date
    public String data = null;
    // 9-前次是否调高 --ForeIsIncres
    public String foreIsIncres = null;

    /**
     * Serialize InstanceId
     */
    private static final long serialVersionUID = 1L;
}
