package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

// Forwards the show-all switch of the sort header to the page.
class FenJiaDetailToggleShowAll(private val page: FenJiaDetailPage) : ((Boolean) -> Unit) {
    override fun invoke(newValue: Boolean) {
        // Passes the value straight through; the page applies the switch.
        page.toggleFenjiaShowAll(newValue)
    }
}
