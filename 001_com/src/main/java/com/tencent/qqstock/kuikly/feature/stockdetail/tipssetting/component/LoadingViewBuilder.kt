/*
 * Builds the loading row: a div styled by LoadingRowAttr for this search view, holding one
 * activity indicator styled by LoadingIndicatorBuilder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.DivView

/**
 * 加载视图 DivView + ActivityIndicatorView
 */
internal class LoadingViewBuilder(private val searchView: SearchStockView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(LoadingRowAttr(searchView))
        div.ActivityIndicator(LoadingIndicatorBuilder)
    }
}
