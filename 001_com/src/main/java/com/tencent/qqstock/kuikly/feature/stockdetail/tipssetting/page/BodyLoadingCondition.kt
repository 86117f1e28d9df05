package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

/**
 * True while the tips list is loading or not yet loaded.
 */
internal class BodyLoadingCondition(
    private val page: QSStockTipsSettingPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // INIT is grouped with LOADING, so a page that has not started loading still counts as
        // loading.
        return page.pageStatus == TipsListPageStatus.LOADING || page.pageStatus == TipsListPageStatus.INIT
    }
}
