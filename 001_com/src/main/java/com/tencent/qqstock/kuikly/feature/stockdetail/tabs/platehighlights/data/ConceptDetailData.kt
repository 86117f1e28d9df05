package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 题材详情数据
 */
@Serializable
data class ConceptDetailData(
    @SerialName("tab_top")
    val tabTop: ConceptTabTop? = null,
    @SerialName("tab_summary")
    val tabSummary: ConceptTabSummary? = null
)
