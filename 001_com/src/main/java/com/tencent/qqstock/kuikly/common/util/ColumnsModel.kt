/*
 * Column chart values together with their maximum and minimum bounds.
 */
package com.tencent.qqstock.kuikly.common.util

data class ColumnsModel(
    val values: List<Double>,
    val maxValue: Double,
    val minValue: Double
)
