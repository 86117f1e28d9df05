/*
 * Holds the audit-report section: a show flag, a short and an expanded comment, a status tag and a
 * list of audit entries, all bound from JSON by Gson.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

/**
 * The two comment fields bind to the comment_v2 and comment_fold_v2 keys, so plain comment keys in
 * the JSON fill nothing here.
 */
public class HsRiskBasicInfoAudit {

    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 一句话点评
    @SerializedName("comment_v2")
    public String comment;
    // 点评展开
    @SerializedName("comment_fold_v2")
    public String commentFold;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 审计报告列表
    @SerializedName("audit_detail_list")
    public List<HsRiskBasicInfoAuditItem> auditDetails;


    /**
     * One audit entry read from the title, content and time keys.
     */
    public static class HsRiskBasicInfoAuditItem extends TPJSONModelBase {
        public String title;
        public String content;
        public String time;
    }
}
