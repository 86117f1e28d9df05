/*
 * One case row; LawSuitCaseAdapter splits time on "-", so a three-part value like "Y-M-D" shows
 * "Y" as the year and "M-D" below it, while a two-part value hides the year and shows time whole.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskOperationInfoLawSuitItem implements JSONParserActionBase, Serializable {
    public String time;
    /**
     * 收到诉讼文书
     */
    public String matter;
    /**
     * Shown as the row title, with matter as the description line; the row opens a detail page
     * only when id is non-empty.
     */
    public String title;
    /**
     * 如果id 不为空，且id对应于从业新闻或DB新闻，打开id对应的新闻详情
     */
    public String id;
}
