/*
 * Immutable text for one holder row: the name, cgs and zb strings.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal data class HolderRowData(
    val name: String,
    val cgs: String,
    val zb: String
)
