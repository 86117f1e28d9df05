/*
 * Finishes a pull-down refresh: ends it on the header if refreshRef holds a view, then clears
 * isLoadingData even when it does not.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class RefreshEndAction(val ctx: NormalPageView): (() -> Unit) {
    override fun invoke() {
        ctx.refreshRef.view?.endRefresh()
        ctx.isLoadingData = false
    }
}
