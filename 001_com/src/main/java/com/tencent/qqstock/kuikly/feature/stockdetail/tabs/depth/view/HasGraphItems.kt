/*
 * Reports true only when the view model's graph exists and has at least two items, so a single
 * point or a missing graph gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

/**
 * 检查图表是否有足够的数据点
 */
internal class HasGraphItems(private val view: ETFDepthDiscountRatioView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.viewModel.graphModel != null && 
               view.viewModel.graphModel!!.items.size > 1
    }
}
