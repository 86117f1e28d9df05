/*
 * Reports whether the view currently holds a long-press touch model.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class ETFDepthEvaluationViewHasLongPressModel(private val view:ETFDepthEvaluationView):() -> Boolean {
    override fun invoke(): Boolean {
        return view.longPressTouchModel != null
    }
}
