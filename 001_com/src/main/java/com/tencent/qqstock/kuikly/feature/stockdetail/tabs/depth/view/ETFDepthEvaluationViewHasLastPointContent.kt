/*
 * Reports whether the chart drawing has stored last-point text on the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class ETFDepthEvaluationViewHasLastPointContent(private val view: ETFDepthEvaluationView) :() -> Boolean {
    override fun invoke(): Boolean {
        return view.canvasLastPointContent != null
    }
}
