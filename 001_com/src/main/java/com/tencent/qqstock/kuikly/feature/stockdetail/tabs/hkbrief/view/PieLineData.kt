package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Color

/**
 * 饼图 Slice 的标签文字坐标线路。
 */
data class PieLineData(
    val p1x: Float,
    val p1y: Float,
    val p2x: Float,
    val p2y: Float,
    val p3x: Float,
    val p3y: Float,
    val text: String,
    val color: Color,
    val goRight: Boolean,
)
