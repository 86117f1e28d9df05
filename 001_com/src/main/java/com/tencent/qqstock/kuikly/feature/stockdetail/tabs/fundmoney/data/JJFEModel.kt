package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data

import kotlinx.serialization.Serializable

/**
 * JJFE基金份额接口返回数据
 */
@Serializable
data class JJFEModel(
    val data: List<JJFEItem> = emptyList(),
    val desc: String = ""
)
