/*
 * Returns the page to READY when a delete fails; the error code is not checked, so every failure
 * resets alike.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

internal class ExecuteDeleteFailureHandler(
    private val page: QSStockTipsSettingPage
) : Function1<Int, Unit> {
    override fun invoke(code: Int) {
        page.pageStatus = TipsListPageStatus.READY
    }
}
