/*
 * Maps each evaluation period to a string value, such as TenYear to "10_years".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

enum class ETFDepthEvaluationPeriod(val value: String) {
    OneYear("1_years"),
    ThreeYear("3_years"),
    FiveYear("5_years"),
    TenYear("10_years")
}
