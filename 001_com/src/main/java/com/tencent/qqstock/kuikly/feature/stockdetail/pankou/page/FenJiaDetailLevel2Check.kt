package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

// Condition: the summary header is shown once level-2 data exists.
class FenJiaDetailLevel2Check(private val page: FenJiaDetailPage) : () -> Boolean {
    override fun invoke(): Boolean {
        // The header depends only on whether level-2 data exists, not on whether the list is
        // empty.
        return page.level2FenJiaData != null
    }
}
