/*
 * Decodes a list of CWJSGItem rows plus a desc string; absent keys become empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data

import kotlinx.serialization.Serializable

@Serializable
data class CWJSGModel(
    val data: List<CWJSGItem> = emptyList(),
    val desc: String = ""
)
