/*
 * Serializable label record with an integer code, a name and string values, each defaulting when
 * its field is missing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data

import kotlinx.serialization.Serializable

@Serializable
class InnerRankLabel {
    var label: Int = 0
    var name: String = ""
    var value: List<String> = listOf()
}
