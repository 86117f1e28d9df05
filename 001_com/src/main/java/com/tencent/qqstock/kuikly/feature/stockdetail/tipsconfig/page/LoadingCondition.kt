/*
 * Reports whether the page is still loading: true while pageStatus is INIT or LOADING, and false
 * for any other TipsPageStatus value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsPageStatus

/**
 * 加载中条件
 */
internal class LoadingCondition(
    private val page: QSStockDetailTipsConfigPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.pageStatus == TipsPageStatus.INIT ||
                page.pageStatus == TipsPageStatus.LOADING
    }
}
