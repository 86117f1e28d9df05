package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

/**
 * 饼图的单个切片数据。
 */
data class PieSliceItem(
    val name: String = "",
    val displayName: String = "",
    val zb: Float = 0f,
    val text: String = "",
    val startAngle: Float = 0f,
    val endAngle: Float = 0f,
    val centerAngle: Float = 0f,
    val colorValue: Long = 0L,
    val useOtherColor: Boolean = false,
)
