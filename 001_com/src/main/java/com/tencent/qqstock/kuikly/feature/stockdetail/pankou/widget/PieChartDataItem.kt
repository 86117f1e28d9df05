package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.base.Color

/**
 * 饼图数据点
 */
data class PieChartDataItem(
    val label: String,
    val value: Double,              // 占比值
    val color: Color,              // 分割颜色
    val isEmpty: Boolean = false,  // 是否为空白占位
)
