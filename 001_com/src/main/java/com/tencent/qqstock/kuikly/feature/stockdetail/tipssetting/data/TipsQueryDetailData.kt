/*
 * Serializable holder for queried tip details; tips is null when the input omits it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

import kotlinx.serialization.Serializable

@Serializable
data class TipsQueryDetailData(
    val tips: List<TipsQueryDetailItem>? = null,
)
