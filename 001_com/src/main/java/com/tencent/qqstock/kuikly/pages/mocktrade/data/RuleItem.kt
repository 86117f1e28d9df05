/*
 * Holds one rule entry's name, id and url, each empty by default.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

data class RuleItem(
    val name: String = "",
    val id: String = "",
    val url: String = ""
) {
    companion object
}
