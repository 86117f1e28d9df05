package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

import kotlinx.serialization.Serializable

/**
 * 删除配置接口响应模型（code 缺省为 -1）
 */
@Serializable
data class TipsDeleteConfigResponse(
    val code: Int = -1,
    val msg: String = ""
)
