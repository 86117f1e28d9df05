package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.Serializable

/**
 * 单个利润预测数据
 * @param num 数量
 * @param endTime 截止时间
 * @param estimate 预测利润
 * @param real 实际利润
 * @param label 标签
 */
@Serializable
data class ProfitPredictionItem(
    val num: String = "",
    val endTime: String = "",
    val estimate: String = "",
    val real: String = "",
    val label: String = "",
)
