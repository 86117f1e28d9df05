/*
 * Attaches the stock module's ref, attributes and events, each bound to the same search view.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView

// all tab stock行
internal fun WholeStockModuleView.viewStockModule(index: Int, ctx: CSearchAllView) {
    // The ref handler stores the view ref in ctx.stockModuleRef.
    ref(CSearchAllViewStockModuleRef(ctx))
    attr(CSearchAllViewStockModuleAttr(index, ctx))
    event(CSearchAllViewStockModuleEvent(ctx))
}
