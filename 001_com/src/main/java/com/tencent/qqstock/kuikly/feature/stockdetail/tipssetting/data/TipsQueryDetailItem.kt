package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

import kotlinx.serialization.Serializable

/**
 * 股票提醒详情数据。
 */
@Serializable
data class TipsQueryDetailItem(
    val code: String = "",
    val name: String = "",
    val high: String = "",
    val low: String = "",
    val updown: String = "",
    val fundjz: String = "",
    val notice: String = "",
    val research: String = "",
    val pdrhigh: String? = null,
    val pdrlow: String? = null,
    val updatetime: String = "",
)
