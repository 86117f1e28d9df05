package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.Serializable

/**
 * 利润预测图表数据
 * @param value 利润预测列表
 * @param currency 币种
 * @param unit 单位
 * @param num 数量
 */
@Serializable
data class ProfitPredictionChartModel(
    val value: List<ProfitPredictionItem> = emptyList(),
    val currency: String = "",
    val unit: String = "",
    val num: String = "",
)
