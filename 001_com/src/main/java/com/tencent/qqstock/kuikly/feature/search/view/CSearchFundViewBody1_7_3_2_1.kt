/*
 * Keeps the latest scroll params on ctx, because the scroll-end handler reads them from there.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ScrollParams

internal class CSearchFundViewBody1_7_3_2_1(private val ctx: CSearchFundView) : (ScrollParams) -> Unit {
    override fun invoke(it: ScrollParams) {
        this.ctx.listScrollParams = it
        if (it.isDragging) {
            // Only scrolls the user is dragging reach this call, and a null ref or view skips it.
            this.ctx.attr.inputRef?.view?.d()
        }
    }
}
