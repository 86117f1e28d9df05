/*
 * Returns the page's showNoData value as the condition for the empty placeholder branch.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/**
 * 是否显示无数据提示
 */
internal class ShowNoDataProvider(
    private val page: FenJiaDetailPage
) : () -> Any? {
    override fun invoke(): Any? {
        return page.showNoData
    }
}
