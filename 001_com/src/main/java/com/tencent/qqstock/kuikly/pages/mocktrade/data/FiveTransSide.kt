/*
 * One side's optional percent string and its Trans list, which is empty by default.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

data class FiveTransSide(
    val percent: String? = null,
    val trans: List<Trans> = emptyList()
) {
    companion object
}
