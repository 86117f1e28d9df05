package com.tencent.qqstock.kuikly.pages.mocktrade.data

// 数据结构
data class TradeMapItem(
    val type: Int? = null,
    val id: Int = 0,
    val name: String = "",
    val factor: Int? = null,
    val number: Int? = null
)
