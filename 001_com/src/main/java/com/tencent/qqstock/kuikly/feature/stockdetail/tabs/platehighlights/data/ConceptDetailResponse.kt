package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.Serializable

/**
 * The concept detail answer (xg_get_concept_detail): its data with the top and summary tabs, and
 * the return code and message as the tab's other answers carry them.
 */
@Serializable
data class ConceptDetailResponse(
    val data: ConceptDetailData? = null,
    val retcode: String = "",
    val retmsg: String = "",
)
