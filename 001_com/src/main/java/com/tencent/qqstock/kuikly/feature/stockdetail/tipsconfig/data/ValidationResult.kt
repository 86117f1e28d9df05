/*
 * Holds one validation outcome plus an optional hint and failing field.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

/**
 * Only isValid is required; the defaults mean no hint.
 */
data class ValidationResult(
    val isValid: Boolean,
    val hintType: ValidationHintType = ValidationHintType.NONE,
    val hintText: String = "",
    val errorField: String? = null  // 错误字段名称
)
