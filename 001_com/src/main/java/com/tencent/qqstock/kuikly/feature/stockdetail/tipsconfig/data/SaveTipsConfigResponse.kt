package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

import kotlinx.serialization.Serializable

/**
 * 保存提醒配置响应
 */
@Serializable
data class SaveTipsConfigResponse(
    val code: Int = -1,
    val msg: String = "",
)
