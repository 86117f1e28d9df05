package com.tencent.qqstock.kuikly.pages.mocktrade.data

// 数据类
data class Trans(
    val seq: Int = 0,
    val price: String = "",
    val count: Int = 0
)
