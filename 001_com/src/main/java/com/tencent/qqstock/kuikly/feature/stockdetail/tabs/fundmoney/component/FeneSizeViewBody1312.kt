/*
 * Clicking the modal clears ctx.showInfoDialog, so FeneSizeViewBody12 returns false afterwards.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.ModalEvent

internal class FeneSizeViewBody1312(
    private val ctx: FeneSizeView
) : Function1<ModalEvent, Unit> {
    override fun invoke(it: ModalEvent) {
        it.click {
            ctx.showInfoDialog = false
        }
    }
}
