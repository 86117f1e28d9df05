/*
 * Retry tap handler. It logs the tap and asks the data provider to refresh, passing 0 as the
 * argument.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.log.KLog

/** FenJiaDaDanPage 内部组件 — RetryClickHandler */
internal class RetryClickHandler(private val page: FenJiaDaDanPage) : () -> Unit {
    override fun invoke() {
    KLog.i("FenJiaDaDanPage", "点击重试")
    page.dataProvider.refreshData(0)
    }
}
