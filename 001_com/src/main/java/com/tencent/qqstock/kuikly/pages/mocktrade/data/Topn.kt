/*
 * Holds an optional image URL, a nickname and a score string.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

data class Topn(
    val headimgurl: String? = null,
    val nickname: String? = null,
    val score: String? = null
)
