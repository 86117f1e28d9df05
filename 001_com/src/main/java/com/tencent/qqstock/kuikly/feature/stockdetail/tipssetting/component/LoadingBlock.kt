/*
 * Fills the loading condition's branch with one view built by LoadingViewBuilder, which holds the
 * activity indicator.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 加载中提示块（ConditionView）
 */
internal class LoadingBlock(private val searchView: SearchStockView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(LoadingViewBuilder(searchView))
    }
}
