package com.tencent.qqstock.kuikly.feature.search.model

/**
 * Numeric and named weights are separate constants, so any mapping has to handle both groups.
 */
enum class TextFontWeight {
    WEIGHT400 ,
    WEIGHT500 ,
    WEIGHT600,
    WEIGHT700,

    LIGHT,  // 轻
    NORMAL, // 正常
    MEDIUM, // 中等
    SEMIBOLD, // 半粗
    BOLD // 粗
}
