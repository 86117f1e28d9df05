/*
 * Predicate that reads the page's status on every call, so its answer follows later status
 * changes; it is true only for LOAD_FAILED.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

// 页面是否加载失败
internal class IsLoadFailedPageStatus(
    private val page: QSStockTipsSettingPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.pageStatus == TipsListPageStatus.LOAD_FAILED
    }
}
