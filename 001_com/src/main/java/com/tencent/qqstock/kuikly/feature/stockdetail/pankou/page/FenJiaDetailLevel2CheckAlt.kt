package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

// Condition: the sort header is shown once level-2 data exists.
class FenJiaDetailLevel2CheckAlt(private val page: FenJiaDetailPage) : () -> Boolean {
    override fun invoke(): Boolean {
        // Uses the same test as the summary header, so both headers appear and disappear together.
        return page.level2FenJiaData != null
    }
}
