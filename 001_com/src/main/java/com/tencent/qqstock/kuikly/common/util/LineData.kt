/*
 * Line chart values together with their maximum and minimum bounds.
 */
package com.tencent.qqstock.kuikly.common.util

data class LineData(
    val values: List<Double>,
    val max: Double,
    val min: Double
)
