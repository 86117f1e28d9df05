/*
 * Returns the page to READY after a delete succeeds, whatever size value is passed in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

internal class ExecuteDeleteSuccessHandler(
    private val page: QSStockTipsSettingPage
) : Function1<Int, Unit> {
    override fun invoke(size: Int) {
        page.pageStatus = TipsListPageStatus.READY
    }
}
