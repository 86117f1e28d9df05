package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

import kotlinx.serialization.Serializable

/**
 * 提醒设置详情查询返回
 */
@Serializable
data class TipsQueryDetailResponse(
    val code: Int = -1,
    val data: TipsQueryDetailData? = null,
)
