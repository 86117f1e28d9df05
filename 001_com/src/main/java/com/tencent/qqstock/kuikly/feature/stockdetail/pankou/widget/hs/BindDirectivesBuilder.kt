/*
 * Fills the bind-directive view for the owner graph: owner deal data is passed to processDealData
 * before one child view is built by BodyDivBuilder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.BindDirectivesView
import com.tencent.kuikly.core.views.View

internal class BindDirectivesBuilder(private val owner: Lv2AllHqGraphView) : (BindDirectivesView) -> Unit {
    override fun invoke(bindDirectivesView: BindDirectivesView) {
        // 有成交数据时先处理，再构建主体区
        owner.attr.dealData?.let { owner.processDealData(it) }
        bindDirectivesView.View(BodyDivBuilder(owner))
    }
}
