package com.tencent.kuikly.core.views

/**
 * 文本测量结果.
 */
class TextMetrics(
    val width: Float,                     // 文本宽度
    val actualBoundingBoxLeft: Float,     // 到左边界的距离
    val actualBoundingBoxRight: Float,    // 到右边界的距离
    val actualBoundingBoxAscent: Float,
    val actualBoundingBoxDescent: Float
)
