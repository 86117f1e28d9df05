/*
 * Holds one parsed page of institutional positions with its paging fields, the report-date list
 * and the QFII flag.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.util.ArrayList;

public class InstitutionalPosData {
    public ArrayList<InstitutionalPosItem> holdings; // 机构列表子项
    public int institutionType; // 机构类型
    public int page;            // 页码
    public int reportDate;    // 报告期
    public ArrayList<Integer> reportDates; // 季报时间列表
    public int total;         // 总数量
    public int hasNext;       // 是否还有更多
    public int showQfii;      // 是否展示QFII
}
