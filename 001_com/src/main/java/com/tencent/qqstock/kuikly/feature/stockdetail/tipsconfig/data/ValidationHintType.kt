package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

/**
 * ValidationResult falls back to NONE when no hint type is given.
 */
enum class ValidationHintType {
    NONE,  // 无提示
    TIPS,  // 提示信息
    WARNING  // 错误提示
}
