/*
 * One technical-indicator category: a type word from index_type and its indicator entries from
 * index_list.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * entryList holds the entries for this category only.
 */
public class HsRiskTechDetailItem {
    // 指标类型词
    @SerializedName("index_type")
    public String indexType;
    // category 指标列表
    @SerializedName("index_list")
    public List<HsRiskTechDetailItemEntry> entryList;
}
