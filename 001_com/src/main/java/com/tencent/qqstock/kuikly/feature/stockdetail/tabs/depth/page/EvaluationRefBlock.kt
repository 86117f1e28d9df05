/*
 * Saves the reference handed back for the created evaluation view into page.evaluation, replacing
 * whatever reference the page held before.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthEvaluationView

internal class EvaluationRefBlock(private val page: QSStockDetailETFDepthTabPage) : (ViewRef<ETFDepthEvaluationView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthEvaluationView>) {
        page.evaluation = it
    }
}
