package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

/**
 * Tips 配置项数据模型（2 个字符串 + 1 个枚举）。
 */
data class TipsConfigItem(
    val itemName: String,
    val itemDesc: String,
    val type: TipsItemType = TipsItemType.OTHER
)
