package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.Serializable

/**
 * 关联板块相关数据结构
 */

@Serializable
data class RelatedPlatesResponse(
    val data: List<RelatedPlateItem> = emptyList(),
    val retcode: String = "",
    val retmsg: String = ""
)
