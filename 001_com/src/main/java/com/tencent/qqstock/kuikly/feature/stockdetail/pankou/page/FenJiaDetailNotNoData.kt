package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

// Condition: the list is shown only while there is data.
class FenJiaDetailNotNoData(private val page: FenJiaDetailPage) : () -> Boolean {
    override fun invoke(): Boolean {
        // Inverse of the empty-state flag, so list and empty view never show together.
        return !page.showNoData
    }
}
