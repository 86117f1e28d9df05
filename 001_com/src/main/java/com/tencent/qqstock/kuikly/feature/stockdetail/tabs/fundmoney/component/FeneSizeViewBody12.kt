/*
 * Returns ctx.showInfoDialog, which the header click sets and the modal click clears.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class FeneSizeViewBody12(
    private val ctx: FeneSizeView
) : Function0<Any?> {
    override fun invoke(): Any? {
        return ctx.showInfoDialog
    }
}
