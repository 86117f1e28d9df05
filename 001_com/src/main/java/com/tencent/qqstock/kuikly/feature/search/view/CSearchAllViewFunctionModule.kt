/*
 * Gives a WholeFunctionModuleView its attributes from the search view.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeFunctionModuleView

// 功能入口
internal fun WholeFunctionModuleView.viewFunctionModule(index: Int, ctx: CSearchAllView) {
    // The index passed in decides the top divider.
    attr(CSearchAllViewFunctionAttr(index, ctx))
}
