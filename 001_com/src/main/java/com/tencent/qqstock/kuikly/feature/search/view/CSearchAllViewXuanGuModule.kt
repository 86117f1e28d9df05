/*
 * Sets the XuanGu module's attributes and events from the search view at the given index.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXuanGuModuleView

// all tab 选股模块
internal fun WholeXuanGuModuleView.viewXuanGuModule(index: Int, ctx: CSearchAllView) {
    attr(CSearchAllViewXuanGuAttr(index, ctx))
    event(CSearchAllViewXuanGuEvent(ctx))
}
