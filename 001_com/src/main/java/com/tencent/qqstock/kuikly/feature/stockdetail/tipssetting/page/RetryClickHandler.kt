/*
 * On each tap, puts the page back into LOADING and then asks it to load the tips list again.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

internal class RetryClickHandler(
    private val page: QSStockTipsSettingPage
) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        // The status is set first, so IsEmptyCondition and IsNetworkErrorCondition already read
        // false when loadTipsList starts.
        page.pageStatus = TipsListPageStatus.LOADING
        page.loadTipsList()
    }
}
