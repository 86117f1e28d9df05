/*
 * Wires a CorrectModuleView's attributes from the search view through CSearchAllViewCorrectAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.CorrectModuleView

internal fun CorrectModuleView.viewCorrectModule(index: Int, ctx: CSearchAllView) {
    attr(CSearchAllViewCorrectAttr(index, ctx))
}
