/*
 * Returns true only when page.pageStatus is NETWORK_ERROR. LOADING, EMPTY or any other status
 * gives false, and the status is read fresh on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

internal class IsNetworkErrorCondition(
    private val page: QSStockTipsSettingPage
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.pageStatus == TipsListPageStatus.NETWORK_ERROR
    }
}
