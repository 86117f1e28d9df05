/*
 * Holds one ranking row's image URL, nickname and score, each empty by default.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

data class RankItem(
    val headimgurl: String = "",
    val nickname: String = "",
    val score: String = ""
) {
    companion object
}
